/*
 * Fills a basic-profile form of CombineLayout rows from a TUser. initView finds every row.
 * refreshView writes the values, turning numeric codes into text through ConfigEnum lookups, and
 * ends with setRecruitStatus, which shows one of two field groups. The education and groupType
 * fields are state shared by refreshView, setRecruitStatus and setEducation.
 * refreshResearchDirection reads both to pick which research-direction row is visible. initView
 * must run before setClickListener, refreshView or any setter, since they use the rows it looks
 * up.
 */
package com.rendavo.app.ui.holder.usercenter.basicinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 基本资料holder
 */

public class BasicInfoHolder extends BaseHolder<TUser> {


    private RelativeLayout rl_avatar;
    private ImageView iv_user_head;

    private CombineLayout cl_name;
    private CombineLayout cl_gender;
    private CombineLayout cl_birthdayyear;

    private CombineLayout cl_city;

    private CombineLayout cl_work_year;

    private CombineLayout cl_english_level;
    private CombineLayout cl_education;//最高学历

    private CombineLayout cl_company;

    private CombineLayout cl_title;

    private CombineLayout cl_school;

    private CombineLayout cl_major;//专业

    private CombineLayout cl_cur_education;//当前学历

    private CombineLayout cl_graduate_year;

    private CombineLayout cl_research_direction;//研究方向
    private CombineLayout cl_research_direction2;//研究方向2

    private CombineLayout cl_email;

    private CombineLayout cl_mobilephone;


    /**
     * Copy of the last bound data, set by refreshView.
     */
    private TUser tUser;

    //点击事件
    private View.OnClickListener listener;

    //招聘求职状态
    public int groupType;

    //学历
    public int education;


    @Override
    protected View initView() {

        // Stored in the base class's mRootView, which is also the view returned to the caller.
        mRootView = UIUtils.inflate(R.layout.fragment_uc_bi_main);

        rl_avatar = (RelativeLayout) mRootView.findViewById(R.id.rl_avatar);
        iv_user_head = (ImageView) mRootView.findViewById(R.id.iv_user_head);

        cl_name = (CombineLayout) mRootView.findViewById(R.id.cl_name);
        cl_gender = (CombineLayout) mRootView.findViewById(R.id.cl_gender);
        cl_birthdayyear = (CombineLayout) mRootView.findViewById(R.id.cl_birthdayyear);

        cl_work_year = (CombineLayout) mRootView.findViewById(R.id.cl_work_year);

        cl_english_level = (CombineLayout) mRootView.findViewById(R.id.cl_english_level);
        cl_education = (CombineLayout) mRootView.findViewById(R.id.cl_education);

        cl_company = (CombineLayout) mRootView.findViewById(R.id.cl_company);

        cl_title = (CombineLayout) mRootView.findViewById(R.id.cl_title);

        cl_city = (CombineLayout) mRootView.findViewById(R.id.cl_city);

        cl_research_direction2 = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction2);

        cl_graduate_year = (CombineLayout) mRootView.findViewById(R.id.cl_graduate_year);

        cl_school = (CombineLayout) mRootView.findViewById(R.id.cl_school);

        cl_major = (CombineLayout) mRootView.findViewById(R.id.cl_major);

        cl_cur_education = (CombineLayout) mRootView.findViewById(R.id.cl_cur_education);

        cl_research_direction = (CombineLayout) mRootView.findViewById(R.id.cl_research_direction);

        cl_email = (CombineLayout) mRootView.findViewById(R.id.cl_email);

        cl_mobilephone = (CombineLayout) mRootView.findViewById(R.id.cl_mobilephone);

