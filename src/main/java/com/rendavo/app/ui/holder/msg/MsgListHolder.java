package com.rendavo.app.ui.holder.msg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.msg.ConversationInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.BadgeView;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 信息列表Holder
 */
public class MsgListHolder extends BaseHolder<ConversationInfo> {

    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_title2;
    private TextView tv_time;
    private TextView tv_title3;
    private TextView tv_unread;

    private View mRootView;
    private BadgeView badge2;

    @Override
    protected View initView() {

        mRootView = UIUtils.inflate(R.layout.list_item_msg);

        iv_icon = (ImageView) mRootView.findViewById(R.id.iv_icon);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_title2 = (TextView) mRootView.findViewById(R.id.tv_title2);
        tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
        tv_title3 = (TextView) mRootView.findViewById(R.id.tv_title3);
        tv_unread = (TextView) mRootView.findViewById(R.id.tv_unread);

        BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            badge2 = new BadgeView(BaseActivity.getForegroundActivity(), tv_unread);
            badge2.setTextColor(Color.WHITE);
            badge2.setBadgeBackgroundColor(Color.RED);
            badge2.setTextSize(12);
        }

        return mRootView;
    }

    public void refreshView() {
        ConversationInfo data = getData();

        String AvatarUrl = data.getAvatar();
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

        try {
            DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date parse = dateformat.parse(data.getTime());
            String s = parse.toString();
            tv_time.setText(DateUtils.MsgListTime(parse.getTime()));
        } catch (Exception e) {

        }
        tv_title.setText(data.getBigTitle());

        String title1 = data.getTitle1();
        String title2 = data.getTitle2();
        if (!StringUtils.isEmpty(title1) && !StringUtils.isEmpty(title2)) {
            tv_title2.setText(title1 + "|" + title2);
        } else {
            tv_title2.setText(title1 + title2);
        }

        tv_title3.setText(data.getText());

        int unReadCount = data.getUnReadCount();
        int maxcount = UIUtils.getResources().getInteger(R.integer.unreadmsg_max_conut);
        if (badge2 != null){
            if (unReadCount == 0) {
                badge2.setVisibility(View.INVISIBLE);
            } else if (unReadCount > maxcount) {
                badge2.setVisibility(View.VISIBLE);
                badge2.setText(maxcount + "+");
                badge2.show();
            } else {
                badge2.setVisibility(View.VISIBLE);
                badge2.setText(unReadCount + "");
                badge2.show();
            }
        }

    }

    @Override
    public void recycle() {

    }
}
