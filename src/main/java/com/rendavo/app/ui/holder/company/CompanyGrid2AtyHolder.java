/*
 * Draws one grid row holding up to two seminar cells, each with a half-screen preview image,
 * title, lecturer line and status badge. The first cell comes from the holder's own data through
 * refreshView. The second comes from setData2, which stores a separate SeminarInfo and calls
 * refreshView2. refreshView hides the second cell, so for a two-item row setData2 must follow the
 * main data binding, or the second cell stays invisible. Each preview image carries its seminar id
 * and type as tags, which onClick reads to open either the topic page or the detail page.
 */
package com.rendavo.app.ui.holder.company;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

public class CompanyGrid2AtyHolder extends BaseHolder<SeminarInfo> implements View.OnClickListener{

	private ImageView iv_seminarpreimgaddr1;
	private TextView tv_lecturertitle1;
	private TextView tv_lecturerinfo1;
	private TextView tv_seminarstatus1;
	
	private ImageView iv_seminarpreimgaddr2;
	private TextView tv_lecturertitle2;
	private TextView tv_lecturerinfo2;
	private TextView tv_seminarstatus2;
	private FrameLayout fl_item2;
	/**
	 * Holds the second cell's data apart from getData(). Only setData2 sets it, and refreshView2
	 * reads it.
	 */
	private SeminarInfo SeminarInfo2;

