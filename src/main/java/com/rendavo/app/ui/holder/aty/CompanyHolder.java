/*
 * Builds and fills a company profile screen from a CompanyInfo. initView inflates the layout,
 * finds each field's view and sizes the header. refreshView then writes the logo, name and basic
 * details, and inflates one row per lecturer and one row per history entry. The header background
 * is decoded as a BitmapDrawable, and fragmentRecycle later detaches and recycles it, so
 * fragmentRecycle must come after initView and be called only once. Lecturer rows call back into
 * the fragment given to setFragment.
 */
package com.rendavo.app.ui.holder.aty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyHistory;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.fragment.aty.detailmore.CompanyFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.DateUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CompanyHolder extends BaseHolder<CompanyInfo> {
	private RelativeLayout rl_base;
	/**
	 * Header background image; initView gives it the decoded bitmap drawable, and getIv_zoom
	 * exposes it.
	 */
	private ImageView iv_zoom;
	private RelativeLayout rl_top;
	private ImageView iv_user_head;
	private TextView company_name;
	private TextView company_brief_introduction;
	// 公司基本信息
	private TextView tv_tradefield;
	private TextView tv_companysize;
	private TextView tv_city;
	/**
	 * Holds one inflated row per lecturer; fragmentRecycle walks these rows to drop their click
	 * listeners.
	 */
	private LinearLayout ll_lecturer;
	private TextView tv_company_introduction;
	/**
	 * Holds one inflated row per history entry, in list order.
	 */
	private LinearLayout ll_history;

	public ImageView getIv_zoom() {
		return iv_zoom;
	}

	private CompanyFragment fragment;

	public CompanyFragment getFragment() {
		return fragment;
	}

	public void setFragment(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void recycle() {

	}

	/**
	 * Clears each lecturer row's click listener, since each listener references this holder, then
	 * frees the header bitmap. The background is detached from the view and its callback cleared
	 * before the bitmap is recycled, so the view no longer draws a recycled bitmap.
	 */
	public void fragmentRecycle() {
		for (int i = 0; i < ll_lecturer.getChildCount(); i++) {
			ll_lecturer.getChildAt(i).setOnClickListener(null);
		}
		BitmapDrawable bd = (BitmapDrawable) iv_zoom.getBackground();
		iv_zoom.setBackgroundResource(0);
		bd.setCallback(null);
		bd.getBitmap().recycle();
		// Asks the runtime to collect now that the bitmap and listeners are released; the VM is
		// free to ignore the request.
		Runtime.getRuntime().gc();
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.fragment_company);

		rl_base = (RelativeLayout) view.findViewById(R.id.rl_base);

		iv_zoom = (ImageView) rl_base.findViewById(R.id.iv_zoom);
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bm = BitmapFactory.decodeResource(BaseActivity
				.getForegroundActivity().getResources(),
				R.mipmap.ic_img_profile_bg2, options);
		// Wrapped as a BitmapDrawable so fragmentRecycle can cast the background back and recycle
		// its bitmap; the resources come from the current foreground activity, which must exist at
		// this point.
		BitmapDrawable bd = new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(), bm);
		iv_zoom.setBackground(bd);
		rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
		// Must follow the rl_top lookup, because initHeaderHeight replaces its layout params.
		initHeaderHeight();
		View inc_headview = rl_base.findViewById(R.id.inc_headview);
		iv_user_head = (ImageView) inc_headview.findViewById(R.id.iv_user_head);
		company_name = (TextView) inc_headview.findViewById(R.id.tv_name);
		company_brief_introduction = (TextView) inc_headview.findViewById(R.id.tv_brief_introduction);

		View inc_baseinfo = rl_base.findViewById(R.id.inc_baseinfo);
		tv_tradefield = (TextView) inc_baseinfo.findViewById(R.id.tv_tradefield);
		tv_companysize = (TextView) inc_baseinfo.findViewById(R.id.tv_companysize);
		tv_city = (TextView) inc_baseinfo.findViewById(R.id.tv_city);
		View inc_lecture = rl_base.findViewById(R.id.inc_lecture);
		ll_lecturer = (LinearLayout) inc_lecture.findViewById(R.id.ll_lecturer);

		View inc_company = rl_base.findViewById(R.id.inc_company);
		tv_company_introduction = (TextView) inc_company.findViewById(R.id.tv_company_introduction);

		View inc_history = rl_base.findViewById(R.id.inc_history);
		ll_history = (LinearLayout) inc_history.findViewById(R.id.ll_history);

		return view;
	}

	/**
	 * Sizes the header to the full screen width at a 4:3 ratio: height is width / 16 * 12, so a
	 * 1080 px wide screen gives a 1080 x 810 px header.
	 */
	private void initHeaderHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 手机屏幕宽度，单位为像素（px）
		BaseActivity.getForegroundActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				mScreenWidth, (int) (mScreenWidth / 16f * 12f));
		rl_top.setLayoutParams(layoutParams);
	}

	@Override
	public void refreshView() {

		CompanyInfo companyInfo = getData();

		String companyLogoUrl = companyInfo.getCompanyLogo();
		// A null logo URL skips loading and leaves the avatar view as laid out; otherwise the
		// company placeholder is configured for loading, empty URI and failure alike.
		if (companyLogoUrl != null) {
			// Collapses each doubled backslash in the URL into a single one before loading.
			String replace = companyLogoUrl.replace("\\\\", "\\");
			DisplayImageOptions displayoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.ic_avatar_company)
					.showImageForEmptyUri(R.mipmap.ic_avatar_company)
					.showImageOnFail(R.mipmap.ic_avatar_company)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageUtils.displayAvatar(iv_user_head, replace,displayoptions);
		}
		company_name.setText(companyInfo.getCompanyShortname());
		company_brief_introduction.setText(companyInfo.getShortDescription());
		tv_tradefield.setText(companyInfo.getIndustryName());
		tv_companysize.setText(companyInfo.getIndustryScaleName());
		tv_city.setText(companyInfo.getCityNames());

		// The list must be non-null; an empty list adds no rows.
		List<LecturesInfo> lecturesInfo = companyInfo.getLecturesInfo();
		for (int i = 0; i < lecturesInfo.size(); i++) {
			View view = UIUtils.inflate(R.layout.fragment_company_lecture_item);
			LecturesInfo info = lecturesInfo.get(i);
			ImageView iv_lecturer_avatar = (ImageView) view.findViewById(R.id.iv_lecturer_avatar);
			String lecturerAvatarUrl = info.getLecturerAvatar();
			
			if (lecturerAvatarUrl != null) {
				String replace = lecturerAvatarUrl.replace("\\\\", "\\");
				ImageUtils.displayAvatar(iv_lecturer_avatar,replace);
			}
			ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);
			int lecturerLevel = info.getLecturerLevel();
			// Levels 1 to 5 each pick a badge; any other value leaves the badge image as the row
			// layout defines it.
			switch (lecturerLevel) {
			case 1:
				iv_level.setImageResource(R.mipmap.ic_level1);
				break;
			case 2:
				iv_level.setImageResource(R.mipmap.ic_level2);
				break;
			case 3:
				iv_level.setImageResource(R.mipmap.ic_level3);
				break;
			case 4:
				iv_level.setImageResource(R.mipmap.ic_level4);
				break;
			case 5:
				iv_level.setImageResource(R.mipmap.ic_level5);
				break;
			default:
				break;
			}
			TextView tv_lecturer_name = (TextView) view.findViewById(R.id.tv_lecturer_name);
			tv_lecturer_name.setText(info.getLecturerName());
			TextView tv_lecturer_title = (TextView) view.findViewById(R.id.tv_lecturer_title);
			tv_lecturer_title.setText(info.getLecturerTitle());
			TextView tv_lecturer_content = (TextView) view.findViewById(R.id.tv_lecturer_content);
			
			// Without a start time only the seminar name is shown; otherwise the start time is
			// formatted as yyyy-MM-dd HH:mm and appended after " | ".
			if (StringUtils.isEmpty(info.getNearSemianrStartTime())) {
				tv_lecturer_content.setText(info.getNearSeminarName());
			} else {
				tv_lecturer_content.setText(info.getNearSeminarName() +" | "+ DateUtils.parseDate(info.getNearSemianrStartTime(), "yyyy-MM-dd HH:mm"));
			}
			
			// Hides the divider under the last row so the list ends without a trailing line.
			if (i == lecturesInfo.size()-1) {
				View line = view.findViewById(R.id.line);
				line.setVisibility(View.INVISIBLE);
			}
			// Copied into a final local so each row's listener keeps its own lecturer id.
			final int lectureId = info.getLecturerId();
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Reads the fragment at click time, so setFragment must have been called
					// before any row is tapped.
					fragment.getLectureInfo(lectureId);
				}
			});
			ll_lecturer.addView(view);
		}

		tv_company_introduction.setText(companyInfo.getDescription());

		List<CompanyHistory> companyHistorys = companyInfo.getCompanyHistorys();
		String lastYear = "";
		for (int i = 0; i < companyHistorys.size(); i++) {
			View view = UIUtils.inflate(R.layout.fragment_company_history_item);
			CompanyHistory companyHistory = companyHistorys.get(i);
			TextView tv_bigdate = (TextView) view.findViewById(R.id.tv_bigdate);
			String bigNewsDate = companyHistory.getBigNewsDate();
			// bigNewsDate must contain at least one '-', with the year before it and the month
			// after; a value shaped year-month-day yields those first two parts.
			String[] split = bigNewsDate.split("-");
			String year = split[0];
			String month = split[1];
			// The year is shown on the first entry and whenever it differs from the previous
			// entry's year: entries in years Y, Y, Z render as Y年M月, M月, Z年M月.
			if (i == 0) {
				lastYear = year;
				tv_bigdate.setText(year + "年" + month +"月");
			} else {
				if (lastYear.equals(year)) {
					tv_bigdate.setText(month +"月");
				} else {
					lastYear = year;
					tv_bigdate.setText(year + "年" + month +"月");
				}
			}
			
			ImageView iv_lecturer_avatar = (ImageView) view.findViewById(R.id.iv_lecturer_avatar);
			// Types 1 to 4 choose the icon; any other type leaves the layout's default image.
			int type = companyHistory.getType();
			switch (type) {
			case 1://1、产品 2、数据，3人员 4 其他
				iv_lecturer_avatar.setImageResource(R.mipmap.ic_company_product);
				break;
			case 2://1、产品 2、数据，3人员 4 其他
				iv_lecturer_avatar.setImageResource(R.mipmap.ic_company_data);
				break;
			case 3://1、产品 2、数据，3人员 4 其他
				iv_lecturer_avatar.setImageResource(R.mipmap.ic_company_people);
				break;
			case 4://1、产品 2、数据，3人员 4 其他
				iv_lecturer_avatar.setImageResource(R.mipmap.ic_company_other);
				break;

			default:
				break;
			}

			TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
			tv_history_title.setText(companyHistory.getTitle());

			TextView tv_history_describe = (TextView) view.findViewById(R.id.tv_history_describe);
			tv_history_describe.setText(companyHistory.getDescription());
			ll_history.addView(view);

			// Timeline connectors: the last entry hides its bottom line and the first hides its
			// top line, so a single entry hides both.
			if (i == companyHistorys.size() - 1) {
				View line = view.findViewById(R.id.line_bottom);
				line.setVisibility(View.INVISIBLE);
			}
			if (i == 0) {
				View line = view.findViewById(R.id.line_top);
				line.setVisibility(View.INVISIBLE);
			}
		}

	}

}
