/*
 * Fills a profile-completion form from a TUser and switches which rows are shown based on the
 * user's group type. initView must run first: it inflates the layout, finds every CombineLayout
 * row, and puts a new edit box into each of seven rows. refreshView then reads the user from
 * getData(), writes text into those boxes and row labels, and copies the sex, working-year and
 * education codes into public fields. Last, it calls setRecruitStatus, which reads the cached
 * tUser, so that method only works once refreshView has run. setClickListener and
 * setTextChangeListener share one listener or watcher across all rows, boxes and the commit
 * button.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ConsummateInfoHolder extends BaseHolder<TUser>{
	
	/**
	 * The codes start at 0, and Recruit_Status starts at 1. refreshView overwrites sex, and
	 * overwrites education and workingyear only when the user's values pass its checks.
	 * setRecruitStatus overwrites Recruit_Status.
	 */
	public int			education	=	0;
	public int			workingyear =	0;
	public int			sex			=	0;
	public int			Recruit_Status= 1;
	
	/**
	 * Cached by refreshView and read again by setRecruitStatus, which throws if refreshView has
	 * not run yet.
	 */
	private TUser tUser;
	
	private EditText	edit_name;
	private EditText	edit_company;
	private EditText	edit_title;
	private EditText	edit_school;
	private EditText	edit_major;
	private EditText	edit_research_direction;
	private EditText	edit_research_direction2;
	
	private View.OnClickListener listener;
	
	private ImageView		iv_user_head;
	private CombineLayout	cl_name;
	private CombineLayout	cl_gender;
	private CombineLayout	cl_education;
	private CombineLayout	cl_work_year;
	private CombineLayout	cl_company;
	private CombineLayout	cl_title;
	private CombineLayout	cl_city;
	private CombineLayout	cl_graduate_year;
	private CombineLayout	cl_school;
	private CombineLayout	cl_major;
	private CombineLayout	cl_cur_education;
	private CombineLayout	cl_research_direction;
	private CombineLayout	cl_research_direction2;
	private TextView		tv_city;
	
	private Button bt_commit;
	
	@Override
	protected View initView() {
		mRootView = UIUtils.inflate(R.layout.fragment_login_consummate);
		
		iv_user_head			= (ImageView) mRootView.findViewById(R.id.iv_user_head);
		cl_name					= (CombineLayout) mRootView.findViewById(R.id.cl_name);
		cl_gender				= (CombineLayout) mRootView.findViewById(R.id.cl_gender);
		cl_education			= (CombineLayout) mRootView.findViewById(R.id.cl_education);
		cl_work_year			= (CombineLayout) mRootView.findViewById(R.id.cl_work_year);
		cl_research_direction2  = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction2);
		cl_company				= (CombineLayout) mRootView.findViewById(R.id.cl_company);
		cl_title				= (CombineLayout) mRootView.findViewById(R.id.cl_title);
		cl_city					= (CombineLayout) mRootView.findViewById(R.id.cl_city);
		cl_graduate_year		= (CombineLayout) mRootView.findViewById(R.id.cl_graduate_year);
		cl_school				= (CombineLayout) mRootView.findViewById(R.id.cl_school);
		cl_major				= (CombineLayout) mRootView.findViewById(R.id.cl_major);
		cl_cur_education		= (CombineLayout) mRootView.findViewById(R.id.cl_cur_education);
		cl_research_direction	= (CombineLayout) mRootView.findViewById(R.id.cl_research_direction);
		// The city row's content text view shows the city name, and its tag carries the matching
		// zip code (see refreshView).
		tv_city					= (TextView) cl_city.findViewById(R.id.tv_content);
		
		bt_commit = (Button) mRootView.findViewById(R.id.bt_commit);
		
		
		FrameLayout basicinfo_edit1;
		FrameLayout basicinfo_edit2;
		FrameLayout basicinfo_edit3;
		FrameLayout basicinfo_edit4;
		FrameLayout basicinfo_edit5;
		FrameLayout basicinfo_edit6;
		FrameLayout basicinfo_edit7;
		
		// Each call inflates a separate FrameLayout, so the seven EditText references are distinct
		// and each can be attached to its own row below.
		basicinfo_edit1 = getBasicInfoEdit();
		edit_name = (EditText) basicinfo_edit1.findViewById(R.id.et_txt);
		
		basicinfo_edit2 = getBasicInfoEdit();
		edit_company = (EditText) basicinfo_edit2.findViewById(R.id.et_txt);
		
		basicinfo_edit3 = getBasicInfoEdit();
		edit_title = (EditText) basicinfo_edit3.findViewById(R.id.et_txt);
		
		basicinfo_edit4 = getBasicInfoEdit();
		edit_school = (EditText) basicinfo_edit4.findViewById(R.id.et_txt);
		
		basicinfo_edit5 = getBasicInfoEdit();
		edit_major = (EditText) basicinfo_edit5.findViewById(R.id.et_txt);
		
		basicinfo_edit6 = getBasicInfoEdit();
		edit_research_direction = (EditText) basicinfo_edit6.findViewById(R.id.et_txt);
		
		basicinfo_edit7 = getBasicInfoEdit();
		edit_research_direction2 = (EditText) basicinfo_edit7.findViewById(R.id.et_txt);
		
		cl_name.addContentView(basicinfo_edit1);
		cl_company.addContentView(basicinfo_edit2);
		cl_title.addContentView(basicinfo_edit3);
		cl_school.addContentView(basicinfo_edit4);
		cl_major.addContentView(basicinfo_edit5);
		cl_research_direction.addContentView(basicinfo_edit6);
		cl_research_direction2.addContentView(basicinfo_edit7);

		return mRootView;
	}

	/**
	 * Inflates one basicinfo_edit layout, sets the hint on its et_txt box, and gives it
	 * fill-parent width and height so it fills the row's content area it is added to.
	 */
	private FrameLayout getBasicInfoEdit() {
		FrameLayout basicinfo_edit;// 添加自己的编辑框
		EditText	et_txt;
		FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		basicinfo_edit = (FrameLayout) UIUtils
				.inflate(R.layout.basicinfo_edit);
		et_txt = (EditText) basicinfo_edit.findViewById(R.id.et_txt);
		et_txt.setHint("请填写");
		basicinfo_edit.setLayoutParams(pParams);
		return basicinfo_edit;
	}
	
	@Override
	public void refreshView() {
		// The holder's data must be a non-null TUser, since its getters are called right away.
		tUser = (TUser) getData();

		edit_name.setText(tUser.getFullname());
		
		// The Integer is unboxed into the int field, so the user's sex must not be null here.
		Integer sex = tUser.getSex();
		this.sex = sex;
		cl_gender.setContentTxt(ConfigEnum.Sex.getName(sex));
		
		edit_company.setText(tUser.getCurrentCompany());
		
		edit_title.setText(tUser.getCurrentJobTitle());
		
		String AvatarUrl = tUser.getAvatar();
		// With a null URL no load is started, and the image view keeps whatever it already shows.
		// Otherwise each pair of backslash characters in the URL is reduced to one before loading.
		if(AvatarUrl!=null){
			AvatarUrl = AvatarUrl.replace("\\\\","\\");
			// The same placeholder covers loading, empty URL and failure. Images are cached in
			// memory and on disk, and RGB_565 decodes at 2 bytes per pixel.
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
	        .showImageOnLoading(R.mipmap.ic_uploadpic)  
	        .showImageForEmptyUri(R.mipmap.ic_uploadpic)  
	        .showImageOnFail(R.mipmap.ic_uploadpic)  
	        .cacheInMemory(true)  
	        .cacheOnDisk(true)  
	        .considerExifParams(true)  
	        .bitmapConfig(Bitmap.Config.RGB_565)  
	        .build(); 
			ImageUtils.displayAvatar(iv_user_head, AvatarUrl, options);
		}
		
		cl_city.setContentTxt(tUser.getCurrentCityName());
		tv_city.setTag(tUser.getCurrentZipCode());
		
		Integer workingYear = tUser.getWorkingYear();
		// Only values above 1 are stored and shown. For example, 1 or null leaves workingyear at
		// its previous value (0 by default) and leaves the row text unchanged.
		if(workingYear!=null && workingYear>1){
			this.workingyear = workingYear;
			cl_work_year.setContentTxt(ConfigEnum.JobWorkingYear.getName(workingYear));
		}
		
		Integer education = tUser.getEducation();
		// Any non-null value, including 0, is stored, but the two degree labels are set only for
		// values above 0.
		if(education!=null){
			this.education = education;
		}
		if(education!=null && education>0){
			cl_education.setContentTxt(ConfigEnum.UserDegree.getName(education));
			cl_cur_education.setContentTxt(ConfigEnum.UserDegree.getName(education));
		}
		
		String finshSchoolYear = tUser.getFinshSchoolYear();
		// "2018年" is shown as is, "2018" becomes "2018年", and null or empty leaves the row
		// unchanged.
		if(!StringUtils.isEmpty(finshSchoolYear)
				&&finshSchoolYear.endsWith("年")){
			cl_graduate_year.setContentTxt(finshSchoolYear);
		}else if(!StringUtils.isEmpty(finshSchoolYear)){
			cl_graduate_year.setContentTxt(finshSchoolYear+"年");
		}
		
		edit_school.setText(tUser.getSchoolName());
		
		edit_major.setText(tUser.getProfession());
		
		edit_research_direction.setText(tUser.getResearchDirection());  
		
		// Both research-direction boxes get the same value; setRecruitStatus decides which of the
		// two rows is visible.
		edit_research_direction2.setText(tUser.getResearchDirection());
		
		// The group type is used directly as the recruit status that picks the visible rows.
		int groupType = tUser.getGroupType();
		setRecruitStatus(groupType);
		
		
	}
	

	/**
	 * The same listener is registered on the avatar, every row and the commit button, so it has to
	 * tell views apart from the View it receives.
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
		iv_user_head.setOnClickListener(listener);
		cl_name.setOnClickListener(listener);
		cl_gender.setOnClickListener(listener);
		cl_company.setOnClickListener(listener);
		cl_title.setOnClickListener(listener);
		cl_work_year.setOnClickListener(listener);
		cl_education.setOnClickListener(listener);
		cl_city.setOnClickListener(listener);
		cl_graduate_year.setOnClickListener(listener);
		cl_school.setOnClickListener(listener);
		cl_major.setOnClickListener(listener);
		cl_cur_education.setOnClickListener(listener);
		cl_research_direction.setOnClickListener(listener);
		cl_research_direction2.setOnClickListener(listener);
		
		bt_commit.setOnClickListener(listener);
	}
	
	/**
	 * addTextChangedListener adds rather than replaces, so calling this twice registers the
	 * watcher twice on every box.
	 */
	public void setTextChangeListener(TextWatcher textWatcher) {
		edit_name.addTextChangedListener(textWatcher);
		edit_company.addTextChangedListener(textWatcher);
		edit_title.addTextChangedListener(textWatcher);
		edit_school.addTextChangedListener(textWatcher);
		edit_major.addTextChangedListener(textWatcher);
		edit_research_direction.addTextChangedListener(textWatcher);
		edit_research_direction2.addTextChangedListener(textWatcher);
	}

	/**
	 * Changes only the displayed city text; the zip-code tag on tv_city keeps the value
	 * refreshView set.
	 */
	public void setCity(String city) {
		cl_city.setContentTxt(city);
	}
	
	//设置求职状态（学生、在职）
	public void setRecruitStatus(int recruitstatus)
	{
		// Status 1 shows the school rows and hides the work rows, and status 2 does the reverse.
		// Any other value is stored but leaves every row's visibility as it was.
		Recruit_Status = recruitstatus;
		
		Integer education = tUser.getEducation();
		switch (recruitstatus) {
		case 1://学生
		{
			cl_education.setVisibility(View.GONE);
			cl_work_year.setVisibility(View.GONE);
			cl_company.setVisibility(View.GONE);
			cl_title.setVisibility(View.GONE);
			cl_city.setVisibility(View.GONE);
			cl_research_direction2.setVisibility(View.GONE);
			
			cl_graduate_year.setVisibility(View.VISIBLE);
			cl_school.setVisibility(View.VISIBLE);
			cl_major.setVisibility(View.VISIBLE);
			cl_cur_education.setVisibility(View.VISIBLE);
			// The research-direction row appears only for an education code above 2. For example,
			// code 3 with status 1 shows cl_research_direction, while code 2 hides it.
			if(education!=null && education>2)
			{
				cl_research_direction.setVisibility(View.VISIBLE);
			}
			else
			{
				cl_research_direction.setVisibility(View.GONE);
			}
			break;
		}
		case 2://在职
		{
			cl_education.setVisibility(View.VISIBLE);
			cl_work_year.setVisibility(View.VISIBLE);
			cl_company.setVisibility(View.VISIBLE);
			cl_title.setVisibility(View.VISIBLE);
			cl_city.setVisibility(View.VISIBLE);
			cl_graduate_year.setVisibility(View.GONE);
			cl_school.setVisibility(View.GONE);
			cl_major.setVisibility(View.GONE);
			cl_cur_education.setVisibility(View.GONE);
			cl_research_direction.setVisibility(View.GONE);
			// The same education rule applies to the second research-direction row. For example,
			// code 3 with status 2 shows cl_research_direction2 and hides cl_research_direction.
			if(education!=null && education>2)
			{
				cl_research_direction2.setVisibility(View.VISIBLE);
			}
			else
			{
				cl_research_direction2.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
	}
}
