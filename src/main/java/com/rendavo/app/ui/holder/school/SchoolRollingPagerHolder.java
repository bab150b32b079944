/*
 * Builds and fills the header of a school screen, made of an auto-rolling image banner with page
 * dots, a row of four hot-entry buttons, a recommendation entry and a trailer panel with an
 * hours/minutes/seconds countdown. initView inflates the layout, sizes the banner from the screen
 * width and places the hot row over its lower edge. refreshView takes the holder's list of image
 * URLs, rebuilds the dots and either starts or refreshes the pager, or hides it when the list is
 * empty. A banner click looks up the ad at the same index in addInfos and routes it by ad type and
 * then by action string. setmTrailler starts a CountDownTimer, which recycle cancels.
 */
package com.rendavo.app.ui.holder.school;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.bean.jobrecommand.RecommandJobInfo;
import com.rendavo.app.bean.school.Trailler;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.AutoRollViewPager;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRollingPagerHolder extends BaseHolder<List<String>> {

	private AutoRollViewPager pager;
	private LinearLayout pagerlayout;
	private LinearLayout ll_point_group;
	private LinearLayout ll_point_group_warrper;
	private LinearLayout ll_school_hot;
	private LinearLayout ll_school_trailer;


	private LinearLayout ll_hot_recommend;
	private LinearLayout ll_hot_seminar;
	private LinearLayout ll_hot_jobs;
	private LinearLayout ll_hot_city;


	/**
	 * Ads parallel to the banner URLs: the click handler indexes this list by the clicked page
	 * position, so it needs at least as many entries as URLs shown.
	 */
	private List<SeminarADInfo> addInfos;

	public List<SeminarADInfo> getAddInfos() {
		return addInfos;
	}

	public void setAddInfos(List<SeminarADInfo> addInfos) {
		this.addInfos = addInfos;
	}

	private TextView tv_txt;
	private TextView tv_txt_title;
	private TextView tc_countdown_hh;
	private TextView tc_countdown_mm;
	private TextView tc_countdown_ss;



	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.school_view_pagerpoiint);
		pagerlayout= (LinearLayout) view.findViewById(R.id.viewpager);
		ll_point_group = (LinearLayout) view.findViewById(R.id.ll_point_group);
		ll_point_group_warrper= (LinearLayout) view.findViewById(R.id.ll_point_group_warrper);
		ll_school_hot= (LinearLayout) view.findViewById(R.id.ll_school_hot);

		ll_hot_recommend= (LinearLayout) view.findViewById(R.id.ll_hot_recommend);
		ll_hot_seminar= (LinearLayout) view.findViewById(R.id.ll_hot_seminar);
		ll_hot_jobs= (LinearLayout) view.findViewById(R.id.ll_hot_jobs);
		ll_hot_city= (LinearLayout) view.findViewById(R.id.ll_hot_city);

		ll_school_trailer= (LinearLayout) view.findViewById(R.id.ll_school_trailer);

		 tv_txt= (TextView) ll_school_trailer.findViewById(R.id.tv_txt);
		 tv_txt_title= (TextView) ll_school_trailer.findViewById(R.id.tv_txt_title);
		 tc_countdown_hh= (TextView) ll_school_trailer.findViewById(R.id.tc_countdown_hh);
         tc_countdown_mm= (TextView) ll_school_trailer.findViewById(R.id.tc_countdown_mm);
         tc_countdown_ss= (TextView) ll_school_trailer.findViewById(R.id.tc_countdown_ss);

		 // Only clicks do anything; the scroll callback is left empty.
		 pager=new AutoRollViewPager(UIUtils.getContext(), new AutoRollViewPager.MyPagerOnClickListener() {
			@Override
			public void OnPagerClickListener(int postion,String imgAddr) {
				dispatchClick(addInfos.get(postion));
			}
		}, new AutoRollViewPager.MyPagerOnScrollListener() {
			@Override
			public void OnPagerOnScrolListener(int postion,String imgAddr) {

			}
		});
		// The height of 500 is replaced just below by a 75:28 ratio of the screen width; for a
		// 1080 px wide screen, 1080*28/75 gives 403 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
		Resources resources= UIUtils.getContext().getResources();
		DisplayMetrics dm =resources.getDisplayMetrics();
		int width = dm.widthPixels;
		layoutParams.width=width;
		layoutParams.height=width*28/75;
		pager.setLayoutParams(layoutParams);

		// Pulls the hot row up to 40 px above the banner's bottom edge, so with a 403 px banner
		// its top margin is 363. The cast needs ll_school_hot's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) ll_school_hot.getLayoutParams();
		layoutParams1.topMargin=layoutParams.height-40;
		ll_school_hot.setLayoutParams(layoutParams1);


		pagerlayout.addView(pager);
		return view;
	}

	@Override
	public void refreshView() {
		List<String> data = getData();
		// An empty list hides the banner and dots instead of showing an empty pager.
		if(data.size()>0) {
			List<View> dotViews = addDotList(data.size());
			getRootView().setVisibility(View.VISIBLE);
			pagerlayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams hotParams= (RelativeLayout.LayoutParams) ll_school_hot.getLayoutParams();
			// Set again here because the empty branch below may have moved the margin to 20.
			hotParams.topMargin=pager.getLayoutParams().height-40;
			ll_school_hot.setLayoutParams(hotParams);
			ll_point_group_warrper.setVisibility(View.VISIBLE);
			pager.setmDotLists(dotViews);
			pager.setImageUrlLists(data);
			// The pager is started only once; later refreshes just tell it the data changed.
			if (pager.started()) {
				pager.notifyDataSetChanged();
			} else {
				pager.start();
			}
		}else {
			pagerlayout.setVisibility(View.GONE);
			ll_point_group_warrper.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) ll_school_hot.getLayoutParams();
			layoutParams1.topMargin=20;
			ll_school_hot.setLayoutParams(layoutParams1);
		}
	}


	/**
	 * Clears the old dots first so repeated refreshes don't stack them, then adds one 8 dp square
	 * dot per image with 7 px side margins, with only the first marked as focused.
	 */
	private ArrayList<View> addDotList(int size) {
	    ArrayList<View> mDotLists = new ArrayList<>();
		ll_point_group.removeAllViews();
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(UIUtils.dip2px(8), UIUtils.dip2px(8));

			View m = new View(UIUtils.getContext());
			mParams.setMargins(7, 0, 7, 0);
			m.setLayoutParams(mParams);
			if (i == 0) {
				m.setBackgroundResource(R.mipmap.dot_focus);
			} else {
				m.setBackgroundResource(R.mipmap.dot_normal);
			}
			mDotLists.add(m);
			ll_point_group.addView(m);
		}

		return mDotLists;
	}

	/**
	 * Type 1 opens the ad URL in a WebView under the "url" extra, type 2 routes by action, type 3
	 * shows a toast; any other type does nothing.
	 */
	private void dispatchClick(SeminarADInfo seminarADInfo){
		int adType = seminarADInfo.getAdType();
		switch(adType){
            case 1:
				Bundle bundle=new Bundle();
				bundle.putString("url",seminarADInfo.getUrl());
				Intent intent=new Intent(BaseActivity.getForegroundActivity(),WebViewActivity.class);
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
				break;
			case 2:
			    intentToActivity(seminarADInfo);
				break;
			case 3:
				UIUtils.showToastSafe("有新版本，请在设置中的版本更新中更新");
				break;
		}
	}

	/**
	 * Each action reads its own keys from the ad's JSON params; a missing key or non-numeric value
	 * throws, the exception is caught, and the click then does nothing. For example, deliverDetail
	 * with {"id":"12","companyType":"2"} calls ToDeliverNoteDetail("12", 2).
	 */
	private void intentToActivity(SeminarADInfo seminarADInfo){
		String action = seminarADInfo.getAction();
		switch (action) {
			case "deliverDetail":
				try {
					String params = seminarADInfo.getParams();
					JSONObject jsonObject = new JSONObject(params);
					String id = jsonObject.getString("id");
					String companyType = jsonObject.getString("companyType");
					IntentUtils.ToDeliverNoteDetail(id,Integer.valueOf(companyType));
				} catch (Exception e) {

				}
				break;
			case "companyDetail":
				try {
					String params = seminarADInfo.getParams();
					JSONObject jsonObject = new JSONObject(params);
					String companyId = jsonObject.getString("companyId");
					String companyType = jsonObject.getString("companyType");
					String seminarId = jsonObject.getString("seminarId");
					IntentUtils.ToCompanyDetail(Integer.valueOf(companyId), Integer.valueOf(companyType), Integer.valueOf(seminarId));

				} catch (Exception e) {

				}
				break;
			case "inviteDetail":
				try {
					String params = seminarADInfo.getParams();
					JSONObject jsonObject = new JSONObject(params);
					String id = jsonObject.getString("id");
					String companyType = jsonObject.getString("companyType");
					IntentUtils.ToInviteJobDetail(id,Integer.valueOf(companyType));
				} catch (Exception e) {

				}
				break;
			// Unlike deliverDetail and inviteDetail, the id here is parsed to an integer before it
			// is passed on.
			case "jobDetail":
				try {
					String params = seminarADInfo.getParams();
					JSONObject jsonObject = new JSONObject(params);
					String id = jsonObject.getString("id");
					String companyType = jsonObject.getString("companyType");
					IntentUtils.ToJobDetail(Integer.valueOf(id),Integer.valueOf(companyType),"OperateMsgIntent");
				} catch (Exception e) {

				}
				break;
			case "resumeComplete":
				IntentUtils.ToResumeComplete();
				break;
			case "seminarDetail":
				try {
					String params = seminarADInfo.getParams();
					JSONObject jsonObject = new JSONObject(params);
					// The seminar id is read from the "id" key, not "seminarId" as in
					// companyDetail.
					String seminarId = jsonObject.getString("id");
					IntentUtils.ToAtyDetail(Integer.valueOf(seminarId));

				} catch (Exception e) {

				}
				break;
				default: break;
		}
	}

	private Trailler mTrailler;
	private CountDownTimer countDownTimer;
	public void setmTrailler(Trailler mTrailler) {
		// A trailer without a current time hides the panel and leaves the stored trailer
		// unchanged.
		if(mTrailler.getCurTime()==null){
			ll_school_trailer.setVisibility(View.GONE);
		}else {

			ll_school_trailer.setVisibility(View.VISIBLE);
			this.mTrailler = mTrailler;
			tv_txt_title.setText(mTrailler.getTitle());
			// Colours the first and last character of the panel's existing text, so tv_txt must
			// hold at least one character or the span range becomes invalid.
			Spannable span = new SpannableString(tv_txt.getText());
			span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary2)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary2)), tv_txt.length() - 1, tv_txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_txt.setText(span);
			String curTime = mTrailler.getCurTime();
			String startTime = mTrailler.getStartTime();

			// The result is used as the countdown length in milliseconds and as the basis for the
			// 100-hour limit below.
			Long aLong = DateUtils.MinusTime(curTime, startTime);

			// Stops any earlier timer so two timers never write to the same countdown fields.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}

			// only counts down when less than 100 hours remain
			if (aLong > 1000 * 3600 * 100L) {
				ll_school_trailer.setVisibility(View.GONE);
			} else {

				countDownTimer = new CountDownTimer(aLong, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// The 100-hour modulo keeps hours within 0 to 99. For 3,723,000 ms left,
						// hours is 1, minutes is 123,000/60,000 = 2 and seconds is 3,000/1000 = 3,
						// shown as 01, 02 and 03.
						long hour24s = 1000 * 3600 * 100;// 100小时
						long hours = (millisUntilFinished % hour24s) / (1000 * 3600);

						long minutes = (millisUntilFinished % (1000 * 3600)) / (1000 * 60);
						long seconds = (millisUntilFinished % (1000 * 60)) / (1000);
						// Values under 10 get a leading zero; appending "" turns either branch's
						// result into a String.
						tc_countdown_hh.setText(((hours < 10) ? "0" + hours : hours)+"");
						tc_countdown_mm.setText(((minutes < 10) ? "0" + minutes : minutes)+"");
						tc_countdown_ss.setText(((seconds < 10) ? "0" + seconds : seconds)+"");
					}

					@Override
					public void onFinish() {
					}
				};
				countDownTimer.start();


				// The click listener is only attached when the countdown is shown, and it opens
				// the detail screen for the trailer's id.
				ll_school_trailer.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						IntentUtils.ToAtyDetail(Integer.valueOf("" + mTrailler.getId()));
					}
				});
			}
		}
	}

	public void coundownFinish() {

    }

	/**
	 * The recommendation entry is shown only if there is at least one job and the stored user
	 * group type is 1; when no group type is stored, the default of 0 hides it.
	 */
	public void setRecommand(RecommandJobInfo recommandInfo) {
				int all=recommandInfo.getAll();
				recommandInfo.getWait();

				int groupType=AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type),0);

				if(all>0&&groupType==1){
					ll_hot_recommend.setVisibility(View.VISIBLE);
				}else {
					ll_hot_recommend.setVisibility(View.GONE);
				}
	}

	@Override
	public void recycle() {
		LogUtils.e("recycle");
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.recycle();

	}

	/**
	 * One listener is shared by all four hot entries; it receives the clicked view, so it has to
	 * tell them apart by that view.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
         ll_hot_recommend.setOnClickListener(onClickListener);
		ll_hot_seminar.setOnClickListener(onClickListener);
		ll_hot_jobs.setOnClickListener(onClickListener);
		ll_hot_city.setOnClickListener(onClickListener);
	}
}
