/*
 * Presents share targets for a link passed in the intent extras and sends it through the social
 * sharing library. onCreate reads the title, content, target link, thumbnail path and an optional
 * large image address. In portrait it sizes the preview and loads the large image into it. A
 * platform icon click builds a web card from these fields and starts a ShareAction, while the copy
 * icon and cancel button finish the activity instead. SHARE_STATUS records whether a share is in
 * flight, and each place that changes it calls reFreshStatus right after so the icons follow.
 */
package com.rendavo.app.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    //微信 好友
    private ImageView iv_share_wxfriend;
    //微信 朋友圈
    private ImageView iv_share_wxcircle;
    //微博
    private ImageView iv_share_wb;
    //QQ
    private ImageView iv_share_qq;
    //QQ空间
    private ImageView iv_share_qqspace;
    //复制
    private ImageView iv_share_copy;
    //图片
    private ImageView iv_content;
    //取消
    private Button bt_cancel;
    /**
     * Each of these is filled once in onCreate from the extras and read in onClick when the share
     * is built.
     */
    private String shareTitle;
    private String shareContent;
    private String targetUri;
    private String shareImgPath;
    private String bigImgAddr;

    /**
     * Only these two status values exist, and reFreshStatus does nothing for any other value.
     */
    private final int STARE_STATUS_FREE=0;
    private final int STARE_STATUS_WORKING=1;
    private int SHARE_STATUS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        FrameLayout fl_fragment=(FrameLayout) findViewById(R.id.fl_fragment);
        View view= UIUtils.inflate(R.layout.activity_share);

        iv_share_wxfriend=(ImageView)view.findViewById(R.id.iv_share_wxfriend);
        iv_share_wxcircle=(ImageView)view.findViewById(R.id.iv_share_wxcircle);
        iv_share_wb=(ImageView)view.findViewById(R.id.iv_share_wb);
        iv_share_qq=(ImageView)view.findViewById(R.id.iv_share_qq);
        iv_share_qqspace=(ImageView)view.findViewById(R.id.iv_share_qqspace);
        iv_share_copy=(ImageView)view.findViewById(R.id.iv_share_copy);
        iv_content=(ImageView)view.findViewById(R.id.iv_content);
        bt_cancel=(Button)view.findViewById(R.id.bt_cancel);

        iv_share_wxfriend.setOnClickListener(this);
        iv_share_wxcircle.setOnClickListener(this);
        iv_share_wb.setOnClickListener(this);
        iv_share_qq.setOnClickListener(this);
        iv_share_qqspace.setOnClickListener(this);
        iv_share_copy.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);

        //得到所有link参数
        Intent intent=this.getIntent();
        Bundle bundle=intent.getExtras();
        // With a default argument, a missing key or a null value yields "", so these fields are
        // never null.
        shareTitle=bundle.getString("shareTitle","");
        shareContent=bundle.getString("shareContent","");
        targetUri=bundle.getString("targetUri","");
        shareImgPath=bundle.getString("shareImgPath","");
        bigImgAddr=bundle.getString("bigImgAddr","");
        // Sizing and the large image only happen in portrait. In landscape the preview keeps its
        // layout size and nothing is loaded.
        int mOrientation = getResources().getConfiguration().orientation;
        if(mOrientation== Configuration.ORIENTATION_PORTRAIT){
            //获取手机竖屏
            Resources resources = UIUtils.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            final int width = dm.widthPixels;
            ViewGroup.LayoutParams layoutParams=iv_content.getLayoutParams();
            // Width is 70% of the screen and height is 4/3 of that width, with integer division
            // truncating. A 1080-pixel-wide screen gives 756 by 1008.
            layoutParams.width=width*7/10;
            layoutParams.height=layoutParams.width*4/3;
            iv_content.setLayoutParams(layoutParams);
            //如果链接的图片地址大图存在，显示大图片
            if(!StringUtils.isEmpty(bigImgAddr)){
                // In Java source "\\\\" is two backslashes and "\\" is one, so each doubled
                // backslash in the address collapses to a single one before loading.
                String replaceStr=bigImgAddr.replace("\\\\","\\");
                // The image is cached in memory and on disk and respects EXIF orientation. Corners
                // are rounded with radius 20, and it decodes as RGB_565 to halve the bytes per
                // pixel compared with ARGB_8888.
                DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(20))
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageUtils.displayAvatar(iv_content, replaceStr, displayoptions);
            }
        }

        fl_fragment.addView(view);
        //初始化分享状态
        SHARE_STATUS=STARE_STATUS_FREE;
        reFreshStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,R.anim.umeng_socialize_slide_out_from_bottom);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // On API 23 and later, a runtime permission request with code 123 is made on every click.
        // The share continues without waiting for its result.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(ShareActivity.this, mPermissionList, 123);
        }

        // Stays null unless one of the five platform ids matched.
        SHARE_MEDIA mSHARE_MEDIA=null;
        UMImage image = null;
        switch (v.getId()){
            case R.id.iv_share_wxfriend:
                mSHARE_MEDIA=SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_share_wxcircle:
                mSHARE_MEDIA=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.iv_share_wb:
                mSHARE_MEDIA=SHARE_MEDIA.SINA;
                break;
            case R.id.iv_share_qq:
                mSHARE_MEDIA=SHARE_MEDIA.QQ;
                break;
            case R.id.iv_share_qqspace:
                mSHARE_MEDIA=SHARE_MEDIA.QZONE;
                break;
            case R.id.iv_share_copy:
                //保存到剪切板
                ClipboardManager myClipboard=(ClipboardManager)getSystemService(this.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", targetUri);
                myClipboard.setPrimaryClip(myClip);

                UIUtils.showToastSafe(UIUtils.getString(R.string.share_copy_tips));
                finish();
                return;
            case R.id.bt_cancel:
                // Cancel finishes at any status, so it also leaves while a share is running.
                finish();
                return;
        }
        // The thumbnail comes from shareImgPath, which is an empty string when that extra was
        // absent.
        image=new UMImage(ShareActivity.this,shareImgPath);

        UMWeb web = new UMWeb(targetUri);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        // Sends both the text and the web card. umShareListener reports the outcome back to this
        // activity.
        new ShareAction(ShareActivity.this).setPlatform(mSHARE_MEDIA)
                .withText(shareContent)
                .withMedia(web)
                .setCallback(umShareListener).share();
        // The platform icons stay disabled until onActivityResult or the share callback resets
        // the status. The cancel button stays clickable and only its label changes.
        SHARE_STATUS=STARE_STATUS_WORKING;
        reFreshStatus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The sharing library needs the result forwarded to complete its flow. The status is then
        // reset to free whatever the outcome.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
        SHARE_STATUS=STARE_STATUS_FREE;
        reFreshStatus();
    }

    /**
     * The result, error and cancel callbacks reset the status to free.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SHARE_STATUS=STARE_STATUS_FREE;
            reFreshStatus();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SHARE_STATUS=STARE_STATUS_FREE;
            reFreshStatus();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SHARE_STATUS=STARE_STATUS_FREE;
            reFreshStatus();
        }
    };


    /**
     * Controls only the clickability of the six icons and the cancel label. While a share is
     * working the icons ignore taps.
     */
    public void reFreshStatus(){
       switch (SHARE_STATUS){
           case STARE_STATUS_FREE:
               iv_share_wxfriend.setClickable(true);
               iv_share_wxcircle.setClickable(true);
               iv_share_wb.setClickable(true);
               iv_share_qq.setClickable(true);
               iv_share_qqspace.setClickable(true);
               iv_share_copy.setClickable(true);

               bt_cancel.setText("取消");
               break;
           case STARE_STATUS_WORKING:
               iv_share_wxfriend.setClickable(false);
               iv_share_wxcircle.setClickable(false);
               iv_share_wb.setClickable(false);
               iv_share_qq.setClickable(false);
               iv_share_qqspace.setClickable(false);
               iv_share_copy.setClickable(false);

               bt_cancel.setText("分享中...点击取消");
               break;
           default:
               break;
       }
    }



}
