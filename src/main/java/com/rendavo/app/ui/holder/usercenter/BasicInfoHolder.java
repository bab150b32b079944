/*
 * Binds a TUser to the basic-profile screen: name, gender selector, avatar, work years, education,
 * city, e-mail, introduction, and either current company and title or school and major. initView
 * inflates the layout and looks up each row once, and refreshView then copies the current data
 * into those rows. Work years and education are stored as 1-based codes and shown through string
 * arrays loaded in initView. A single click listener from the caller is attached to every editable
 * row, and setCity lets the caller update the city row alone.
 */
package com.rendavo.app.ui.holder.usercenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.UIUtils;

public class BasicInfoHolder extends BaseHolder<TUser> {
    private ImageView iv_user_head;
    private CombineLayout cl_name,cl_gender,cl_company,cl_title,cl_school,cl_major,cl_city,
             cl_work_year,cl_education,cl_email;
    private LinearLayout ll_selfinduction;
    private TextView tv_selfintroduction_content;
    private LinearLayout ll_female,ll_male;
    /**
     * Labels indexed by education code minus one, so code 1 shows the first entry.
     */
    private String[] educationItems;
    /**
     * Labels indexed by working-year code minus one; the first entry marks a graduate.
     */
    private String[] worksItems;
    /**
     * One listener serves every row; the caller tells the rows apart by view id.
     */
    private View.OnClickListener listener;



    @Override
    protected View initView() {
        mRootView = UIUtils.inflate(R.layout.fragment_uc_bi_main);
        iv_user_head = (ImageView) mRootView.findViewById(R.id.iv_user_head);
        cl_name = (CombineLayout) mRootView.findViewById(R.id.cl_name);
        cl_gender = (CombineLayout) mRootView.findViewById(R.id.cl_gender);
        cl_company = (CombineLayout) mRootView.findViewById(R.id.cl_company);
        cl_title = (CombineLayout) mRootView.findViewById(R.id.cl_title);
        cl_school = (CombineLayout) mRootView.findViewById(R.id.cl_school);
        cl_major = (CombineLayout) mRootView.findViewById(R.id.cl_major);
        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);
        cl_work_year = (CombineLayout) mRootView.findViewById(R.id.cl_work_year);
        cl_education = (CombineLayout) mRootView.findViewById(R.id.cl_education);
        cl_email = (CombineLayout) mRootView.findViewById(R.id.cl_email);
        ll_selfinduction = (LinearLayout) mRootView.findViewById(R.id.ll_selfinduction);
        tv_selfintroduction_content = (TextView) mRootView.findViewById(R.id.tv_selfintroduction_content);
        // The gender picker is inflated separately and stretched to fill the gender row's content
        // area.
        FrameLayout basicinfo_gender = (FrameLayout) UIUtils.inflate(R.layout.basicinfo_gender);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                ,FrameLayout.LayoutParams.MATCH_PARENT);
        basicinfo_gender.setLayoutParams(layoutParams);
        cl_gender.addContentView(basicinfo_gender);
        ll_female = (LinearLayout) mRootView.findViewById(R.id.ll_female);
        ll_male = (LinearLayout) mRootView.findViewById(R.id.ll_male);
        // Both arrays are loaded here because refreshView indexes into them.
        educationItems = UIUtils.getStringArray(R.array.educationItems);
        worksItems = UIUtils.getStringArray(R.array.worksItems);
        return mRootView;
    }

    @Override
    public void refreshView() {
        TUser tUser = getData();
        cl_name.setContentTxt(tUser.getFullname());
        Integer sex = tUser.getSex();
        // When sex is null the previous selection is left as it was.
        if(sex!=null) {
            // 1 = female, 2 = male
            switch (tUser.getSex()) {
                case 1:
                    ll_male.setSelected(false);
                    ll_female.setSelected(true);
                    break;
                case 2:
                    ll_male.setSelected(true);
                    ll_female.setSelected(false);
                    break;
                default:
                    ll_male.setSelected(false);
                    ll_female.setSelected(false);
                    break;
            }
        }
        cl_company.setContentTxt(tUser.getCurrentCompany());
        cl_title.setContentTxt(tUser.getCurrentJobTitle());
        String avatarUrl = tUser.getAvatar();
        if(avatarUrl!=null) {
            // In Java source "\\\\" is two backslashes, so any doubled backslash in the avatar URL
            // collapses to one before it is loaded.
            avatarUrl = avatarUrl.replace("\\\\","\\");
            ImageUtils.displayAvatar(iv_user_head,avatarUrl);
        }

        cl_email.setContentTxt(tUser.getContactEmail());
        cl_city.setContentTxt(tUser.getCurrentCityName());
        tv_selfintroduction_content.setText(tUser.getIntroduction());
        Integer workingYear = tUser.getWorkingYear();
        // Codes must lie in 1..worksItems.length. For example, workingYear 1 gives index 0, shows
        // worksItems[0] and switches to school and major; workingYear 3 shows worksItems[2] with
        // company and title. Null or 0 leaves the text unchanged and shows company and title.
        if(workingYear!=null&&workingYear>0) {
            int workingYearIndex = workingYear-1;
            cl_work_year.setContentTxt(worksItems[workingYearIndex]);
            if (workingYearIndex == 0){
                refreshBottomView(true);
            } else {
                refreshBottomView(false);
            }
        } else {
            refreshBottomView(false);
        }
        Integer education = tUser.getEducation();
        // Same 1-based mapping: education 2 shows educationItems[1]. Null or 0 leaves the row's
        // previous text.
        if(education!=null&&education>0) {
            cl_education.setContentTxt(educationItems[education-1]);
        }

        cl_school.setContentTxt(tUser.getSchoolName());
        cl_major.setContentTxt(tUser.getProfession());
    }

    /**
     * Must be called after initView, because every target view is looked up there.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        iv_user_head.setOnClickListener(listener);
        cl_name.setOnClickListener(listener);
        cl_gender.setOnClickListener(listener);
        cl_company.setOnClickListener(listener);
        cl_title.setOnClickListener(listener);
        cl_school.setOnClickListener(listener);
        cl_major.setOnClickListener(listener);
        cl_work_year.setOnClickListener(listener);
        cl_education.setOnClickListener(listener);
        cl_city.setOnClickListener(listener);
        cl_email.setOnClickListener(listener);
        ll_selfinduction.setOnClickListener(listener);
        ll_female.setOnClickListener(listener);
        ll_male.setOnClickListener(listener);
    }

    /**
     * True shows school and major and hides company and title; false does the reverse. The two
     * pairs are never shown together.
     */
    private void refreshBottomView(boolean graduate) {
        if(graduate) {
            cl_company.setVisibility(View.GONE);
            cl_title.setVisibility(View.GONE);
            cl_school.setVisibility(View.VISIBLE);
            cl_major.setVisibility(View.VISIBLE);
        } else {
            cl_company.setVisibility(View.VISIBLE);
            cl_title.setVisibility(View.VISIBLE);
            cl_school.setVisibility(View.GONE);
            cl_major.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the city row, for example after the user picks a city, without rebinding the
     * whole TUser.
     */
    public void setCity(String city) {
        cl_city.setContentTxt(city);
    }
}
