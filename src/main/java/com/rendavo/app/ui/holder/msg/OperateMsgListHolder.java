/*
 * Renders one row of an operation-message list. initView inflates the row layout once and caches
 * its child views. refreshView then fills those views from the OperateMsgInfo returned by getData:
 * a rounded avatar, a formatted date, a title, body text and a selection marker. The marker's
 * visibility depends on the mode passed to setMSG_STATUS, so that mode must be set before
 * refreshView for it to apply on that pass. The mode starts at 0, the normal value.
 */
package com.rendavo.app.ui.holder.msg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.msg.OperateMsgInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.BadgeView;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class OperateMsgListHolder extends BaseHolder<OperateMsgInfo> {

    private ImageView iv_icon;
    private ImageView iv_selected;

    private TextView tv_title;
    private TextView tv_title2;
    private TextView tv_time;
    private TextView tv_title3;
    private TextView tv_unread;
    private BadgeView badge2;
    private View mRootView;
    /**
     * Only MSG_STATUS_NORMAL is compared in this class, so any other value of MSG_STATUS shows the
     * selection marker, not just MSG_STATUS_EDIT.
     */
    private final int MSG_STATUS_NORMAL = 0;
    private final int MSG_STATUS_EDIT = 1;
    private int MSG_STATUS;

    public void setMSG_STATUS(int MSG_STATUS) {
        this.MSG_STATUS = MSG_STATUS;
    }

    @Override
    protected View initView() {

        mRootView = UIUtils.inflate(R.layout.list_item_msg_operate);

        iv_icon = (ImageView) mRootView.findViewById(R.id.iv_icon);
        iv_selected = (ImageView) mRootView.findViewById(R.id.iv_selected);

        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_title2 = (TextView) mRootView.findViewById(R.id.tv_title2);
        tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
        tv_title3 = (TextView) mRootView.findViewById(R.id.tv_title3);
        tv_unread = (TextView) mRootView.findViewById(R.id.tv_unread);

        // The badge is attached to tv_unread and styled here, with the foreground activity as its
        // context, so that activity must exist when the row is inflated.
        badge2 = new BadgeView(BaseActivity.getForegroundActivity(), tv_unread);
        badge2.setTextColor(Color.WHITE);
        badge2.setBadgeBackgroundColor(Color.RED);
        badge2.setTextSize(12);

        return mRootView;
    }

    public void refreshView() {
        OperateMsgInfo data = getData();
        //设置编辑按钮
        if (MSG_STATUS == MSG_STATUS_NORMAL) {
            iv_selected.setVisibility(View.GONE);
        } else {
            iv_selected.setVisibility(View.VISIBLE);
            // In edit mode the marker's selected state is set from the item's isSelected flag on
            // every refresh, both true and false, so a reused row never keeps the previous item's
            // state.
            if (data.isSelected()) {
                iv_selected.setSelected(true);
            } else {
                iv_selected.setSelected(false);
            }
        }

        String AvatarUrl = data.getAvatar();
        // Options are rebuilt on each refresh. The company avatar placeholder covers loading, an
        // empty URL and a failed load, and corners are rounded with radius 20.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_company) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_avatar_company) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_avatar_company) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//是否緩存都內存中
                .cacheOnDisk(true)//是否緩存到sd卡上
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)) //是否设置为圆角，弧度为多少
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
        ImageUtils.display(iv_icon, AvatarUrl,options);

        // The stored time goes through DateUtils.parseDate with a day-level pattern, so hours and
        // minutes are not shown.
        tv_time.setText(DateUtils.parseDate(data.getTime(),"yyyy.MM.dd"));

        tv_title.setText(data.getTextTitle());

        tv_title3.setText(data.getText());

    }

    @Override
    public void recycle() {

    }
}
