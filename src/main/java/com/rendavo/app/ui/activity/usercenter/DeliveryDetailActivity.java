/*
 * Shows the detail of one delivery without using fragments. It inflates a layout with a bar and a
 * content area into the container, sets up the bar holder as a title bar with only a back button,
 * and passes the DeliverDetailInfo from the "deliverDetailInfo" extra to DeliveryDetailHolder. The
 * holder is kept in mHolder so that onDestroy can recycle it.
 */
package com.rendavo.app.ui.activity.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.deliver.DeliverDetailInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.deliverynote.DeliveryDetailHolder;
import com.rendavo.app.util.UIUtils;

/**
 * 投递详情: the delivery's progress and history (DeliveryDetailHolder) from the extra
 * deliverDetailInfo.
 */
public class DeliveryDetailActivity extends BaseActivity {
    /**
     * Kept as a field because onDestroy has to reach the same holder that onCreate filled.
     */
    private DeliveryDetailHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        View content = UIUtils.inflate(R.layout.fragment_uc_base);
        ((FrameLayout) findViewById(R.id.fl_fragment)).addView(content);
        BarHolder barHolder = new BarHolder();
        ((FrameLayout) content.findViewById(R.id.fl_bar)).addView(barHolder.getRootView());
        // Only the back button shows. Both operate controls are hidden because this screen has no
        // action.
        barHolder.setBackButtonVisibility(View.VISIBLE)
                .setTitle("投递详情")
                .setOperateVisibility(View.GONE)
                .setIvOperateVisibility(View.GONE);
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_city);
        barHolder.setBackGround(R.color.loginbarbg);
        // The bar's back button goes through finish, so it plays the same slide-out as leaving the
        // screen any other way.
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        mHolder = new DeliveryDetailHolder();
        ((FrameLayout) content.findViewById(R.id.fl_content)).addView(mHolder.getRootView());
        // The serialized extra is cast straight to DeliverDetailInfo and shown at once. No request
        // is made here.
        mHolder.setData((DeliverDetailInfo) getIntent().getSerializableExtra("deliverDetailInfo"));
    }

    @Override
    protected void onDestroy() {
        mHolder.recycle();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
