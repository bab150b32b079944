/*
 * Builds an older one-screen resume summary from a ResumeInfo. initView looks up three row
 * containers, three add buttons and four CombineLayout entries. refreshView appends one
 * item_resume row per work, education and project entry through addView, then sets the status text
 * for expected job and attachment. setOnClickListener wires the fixed buttons and entries at once,
 * while addView gives each row the listener stored by setOnEditClickListener, so that one must be
 * set before refreshView. clearView empties the three containers so rows do not pile up.
 */
package com.rendavo.app.ui.holder.usercenter.Resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class ResumeHolderOld extends BaseHolder<ResumeInfo> {
    /**
     * These values are stored on each row under R.id.tag_first and choose its container in
     * addView, so a click handler can tell which list a row belongs to.
     */
    private final int ADDTYPE_WORK = 0;
    private final int ADDTYPE_EDU = 1;
    private final int ADDTYPE_PROJECT = 2;
    private LinearLayout ll_workadd_zone;
    private LinearLayout ll_project_zone;
    private LinearLayout ll_education_zone;
    private RelativeLayout rl_workadd;
    private RelativeLayout rl_education;
    private RelativeLayout rl_project;
    private CombineLayout cl_expectwork;
    private CombineLayout cl_attachment;
    private CombineLayout cl_mobilephone;
    private CombineLayout cl_contactemail;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_mr_main_old);
        ll_workadd_zone = (LinearLayout) contentView.findViewById(R.id.ll_workadd);
        ll_education_zone = (LinearLayout) contentView.findViewById(R.id.ll_education);
        ll_project_zone = (LinearLayout) contentView.findViewById(R.id.ll_project);



        rl_workadd = (RelativeLayout) contentView.findViewById(R.id.rl_workadd);
        rl_education = (RelativeLayout) contentView.findViewById(R.id.rl_education);
        rl_project = (RelativeLayout) contentView.findViewById(R.id.rl_project);
        cl_expectwork = (CombineLayout) contentView.findViewById(R.id.cl_expectwork);
        cl_contactemail = (CombineLayout) contentView.findViewById(R.id.cl_contactemail);
        cl_attachment = (CombineLayout) contentView.findViewById(R.id.cl_attachment);
        cl_mobilephone = (CombineLayout) contentView.findViewById(R.id.cl_mobilephone);
        return contentView;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();

        //工作经历
        List<UserCompanyInfo> userCompanyInfoList = resumeInfo.getUserCompanyInfoList();
        // A null or empty list adds no rows, and the container keeps whatever it already holds.
        if (userCompanyInfoList != null && userCompanyInfoList.size() > 0) {
            for (int i = 0; i < userCompanyInfoList.size(); i++) {
                UserCompanyInfo userCompanyInfo = userCompanyInfoList.get(i);
                String title = userCompanyInfo.getName();
                String joinTime = userCompanyInfo.getJoinTime();
                String leaveTime = userCompanyInfo.getLeaveTime();
                Long id = userCompanyInfo.getId();


                // The row content is the date range: join 2016 and leave 2019 give "2016-2019".
                // The company name becomes the row title.
                addView(ADDTYPE_WORK, id, title, joinTime + "-" + leaveTime);
            }
        }

        //教育经历
        List<UserEducationInfo> userEducationInfoList = resumeInfo.getUserEducationInfoList();
        if (userEducationInfoList != null && userEducationInfoList.size() > 0) {
            for (int i = 0; i < userEducationInfoList.size(); i++) {
                UserEducationInfo userEducationInfo = userEducationInfoList.get(i);

                String schoolName = userEducationInfo.getSchoolName();
                String finishYear = userEducationInfo.getFinishYear();
                Long id = userEducationInfo.getId();

                // Education rows show only the finish year as content, not a range.
                addView(ADDTYPE_EDU, id, schoolName, finishYear);
            }
        }

        //项目经历
        List<UserProjectInfo> userProjectInfoList = resumeInfo.getUserProjectInfoList();
        if (userProjectInfoList != null && userProjectInfoList.size() > 0) {
            for (int i = 0; i < userProjectInfoList.size(); i++) {
                UserProjectInfo userProjectInfo = userProjectInfoList.get(i);

                String title = userProjectInfo.getTitle();
                String startTime = userProjectInfo.getStartTime();
                String finishTime = userProjectInfo.getFinishTime();
                Long id = userProjectInfo.getId();

                addView(ADDTYPE_PROJECT, id, title, startTime + "-" + finishTime);
            }
        }

        //期望工作
        boolean hasExpectJob = resumeInfo.isHasExpectJob();
        // A filled expected job only gets a tap-for-more prompt here, not its details.
        if (hasExpectJob) {
            cl_expectwork.setContentTxt(UIUtils.getString(R.string.resume_expect_clickformore));
        } else {
            cl_expectwork.setContentTxt(UIUtils.getString(R.string.resume_notfilled));
        }

        //简历附件
        Boolean uploadResume = resumeInfo.getUploadResume();
        // Boolean.TRUE.equals treats a null upload flag as false, so a missing value shows the
        // not-uploaded text instead of throwing on unboxing.
        if (Boolean.TRUE.equals(uploadResume)) {
            cl_attachment.setContentTxt(UIUtils.getString(R.string.resume_attachment_hasuploaded));
        } else {
            cl_attachment.setContentTxt(UIUtils.getString(R.string.resume_attachment_noupload));
        }

    }

    /**
     * 添加一个item
     *
     * @param addtype ADDTYPE_WORK 工作经历 ADDTYPE_EDU 教育经历 ADDTYPE_PROJECT 项目经历
     * @param title   标题
     */
    private void addView(int addtype, Long id, String title, String content) {
        CombineLayout combineLayout = (CombineLayout) UIUtils.inflate(R.layout.item_resume);
        combineLayout.setContentTxt(content);
        combineLayout.setContentTitle(title);
        // Type and id are kept as view tags under two separate keys, so a click handler can read
        // both from the clicked row alone.
        combineLayout.setTag(R.id.tag_first, addtype);
        combineLayout.setTag(R.id.tag_second, id);
        // The row keeps the edit listener stored at this moment; setting a new one later does not
        // reach rows already built.
        combineLayout.setOnClickListener(listener);


        // Any addtype other than the three constants builds a row that is attached to no
        // container, so it never appears.
        switch (addtype) {
            case ADDTYPE_WORK:
                ll_workadd_zone.addView(combineLayout);
                break;
            case ADDTYPE_EDU:
                ll_education_zone.addView(combineLayout);
                break;
            case ADDTYPE_PROJECT:
                ll_project_zone.addView(combineLayout);
                break;
        }
    }

    /**
     * This listener is set only through setOnEditClickListener and is given to each dynamically
     * built row. It is kept separate from the listener passed to setOnClickListener.
     */
    private View.OnClickListener listener;

    public void setOnClickListener(View.OnClickListener listener) {
        rl_workadd.setOnClickListener(listener);
        rl_education.setOnClickListener(listener);
        rl_project.setOnClickListener(listener);
        cl_expectwork.setOnClickListener(listener);
        cl_contactemail.setOnClickListener(listener);
        cl_attachment.setOnClickListener(listener);
        cl_mobilephone.setOnClickListener(listener);
    }

    public void setOnEditClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the dynamic rows are removed; the fixed entries keep the text they were last given.
     */
    public void clearView() {
        ll_workadd_zone.removeAllViews();
        ll_education_zone.removeAllViews();
        ll_project_zone.removeAllViews();
    }
}