        return mRootView;
    }

    @Override
    public void refreshView() {
        // The data must not be null, because every line below dereferences tUser directly.
        tUser = getData();

        cl_name.setContentTxt(tUser.getFullname());
        Integer sex = tUser.getSex();
        // The raw Integer sex code goes straight to the lookup, so the null case is left to
        // ConfigEnum.Sex.getName.
        cl_gender.setContentTxt(ConfigEnum.Sex.getName(sex));
        int birthdayYear = tUser.getBirthdayYear();
        // Zero means no year; the row keeps its earlier text. 1990 is shown as "1990年".
        if (birthdayYear != 0) {
            cl_birthdayyear.setContentTxt(birthdayYear + "年");
        }
        cl_company.setContentTxt(tUser.getCurrentCompany());
        cl_title.setContentTxt(tUser.getCurrentJobTitle());

        String AvatarUrl = tUser.getAvatar();

        if (AvatarUrl != null) {
            // The Java literal "\\\\" is two backslash characters, so each doubled backslash in
            // the URL becomes one before the avatar is loaded.
            String replace = AvatarUrl.replace("\\\\", "\\");
            ImageUtils.displayAvatar(iv_user_head, replace);
        }


        cl_email.setContentTxt(tUser.getContactEmail());
        cl_mobilephone.setContentTxt(tUser.getMobile());

        cl_city.setContentTxt(tUser.getCurrentCityName());

        Integer workingYear = tUser.getWorkingYear();
        // A null or non-positive value leaves the row unchanged; only a positive code is looked
        // up.
        if (workingYear != null && workingYear > 0) {
            cl_work_year.setContentTxt(ConfigEnum.UserWorkingYear.getName(workingYear));
        }

        int englishListenLevel = tUser.getEnglishListenLevel();
        int englishReadLevel = tUser.getEnglishReadLevel();
        // Both levels set gives "listen,read", e.g. the two names joined by a comma. One set level
        // shows just that name. Both zero leaves the row untouched.
        if (englishListenLevel != 0 && englishReadLevel != 0) {
            cl_english_level.setContentTxt(ConfigEnum.EnglishListenLevel.getName(englishListenLevel) + "," + ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        } else if (englishListenLevel != 0 && englishReadLevel == 0) {
            cl_english_level.setContentTxt(ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        } else if (englishListenLevel == 0 && englishReadLevel != 0) {
            cl_english_level.setContentTxt(ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        }
        // Stored in the field so refreshResearchDirection can use it later. A positive code fills
        // both the highest-education row and the current-education row with the same label.
        education = tUser.getEducation();
        if (education > 0) {
            cl_education.setContentTxt(ConfigEnum.UserDegree.getName(education));
            cl_cur_education.setContentTxt(ConfigEnum.UserDegree.getName(education));
        }

        cl_school.setContentTxt(tUser.getSchoolName());
        cl_major.setContentTxt(tUser.getProfession());
        String finshSchoolYear = tUser.getFinshSchoolYear();
        // A value already ending in "年" is shown as is; "2015" becomes "2015年". A null or empty
        // value leaves the row unchanged.
        if (!StringUtils.isEmpty(finshSchoolYear) && finshSchoolYear.endsWith("年")) {
            cl_graduate_year.setContentTxt(finshSchoolYear);
        } else if (!StringUtils.isEmpty(finshSchoolYear)) {
            cl_graduate_year.setContentTxt(finshSchoolYear + "年");
        }


        // Both research rows get the same text; setRecruitStatus and refreshResearchDirection
        // decide which one is visible.
        cl_research_direction.setContentTxt(tUser.getResearchDirection());
        cl_research_direction2.setContentTxt(tUser.getResearchDirection());

        groupType = tUser.getGroupType();
        // Runs last, so visibility is applied after all text has been set.
        setRecruitStatus(groupType);

    }


    /**
     * Routes taps on every row, plus both the avatar container and the avatar image, to one
     * listener; the listener can tell them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        iv_user_head.setOnClickListener(listener);
        rl_avatar.setOnClickListener(listener);
        cl_name.setOnClickListener(listener);
        cl_gender.setOnClickListener(listener);
        cl_birthdayyear.setOnClickListener(listener);
        cl_english_level.setOnClickListener(listener);
        cl_company.setOnClickListener(listener);
        cl_title.setOnClickListener(listener);
        cl_school.setOnClickListener(listener);
        cl_major.setOnClickListener(listener);
        cl_work_year.setOnClickListener(listener);
        cl_education.setOnClickListener(listener);
        cl_cur_education.setOnClickListener(listener);
        cl_graduate_year.setOnClickListener(listener);
        cl_research_direction.setOnClickListener(listener);
        cl_research_direction2.setOnClickListener(listener);
        cl_city.setOnClickListener(listener);
        cl_email.setOnClickListener(listener);
        cl_mobilephone.setOnClickListener(listener);
    }


    public void setCity(String city) {
        // Changes only the displayed text; tUser is not updated.
        cl_city.setContentTxt(city);
    }

    /**
     * 1和2分别显示不同的字段组，其他值不改变显示
     */
    public void setRecruitStatus(int ent) {
        // Stored before the switch, so refreshResearchDirection sees the new value in both cases.
        groupType = ent;
        switch (ent) {
            case 1:
                cl_education.setVisibility(View.GONE);
                cl_company.setVisibility(View.GONE);
                cl_title.setVisibility(View.GONE);
                cl_city.setVisibility(View.GONE);
                cl_research_direction2.setVisibility(View.GONE);
                cl_graduate_year.setVisibility(View.VISIBLE);
                cl_school.setVisibility(View.VISIBLE);
                cl_major.setVisibility(View.VISIBLE);
                cl_cur_education.setVisibility(View.VISIBLE);
                // Group 1 does not set the first research row here; this call decides it from
                // education.
                refreshResearchDirection();
                break;
            case 2:
                cl_education.setVisibility(View.VISIBLE);
                cl_company.setVisibility(View.VISIBLE);
                cl_title.setVisibility(View.VISIBLE);
                cl_city.setVisibility(View.VISIBLE);
                cl_research_direction2.setVisibility(View.VISIBLE);
                cl_graduate_year.setVisibility(View.GONE);
                cl_school.setVisibility(View.GONE);
                cl_major.setVisibility(View.GONE);
                cl_cur_education.setVisibility(View.GONE);
                cl_research_direction.setVisibility(View.GONE);
                refreshResearchDirection();
                break;
        }

    }

    /**
     * Changes only which research row is visible; the education rows' text stays as set by
     * refreshView.
     */
    public void setEducation(int education) {
        this.education = education;
        refreshResearchDirection();
    }

    public void refreshResearchDirection() {
        // A row shows only when education is above 2 and groupType matches it. For example,
        // education 3 with groupType 1 shows the first row and hides the second. Education 2, or
        // any groupType other than 1 or 2, hides both.
        if (education > 2 && groupType == 1) {
            cl_research_direction.setVisibility(View.VISIBLE);
        } else {
            cl_research_direction.setVisibility(View.GONE);
        }
        if (education > 2 && groupType == 2) {
            cl_research_direction2.setVisibility(View.VISIBLE);
        } else {
            cl_research_direction2.setVisibility(View.GONE);
        }
    }
}
