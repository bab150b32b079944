/*
 * Renders one search-result row from a SeminarInfo and picks a layout by type. Types below 100
 * show the lecturer, the formatted start time, a status badge and a preview thumbnail. Higher
 * types show a topic badge, blank lecturer and time fields, and the lecturer avatar as the image.
 * initView looks up the row's views once, refreshView rebinds them whenever the row gets new data,
 * and the title is set in every case.
 */
package com.rendavo.app.ui.holder.aty.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class ListAtySearchHolder extends BaseHolder<SeminarInfo> {

	private ImageView iv_seminarpreimgaddr;
	private TextView tv_seminartitle;
	private ImageView iv_level;
	private TextView tv_lecturername;
	private TextView tv_time;
	private TextView tv_seminarstatus;

	@Override
	public void recycle() {
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.list_item_aty_search);
		tv_seminartitle = (TextView) view.findViewById(R.id.tv_seminartitle);
		tv_lecturername = (TextView) view.findViewById(R.id.tv_lecturername);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_seminarstatus = (TextView) view.findViewById(R.id.tv_seminarstatus);
		iv_level = (ImageView) view.findViewById(R.id.iv_level);
		iv_seminarpreimgaddr = (ImageView) view.findViewById(R.id.iv_seminarpreimgaddr);
		return view;
	}

	@Override
	public void refreshView() {
		
		SeminarInfo seminarInfo = this.getData();
		//判断是活动还是课时
		int seminarType = seminarInfo.getSeminarType();
		if(seminarType < 100){
			//显示：主讲人、时间
			tv_lecturername.setText(UIUtils.getString(R.string.atyrelated_detail_aty_lecturer)+seminarInfo.getLecturerName());
			// The start time is formatted as year-month-day hour:minute and placed after the
			// localized time label.
			tv_time.setText(UIUtils.getString(R.string.atyrelated_detail_aty_time)
				+DateUtils.parseDate(seminarInfo.getSeminarStartTime(), "yyyy-MM-dd HH:mm"));
			int seminarStatus = seminarInfo.getSeminarStatus();
			// Each of statuses 1 to 3 sets a matching background, text colour and label together.
			// Any other status leaves the badge as it was last bound.
			switch (seminarStatus) {
			case 1:
				tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status1_bg));
				tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus1));
				tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_living));
				break;
			case 2:
				tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status2_bg));
				tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus2));
				tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_srailer));
				break;
			case 3:
				tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status3_bg));
				tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus3));
				tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_review));
				break;
			}
			String seminarPreImgThumbAddr = seminarInfo.getSeminarPreImgThumbAddr();
			ImageUtils.display(iv_seminarpreimgaddr, seminarPreImgThumbAddr);
		}else {
			//显示:专题
			tv_seminarstatus.setBackground(UIUtils.getDrawable(R.drawable.shape_search_status0_bg));
			tv_seminarstatus.setTextColor(UIUtils.getColor(R.color.searchStatus0));
			tv_seminarstatus.setText(UIUtils.getString(R.string.aty_status_topic));
			// Lecturer and time are cleared so that a reused row does not keep the previous
			// seminar's text.
			tv_lecturername.setText("");
			tv_time.setText("");
			// Topic rows put the lecturer avatar in the preview slot instead of a thumbnail.
			String lecturerAvatar = seminarInfo.getLecturerAvatar();
			ImageUtils.display(iv_seminarpreimgaddr, lecturerAvatar);
		}
		tv_seminartitle.setText(seminarInfo.getSeminarTitle());
	}

}
