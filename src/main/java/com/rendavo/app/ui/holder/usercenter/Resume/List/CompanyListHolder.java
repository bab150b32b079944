/*
 * Builds a read-only list of the user's work history inside ll_base, one row per UserCompanyInfo.
 * refreshView inflates each row through addElement and fills it with a date range, a
 * company/job-title line and a grey job description, then hides the separator under the last row.
 * addElement tags each row's edit area with the entry id and attaches the listener passed to
 * setOnClickListener, so that listener has to be set before refreshView runs. Each refreshView
 * call appends rows, and nothing here removes rows that are already there.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.List;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class CompanyListHolder extends BaseHolder<List<UserCompanyInfo>> implements OnClickListener {

    private LinearLayout ll_base;

    private OnClickListener listener;

    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View inflate = UIUtils.inflate(R.layout.fragment_uc_mr_list_base);
        ll_base = (LinearLayout) inflate.findViewById(R.id.ll_base);
        // One HtmlTextView is kept off screen and reused to turn every description from HTML into
        // text. It takes the foreground activity as its context, so an activity must be in the
        // foreground when initView runs.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return inflate;
    }

    @Override
    public void refreshView() {
        List<UserCompanyInfo> userCompanyInfoList = getData();
        // A null or empty list returns before ll_base is touched, so the container keeps whatever
        // it already held.
        if (userCompanyInfoList == null || userCompanyInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < userCompanyInfoList.size(); i++) {
            UserCompanyInfo userCompanyInfo = userCompanyInfoList.get(i);
            String title = userCompanyInfo.getName();
            String joinTime = userCompanyInfo.getJoinTime();
            String leaveTime = userCompanyInfo.getLeaveTime();
            String jobTitle = userCompanyInfo.getJobTitle();
            String jobContent = userCompanyInfo.getJobContent();

            Long id = userCompanyInfo.getId();


            // The id becomes the row's string tag, for example 42L gives "42". A null Long gives
            // "null".
            View rootView = addElement(id + "");

            TextView tv_first = (TextView) rootView.findViewById(R.id.tv_first);
            // String concatenation prints a null join or leave time as the word null on either
            // side of the dash.
            tv_first.setText(joinTime + "-" + leaveTime);
            LinearLayout ll_resume_list_content = (LinearLayout) rootView.findViewById(R.id.ll_resume_list_content);

            View ll_company = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_company = (TextView) ll_company.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_company);
            tv_company.setText(title + "/" + jobTitle);

            View ll_job_content = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_job_content = (TextView) ll_job_content.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_job_content);
            tv_job_content.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));

            // setHtml parses the description, and toString keeps only the characters of the result
            // without any styling spans, so the row shows plain text.
            htmlTextView.setHtml(jobContent, new HtmlHttpImageGetter(htmlTextView));
            tv_job_content.setText(htmlTextView.getText().toString());

            // Only the final row hides its separator line. With three entries that happens at i ==
            // 2.
            if (i == userCompanyInfoList.size() - 1) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener is read when the row is inflated, so a listener set after refreshView does not
     * reach rows that are already built.
     */
    private View addElement(String id) {
        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list2);
        LinearLayout ll_edit = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_edit);
        ll_edit.setTag(id);
        ll_edit.setOnClickListener(listener);
        ll_base.addView(view_resume_content_list);
        return view_resume_content_list;
    }

    public void clearView() {
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        v.getId();

    }

    public void setOnClickListener(OnClickListener li) {
        this.listener = li;
    }
}
