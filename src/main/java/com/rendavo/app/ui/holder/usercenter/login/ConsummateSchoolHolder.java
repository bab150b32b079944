/*
 * Shows a short follow-up form with the avatar, an employment direction, a city and an email box.
 * initView inflates the layout and places one edit box into the mail row. refreshView loads only
 * the avatar from the TUser data, while setJobIntent fills the city, zip tag, email and direction
 * from a JobIntention. Both refreshView and setJobIntent rely on initView having run.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class ConsummateSchoolHolder extends BaseHolder<TUser>{
	
	private TUser tUser;
	
	private EditText	edit_mail;
	
	private View.OnClickListener listener;
	
	private ImageView		iv_user_head;
	private CombineLayout	cl_employment_direction;
	private CombineLayout	cl_city;
	private CombineLayout	cl_mail;
	private TextView		tv_city;
	
	private Button bt_commit;
	
	@Override
	protected View initView() {
		mRootView = UIUtils.inflate(R.layout.fragment_login_consummateschool);
		
		iv_user_head			= (ImageView) mRootView.findViewById(R.id.iv_user_head);
		cl_employment_direction	= (CombineLayout) mRootView.findViewById(R.id.cl_employment_direction);
		cl_city					= (CombineLayout) mRootView.findViewById(R.id.cl_city);
		cl_mail					= (CombineLayout) mRootView.findViewById(R.id.cl_mail);
		
		// The city row's content text view; its tag holds the expected zip code set in
		// setJobIntent.
		tv_city					= cl_city.getContentTextView();
		
		FrameLayout basicinfo_edit2;
		
		basicinfo_edit2 = getBasicInfoEdit();
		edit_mail = (EditText) basicinfo_edit2.findViewById(R.id.et_txt);
		cl_mail.addContentView(basicinfo_edit2);

		bt_commit = (Button) mRootView.findViewById(R.id.bt_commit);
		
		return mRootView;
	}

	/**
	 * Inflates one basicinfo_edit layout with a hint and fill-parent size, so it fills the mail
	 * row's content area.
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
		tUser = (TUser) getData();

		String AvatarUrl = tUser.getAvatar();
		
		// Uses the two-argument displayAvatar with no custom display options.
		ImageUtils.displayAvatar(iv_user_head, AvatarUrl);
	}
	
	/**
	 * Writes the city name and its zip code together, so the text and the tag stay paired. The
	 * email goes into the editable box, and the function name goes into the direction row.
	 */
	public void setJobIntent(JobIntention info) {
		String expectEmail = info.getContactEmail();
		String expectCityName = info.getExpectCityName();
		String expectZipcode = info.getExpectZipcode();
		String expectPosition = info.getOneFunctionName();
		
		cl_city.setContentTxt(expectCityName);
		tv_city.setTag(expectZipcode);
		
		edit_mail.setText(expectEmail);
		
		cl_employment_direction.setContentTxt(expectPosition);
	}

	/**
	 * The mail row gets no click listener; only the avatar, city, direction and commit button do.
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
		iv_user_head.setOnClickListener(listener);
		cl_city.setOnClickListener(listener);
		cl_employment_direction.setOnClickListener(listener);
		
		bt_commit.setOnClickListener(listener);
	}


	/**
	 * Changes only the visible city text, not the zip tag on tv_city.
	 */
	public void setCity(String city) {
		cl_city.setContentTxt(city);
	}
	
}
