/*
 * Shows the basic-information section of a resume detail page. initView inflates the section
 * layout, reuses its first row for the name and appends ten more single-text rows, keeping each
 * row's TextView. refreshView reads the TUser from the bound ResumeInfo and rewrites every row.
 * When the user's group type is 1, four rows are relabelled for school details (graduation year,
 * school, major, current degree) in place of work details. A zero or missing numeric value leaves
 * a row showing only its label, and setOnClickListener wires only the edit view.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 基本信息
 *
 */
public class ResumeBasicInfoHolder extends BaseHolder<ResumeInfo> {

    // 新增的布局
    private View ll_sex, ll_birthdayyear, ll_workingyear, ll_edu, ll_company, ll_job, ll_english, ll_city, ll_mobile, ll_email;

    /**
     * Rows appear in the order they are appended in initView; tv_edu, tv_company, tv_job and
     * tv_city change meaning with the group type.
     */
    private TextView tv_name, tv_sex, tv_birthdayyear, tv_workingyear, tv_edu, tv_company, tv_job, tv_english, tv_city, tv_mobile, tv_email;

    private ImageView iv_user_head;

    private LinearLayout ll_edit;
    // 监听
    private View.OnClickListener listener;

    @Override
    protected View initView() {

        View view = UIUtils.inflate(R.layout.resume_view_basicinfo);

        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

        // The name reuses the layout's existing first row instead of an inflated one, so it stays
        // above every appended row.
        tv_name = (TextView) ll_content.findViewById(R.id.tv_first);

        // Every row is inflated from the same one-line layout and appended in turn, so the order
        // of these blocks is the on-screen order.
        ll_sex = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_sex = (TextView) ll_sex.findViewById(R.id.tv_txt);
        ll_content.addView(ll_sex);

        ll_birthdayyear = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_birthdayyear = (TextView) ll_birthdayyear.findViewById(R.id.tv_txt);
        ll_content.addView(ll_birthdayyear);

        ll_workingyear = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_workingyear = (TextView) ll_workingyear.findViewById(R.id.tv_txt);
        ll_content.addView(ll_workingyear);

        ll_edu = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_edu = (TextView) ll_edu.findViewById(R.id.tv_txt);
        ll_content.addView(ll_edu);

        ll_company = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_company = (TextView) ll_company.findViewById(R.id.tv_txt);
        ll_content.addView(ll_company);

        ll_job = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_job = (TextView) ll_job.findViewById(R.id.tv_txt);
        ll_content.addView(ll_job);

        ll_english = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_english = (TextView) ll_english.findViewById(R.id.tv_txt);
        ll_content.addView(ll_english);

        ll_city = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_city = (TextView) ll_city.findViewById(R.id.tv_txt);
        ll_content.addView(ll_city);


        ll_mobile = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_mobile = (TextView) ll_mobile.findViewById(R.id.tv_txt);
        ll_content.addView(ll_mobile);

        ll_email = UIUtils.inflate(R.layout.view_resume_content_textview);
        tv_email = (TextView) ll_email.findViewById(R.id.tv_txt);
        ll_content.addView(ll_email);

        return view;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();
        // getData must hold a non-null user, since every row below reads from it.
        TUser user = resumeInfo.getUser();
        int groupType = user.getGroupType();

        // Spaces pad the two-character labels to the width of the four-character ones.
        tv_name.setText("姓        名：" + resumeInfo.getUser().getFullname());

        String sex = ConfigEnum.Sex.getName(resumeInfo.getUser().getSex());
        // An empty name from ConfigEnum.Sex leaves the value blank.
        tv_sex.setText("性        别：" + (StringUtils.isEmpty(sex) ? "" : sex));

        int birthdayYear = user.getBirthdayYear();

        // A birth year of 0 counts as unset and shows only the label; for 1990 the row reads
        // "出生年份：1990年".
        if (birthdayYear != 0) {
            tv_birthdayyear.setText("出生年份：" + birthdayYear + "年");
        } else {
            tv_birthdayyear.setText("出生年份：");

        }

        Integer workingYear = user.getWorkingYear();

        // workingYear is boxed, so the null check must come first; null, 0 and negative values all
        // leave the value blank.
        if (workingYear != null && workingYear > 0) {
            tv_workingyear.setText("工作年限：" + ConfigEnum.UserWorkingYear.getName(workingYear));
        } else {
            tv_workingyear.setText("工作年限：");
        }

        int education = user.getEducation();

        // Group type 1 puts school details into the same four rows; any other value shows work
        // details there.
        if (groupType == 1) {
            if (education > 0) {
                String finshSchoolYear = user.getFinshSchoolYear();

                // The 年 suffix is added only when it is missing: "2015" becomes "2015年", while
                // "2015年" is shown unchanged.
                if (!StringUtils.isEmpty(finshSchoolYear) && finshSchoolYear.endsWith("年")) {
                    tv_edu.setText("毕业年份：" + finshSchoolYear);
                } else if (!StringUtils.isEmpty(finshSchoolYear)) {
                    tv_edu.setText("毕业年份：" + finshSchoolYear + "年");
                } else {
                    tv_edu.setText("毕业年份：");
                }

            } else {
                tv_edu.setText("毕业年份：");
            }

            tv_company.setText("毕业院校：" + user.getSchoolName());

            tv_job.setText("所学专业：" + user.getProfession());

            if (education > 0) {
                // In this branch the row held by tv_city shows the current degree, not a city.
                tv_city.setText("当前学历：" + ConfigEnum.UserDegree.getName(education));
            } else {
                tv_city.setText("当前学历：");
            }

        } else {
            if (education > 0) {
                tv_edu.setText("最高学历：" + ConfigEnum.UserDegree.getName(education));
            } else {
                tv_edu.setText("最高学历：");
            }

            tv_company.setText("当前公司：" + user.getCurrentCompany());

            tv_job.setText("职        位：" + user.getCurrentJobTitle());

            tv_city.setText("现居城市：" + user.getCurrentCityName());

        }
        int englishListenLevel = user.getEnglishListenLevel();
        int englishReadLevel = user.getEnglishReadLevel();

        // Listening and reading levels are each optional, with 0 meaning unset. With listening 2
        // and reading 0, only the listening name is shown; when both are set their names are
        // joined by a comma.
        if (englishListenLevel != 0 && englishReadLevel != 0) {
            tv_english.setText("英语水平：" + ConfigEnum.EnglishListenLevel.getName(englishListenLevel) + "," + ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        } else if (englishListenLevel != 0 && englishReadLevel == 0) {
            tv_english.setText("英语水平：" + ConfigEnum.EnglishListenLevel.getName(englishListenLevel));
        } else if (englishListenLevel == 0 && englishReadLevel != 0) {
            tv_english.setText("英语水平：" + ConfigEnum.EnglishReadLevel.getName(englishReadLevel));
        } else {
            tv_english.setText("英语水平：");
        }


        tv_mobile.setText("联系电话：" + user.getMobile());
        tv_email.setText("联系邮箱：" + user.getContactEmail());

    }

    /**
     * Only the edit view is wired, and its tag "basicinfo" tells a shared listener which section
     * was clicked.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("basicinfo");

    }

}
