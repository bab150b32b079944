/*
 * Shows up to two seminar cards side by side in one grid row. initView sizes both cover images,
 * and refreshView fills the first card from getData and hides the second. setData2 then stores and
 * fills the second card and makes it visible. Because refreshView hides the second card, setData2
 * must run after the first card is filled, or the second card stays hidden. Tapping either cover
 * opens that seminar's detail page, using the id stored in the image's tag.
 */
package com.rendavo.app.ui.holder.aty;

import android.content.res.Resources;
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

public class Grid2AtyHolder extends BaseHolder<SeminarInfo> implements View.OnClickListener {
	/**
	 * Data for the second card; set only through setData2, while the first card uses the
	 * BaseHolder data.
	 */
	private SeminarInfo SeminarInfo2;
	private FrameLayout fl_item2;
	private ImageView iv_seminarpreimgaddr1;
	private TextView tv_lecturertitle1;
	private TextView tv_lecturerinfo1;
	private TextView tv_seminarstatus1;
	private ImageView iv_seminarpreimgaddr2;
	private TextView tv_lecturertitle2;
	private TextView tv_lecturerinfo2;
	private TextView tv_seminarstatus2;

	@Override
    public void recycle() {
		
 	}
	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.list_item_gridaty);
		Resources resources = UIUtils.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int width = dm.widthPixels;
		
		// Both cards reuse the same child ids, so each card's views are looked up inside its own
		// FrameLayout.
		FrameLayout fl_item1 = (FrameLayout) view.findViewById(R.id.fl_item1);
		iv_seminarpreimgaddr1 = (ImageView) fl_item1.findViewById(R.id.iv_seminarpreimgaddr);
		tv_lecturertitle1 = (TextView) fl_item1.findViewById(R.id.tv_lecturertitle);
		tv_lecturerinfo1 = (TextView) fl_item1.findViewById(R.id.tv_lecturerinfo);
		tv_seminarstatus1 = (TextView) fl_item1.findViewById(R.id.tv_seminarstatus);
		// Each cover is width/2 by width/4, a 2:1 shape; on a 1080 px wide screen that is 540 x
		// 270 px.
		ViewGroup.LayoutParams layoutParams = iv_seminarpreimgaddr1.getLayoutParams();
		layoutParams.width=width/2;
		layoutParams.height=width/4;
		iv_seminarpreimgaddr1.setLayoutParams(layoutParams);
		iv_seminarpreimgaddr1.setOnClickListener(this);

		fl_item2 = (FrameLayout) view.findViewById(R.id.fl_item2);
		iv_seminarpreimgaddr2 = (ImageView) fl_item2.findViewById(R.id.iv_seminarpreimgaddr);
		tv_lecturertitle2 = (TextView) fl_item2.findViewById(R.id.tv_lecturertitle);
		tv_lecturerinfo2 = (TextView) fl_item2.findViewById(R.id.tv_lecturerinfo);
		tv_seminarstatus2 = (TextView) fl_item2.findViewById(R.id.tv_seminarstatus);
		ViewGroup.LayoutParams layoutParams2 = iv_seminarpreimgaddr2.getLayoutParams();
		layoutParams2.width=width/2;
		layoutParams2.height=width/4;
		iv_seminarpreimgaddr2.setLayoutParams(layoutParams2);
		iv_seminarpreimgaddr2.setOnClickListener(this);

		return view;
	}

	@Override
	public void refreshView() {
		// Made INVISIBLE rather than GONE, so the hidden card still takes its space in the row.
		fl_item2.setVisibility(View.INVISIBLE);
		SeminarInfo info = getData();
		tv_lecturertitle1.setText(info.getSeminarTitle());
		tv_lecturerinfo1.setText(info.getLecturerName() + " "+ info.getCompanyName() + " " + info.getLecturerTitle());
		int seminarStatus = info.getSeminarStatus();
		//1进行中 2预热 3回放
		switch (seminarStatus) {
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
		// Any other status changes neither badge text nor color, so a reused holder keeps the
		// previous badge.
		default:
			break;
		}
		// The seminar id is stored in the view's tag so the shared onClick can tell which card was
		// tapped.
		iv_seminarpreimgaddr1.setTag(R.id.tag_seminar_id, info.getSeminarId());
		String lecturerPreimgAddr = info.getSeminarPreImgAddr();
		ImageUtils.display(iv_seminarpreimgaddr1, lecturerPreimgAddr);
	}
	
	public void setData2(SeminarInfo data) {
		this.SeminarInfo2=data;
		refreshView2();
	}
	
	public void refreshView2() {
		// Re-shows the card that refreshView hid.
		fl_item2.setVisibility(View.VISIBLE);
		SeminarInfo info = SeminarInfo2;
		tv_lecturertitle2.setText(info.getSeminarTitle());
		tv_lecturerinfo2.setText(info.getLecturerName() + " "+ info.getCompanyName() + " " + info.getLecturerTitle());
		int seminarStatus = info.getSeminarStatus();
		//1进行中 2预热 3回放
		switch (seminarStatus) {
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
			break;
		}
		iv_seminarpreimgaddr2.setTag(R.id.tag_seminar_id, info.getSeminarId());
		String lecturerPreimgAddr = info.getSeminarPreImgAddr();
		ImageUtils.display(iv_seminarpreimgaddr2, lecturerPreimgAddr);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both covers share the id iv_seminarpreimgaddr, so this one case serves both cards.
		switch (v.getId()) {
		case R.id.iv_seminarpreimgaddr:
			// Reads the id that refreshView or refreshView2 stored, so a cover opens a detail page
			// only after its card has been filled.
			int seminarId = (int) v.getTag(R.id.tag_seminar_id);
			IntentUtils.ToAtyDetail(seminarId);
			break;
		default:
			break;
		}
	}

}
