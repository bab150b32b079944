/*
 * Shows one picture full screen, loaded from a URL passed in the launching intent, with an overlay
 * of save and share buttons. onCreate binds the views, routes every click to onClick and loads the
 * picture. onClick shows or hides the overlay container, closes the screen when the picture or its
 * area is tapped, and passes share targets to share as an integer code.
 */
package com.aliyun.vodplayerview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.utils.ImageUtils;

public class ImgGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout ll_pic_area;
    private FrameLayout fl_save;
    private ImageView iv_pic;
    private ImageView iv_download;
    private ImageView iv_share_wxfriend;
    private ImageView iv_share_wxcircle;
    private ImageView iv_save_local;
    private Button bt_save_cancel;
    private String picUrl;
    private String picUrl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_img_gallery);
        ll_pic_area = findViewById(R.id.ll_pic_area);
        fl_save = findViewById(R.id.fl_save);
        iv_pic = findViewById(R.id.iv_pic);
        iv_download = findViewById(R.id.iv_download);

        iv_share_wxfriend = findViewById(R.id.iv_share_wxfriend);
        iv_save_local = findViewById(R.id.iv_save_local);
        iv_share_wxcircle = findViewById(R.id.iv_share_wxcircle);
        bt_save_cancel = findViewById(R.id.bt_save_cancel);


        iv_download.setOnClickListener(this);
        ll_pic_area.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_share_wxfriend.setOnClickListener(this);
        iv_share_wxcircle.setOnClickListener(this);
        iv_save_local.setOnClickListener(this);
        bt_save_cancel.setOnClickListener(this);

        // getExtras() must be non-null, so the activity has to be started with extras. A missing
        // or empty picUrl just leaves the image unloaded, because of the default "" and the
        // isEmpty check.
        picUrl = getIntent().getExtras().getString("picUrl", "");
        if (!TextUtils.isEmpty(picUrl)) {
            ImageUtils.display(iv_pic, picUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish() so that the fade pair replaces the default exit
        // animation for this close.
        overridePendingTransition(R.anim.view_fade_enter, R.anim.view_fade_exit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_download) {
            // Download only reveals the fl_save overlay. The cancel button hides it again with
            // GONE, so it takes no layout space while closed.
            fl_save.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_pic_area || id == R.id.iv_pic) {
            finish();
        } else if (id == R.id.iv_share_wxfriend) {//微信好友
            // Friend sharing passes code 2 and the circle branch passes code 1. share receives
            // only this number and no picture data.
            share(2);
        } else if (id == R.id.iv_save_local) {//保存到本地
            // nothing to do yet
        } else if (id == R.id.iv_share_wxcircle) {//微信朋友圈
            share(1);
        } else if (id == R.id.bt_save_cancel) {//关闭
            fl_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void share(int shareType) {
    }

}
