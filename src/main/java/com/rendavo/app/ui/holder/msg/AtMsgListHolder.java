/*
 * Binds one AtMsgInfo to a message-list row: icon, date, seminar name, message text, and a
 * selection marker that appears only in edit mode. initView must run first to look up the row's
 * widgets and create the unread badge. setMSG_STATUS is called from outside and takes effect on
 * the next refreshView.
 */
package com.rendavo.app.ui.holder.msg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.msg.AtMsgInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.BadgeView;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AtMsgListHolder extends BaseHolder<AtMsgInfo> {

	private ImageView iv_icon;
	private TextView tv_title;
	private TextView tv_title2;
	private TextView tv_time;
	private TextView tv_title3;
	private TextView tv_unread;
	private BadgeView badge2;

	/**
	 * Starts at 0, which equals MSG_STATUS_NORMAL; refreshView treats any other value as edit
	 * mode.
	 */
	private int MSG_STATUS;

	private final int MSG_STATUS_NORMAL=0;

	private final int MSG_STATUS_EDIT=1;

	private ImageView iv_selected;
	private View mRootView;

	@Override
	public void recycle() {

	}

	public void setMSG_STATUS(int mSG_STATUS) {
		MSG_STATUS = mSG_STATUS;
	}


	@Override
	protected View initView() {
		mRootView=UIUtils.inflate(R.layout.list_item_msg_operate);
		iv_icon = (ImageView) mRootView.findViewById(R.id.iv_icon);
		iv_selected = (ImageView) mRootView.findViewById(R.id.iv_selected);
		tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
		tv_title2 = (TextView) mRootView.findViewById(R.id.tv_title2);
		tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
		tv_title3 = (TextView) mRootView.findViewById(R.id.tv_title3);
		tv_unread = (TextView) mRootView.findViewById(R.id.tv_unread);
		// The badge is attached to the unread text view and shows white text on red at size 12.
		badge2 = new BadgeView(BaseActivity.getForegroundActivity(), tv_unread);
		badge2.setTextColor(Color.WHITE);
		badge2.setBadgeBackgroundColor(Color.RED);
		badge2.setTextSize(12);
		return mRootView;
	}

	@Override
	public void refreshView() {
		AtMsgInfo data = getData();
		// In normal mode the marker is removed. In edit mode it is shown and its selected state is
		// set from the item in both branches, so a reused row never keeps the previous item's
		// selection.
		if(MSG_STATUS==MSG_STATUS_NORMAL){
			iv_selected.setVisibility(View.GONE);
		}else{
			iv_selected.setVisibility(View.VISIBLE);
			if(data.isSelected()){
				iv_selected.setSelected(true);
			}else{
				iv_selected.setSelected(false);
			}
		}
		String AvatarUrl = data.getAvatar();
		// A new options object is built on each refresh. The company placeholder covers loading,
		// empty URLs and failed loads; images are cached in memory and on disk, shown with corners
		// rounded by 20, and decoded as RGB_565, which uses two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_avatar_company) // resource或drawable
				.showImageForEmptyUri(R.mipmap.ic_avatar_company) // resource或drawable
				.showImageOnFail(R.mipmap.ic_avatar_company) // resource或drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageUtils.display(iv_icon, AvatarUrl, options);
		// The message time is formatted as year.month.day with dots between the parts.
		tv_time.setText(DateUtils.parseDate(data.getTime(), "yyyy.MM.dd"));
		tv_title.setText(data.getSeminarName());
		tv_title3.setText(data.getMsgText());

	}

}
