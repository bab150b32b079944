/*
 * Renders the work-experience section of a resume detail screen from a ResumeInfo. initView
 * inflates the shared section layout, titles it and creates an off-screen HtmlTextView.
 * refreshView then does one of two things: it appends one block per company into ll_content, or,
 * when the list is null or empty, it hides the content and edit areas and shows the add prompt.
 * Edit and add share one caller listener tagged "company", and clearView empties the appended
 * blocks.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class CompanyHolder extends BaseHolder<ResumeInfo> {


    private LinearLayout ll_content;
    private LinearLayout ll_edit;
    private LinearLayout ll_add;
    private TextView tv_add;
    private HtmlTextView htmlTextView;
    private TextView tv_require;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("工作经历");
        tv_require = (TextView) contentView.findViewById(R.id.tv_require);
        tv_require.setVisibility(View.VISIBLE);
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        ll_edit = (LinearLayout) contentView.findViewById(R.id.ll_edit);
        ll_add = (LinearLayout) contentView.findViewById(R.id.ll_add);
        tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
        tv_add.setText("添加" + tv_title.getText());
        // This view is never attached to the layout; refreshView only uses it to turn job-content
        // HTML into plain text. It is built from whichever activity BaseActivity reports as
        // foreground at this moment.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());

        return contentView;
    }



    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();

        final int groupType = resumeInfo.getUser().getGroupType();
        // Only a group type of exactly 1 hides the required marker; every other value shows it.
        if (groupType == 1) {
            tv_require.setVisibility(View.GONE);
        } else {
            tv_require.setVisibility(View.VISIBLE);
        }

        List<UserCompanyInfo> userCompanyInfoList = resumeInfo.getUserCompanyInfoList();
        if (userCompanyInfoList != null && userCompanyInfoList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            // Blocks are appended to ll_content without removing earlier ones, so clearView has to
            // run before a repeat refresh, or each company appears twice.
            for (int i = 0; i < userCompanyInfoList.size(); i++) {
                UserCompanyInfo userCompanyInfo = userCompanyInfoList.get(i);

                String title = userCompanyInfo.getName();
                String joinTime = userCompanyInfo.getJoinTime();//入职时间
                String leaveTime = userCompanyInfo.getLeaveTime();//离职时间
                String jobTitle = userCompanyInfo.getJobTitle();//工作title
                String jobContent = userCompanyInfo.getJobContent();//工作内容html
                Long id = userCompanyInfo.getId();

                LinearLayout linearLayout = addElement();
                TextView tv_first = (TextView) linearLayout.findViewById(R.id.tv_first);
                // For example, join 2015.03 and leave 2018.06 give "2015.03-2018.06"; a null time
                // prints as "null".
                tv_first.setText(joinTime + "-" + leaveTime);

                LinearLayout ll_resume_list_content = (LinearLayout) linearLayout.findViewById(R.id.ll_resume_list_content);

                //公司 / 工作title
                View ll_company = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_company = (TextView) ll_company.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(ll_company);
                tv_company.setText(title + "/" + jobTitle);

                //工作内容
                View ll_job_content = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_job_content = (TextView) ll_job_content.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(ll_job_content);
                tv_job_content.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));

                // The HTML is parsed into the helper view and read back with toString, which keeps
                // only the characters. Styling, links and images in the job content are therefore
                // dropped from the row.
                htmlTextView.setHtml(jobContent, new HtmlHttpImageGetter(htmlTextView));
                tv_job_content.setText(htmlTextView.getText().toString());
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the whole inflated entry to ll_content and returns its inner content layout.
     * Callers then look up tv_first inside that inner layout, so tv_first must sit within it.
     */
    private LinearLayout addElement() {
        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }


    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("company");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("company");
    }

    public void clearView() {
        ll_content.removeAllViews();
    }
}