	@Override
	public void recycle() {
	}
	
	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.list_item_gridaty_company);
		Resources resources = UIUtils.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		
		// Both cells use the same child layout, so their views share ids and must be looked up
		// inside each cell's frame rather than from the row.
		FrameLayout fl_item1 = (FrameLayout) view.findViewById(R.id.fl_item1);
		iv_seminarpreimgaddr1 = (ImageView) fl_item1.findViewById(R.id.iv_seminarpreimgaddr);
		tv_lecturertitle1 = (TextView) fl_item1.findViewById(R.id.tv_lecturertitle);
		tv_lecturerinfo1 = (TextView) fl_item1.findViewById(R.id.tv_lecturerinfo);
		tv_seminarstatus1 = (TextView) fl_item1.findViewById(R.id.tv_seminarstatus);
		ViewGroup.LayoutParams params1 = iv_seminarpreimgaddr1.getLayoutParams();
		// Each preview takes half the screen width at a 2:1 ratio, so a 1080-pixel screen gives
		// 540 by 270.
		params1.width = widthPixels/2;
		params1.height = widthPixels/4;
		iv_seminarpreimgaddr1.setLayoutParams(params1);
		// The holder listens to both previews, and onClick tells them apart only by their tags.
		iv_seminarpreimgaddr1.setOnClickListener(this);
		
		fl_item2 = (FrameLayout) view.findViewById(R.id.fl_item2);
		iv_seminarpreimgaddr2 = (ImageView) fl_item2.findViewById(R.id.iv_seminarpreimgaddr);
		tv_lecturertitle2 = (TextView) fl_item2.findViewById(R.id.tv_lecturertitle);
		tv_lecturerinfo2 = (TextView) fl_item2.findViewById(R.id.tv_lecturerinfo);
		tv_seminarstatus2 = (TextView) fl_item2.findViewById(R.id.tv_seminarstatus);
		ViewGroup.LayoutParams params2 = iv_seminarpreimgaddr2.getLayoutParams();
		params2.width = widthPixels/2;
		params2.height = widthPixels/4;
		iv_seminarpreimgaddr2.setLayoutParams(params2);
		iv_seminarpreimgaddr2.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void refreshView() {
		// INVISIBLE rather than GONE keeps the empty slot's space, so a lone first cell stays half
		// width. refreshView2 makes the slot visible again.
		fl_item2.setVisibility(View.INVISIBLE);
		SeminarInfo SeminarInfo = this.getData();
		tv_lecturertitle1.setText(SeminarInfo.getSeminarTitle());
		// The lecturer line joins name, company and title with single spaces.
		tv_lecturerinfo1.setText(SeminarInfo.getLecturerName() + " " 
				+ SeminarInfo.getCompanyName() + " " 
				+ SeminarInfo.getLecturerTitle());
		int status = SeminarInfo.getSeminarStatus();
		// Types under 100 get a status badge. Statuses 1 to 3 are mapped, and others clear the
		// badge. Types of 100 and above get the topic badge.
		if(SeminarInfo.getSeminarType()<100){
			switch (status) {
			case 1:
				tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus1));
				tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_living));
				break;
			case 2:
				tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus2));
				tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_srailer));
				break;
			case 3:
				tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus3));
				tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_review));
				break;
			default:
				tv_seminarstatus1.setBackgroundColor(Color.TRANSPARENT);
				tv_seminarstatus1.setText("");
				break;
			}
		}else {
			tv_seminarstatus1.setBackgroundColor(UIUtils.getColor(R.color.searchStatus0));
			tv_seminarstatus1.setText(UIUtils.getString(R.string.aty_status_topic));
		}
		// Stores the seminar id and type on the image for onClick to read back, replacing values
		// from any earlier binding of this reused row.
		iv_seminarpreimgaddr1.setTag(R.id.tag_seminar_id,SeminarInfo.getSeminarId());
		iv_seminarpreimgaddr1.setTag(R.id.tag_seminar_type,SeminarInfo.getSeminarType());
		String preimgAddr = SeminarInfo.getSeminarPreImgAddr();
		ImageUtils.display(iv_seminarpreimgaddr1, preimgAddr);
		ImageUtils.display(iv_seminarpreimgaddr1, preimgAddr);
	}
	
	
	public void setData2(SeminarInfo data) {
		SeminarInfo2 = data;
		refreshView2();
	} 
	
	public void refreshView2() {
		// Undoes the INVISIBLE set by refreshView. The badge logic below mirrors the first cell's.
		fl_item2.setVisibility(View.VISIBLE);
		SeminarInfo SeminarInfo = this.SeminarInfo2;
		tv_lecturertitle2.setText(SeminarInfo.getSeminarTitle());
		tv_lecturerinfo2.setText(SeminarInfo.getLecturerName() + " " 
				+ SeminarInfo.getCompanyName() + " " 
				+ SeminarInfo.getLecturerTitle());
		int status = SeminarInfo.getSeminarStatus();
		if(SeminarInfo.getSeminarType()<100){
			switch (status) {
			case 1:
				tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus1));
				tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_living));
				break;
			case 2:
				tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus2));
				tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_srailer));
				break;
			case 3:
				tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus3));
				tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_review));
				break;
			default:
				tv_seminarstatus2.setBackgroundColor(Color.TRANSPARENT);
				tv_seminarstatus2.setText("");
				break;
			}
		}else {
			tv_seminarstatus2.setBackgroundColor(UIUtils.getColor(R.color.searchStatus0));
			tv_seminarstatus2.setText(UIUtils.getString(R.string.aty_status_topic));
		}
		iv_seminarpreimgaddr2.setTag(R.id.tag_seminar_id,SeminarInfo.getSeminarId());
		iv_seminarpreimgaddr2.setTag(R.id.tag_seminar_type,SeminarInfo.getSeminarType());
		String preimgAddr = SeminarInfo.getSeminarPreImgAddr();
		ImageUtils.display(iv_seminarpreimgaddr2, preimgAddr);
	} 

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		// Both previews share this id, so this single case handles either cell.
		case R.id.iv_seminarpreimgaddr:
			int seminarId = (Integer) v.getTag(R.id.tag_seminar_id);
			int seminarType = (Integer) v.getTag(R.id.tag_seminar_type);
			// Only types strictly above 100 open the topic page, for example 150. A type of 100 or
			// less, including exactly 100, opens the detail page.
			if(seminarType > 100){
				IntentUtils.ToAtyTopic(seminarId);
			}else {
				IntentUtils.ToAtyDetail(seminarId);
			}
			break;
		}
	}
	
}
