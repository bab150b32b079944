/*
 * Builds the job-intention section of a resume detail view from one JobIntention, so it shows at
 * most one entry block. initView inflates the shared section layout, shows the required marker and
 * caches the containers. refreshView decides whether the intention is complete by the user's group
 * type: group 1 needs a function name and a city, and every other group needs a rank name, an
 * industry chain name and a salary above zero. A complete intention becomes one block; an
 * incomplete one shows the add prompt. refreshView only appends, so clearView must come first when
 * refreshing again.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.manager.ConfigEnum;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class IntensionHolder extends BaseHolder<ResumeInfo> {
    private LinearLayout ll_content;
    private LinearLayout ll_edit;
    private LinearLayout ll_add;
    private TextView tv_add;
    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("期望工作");
        TextView tv_require = (TextView) view.findViewById(R.id.tv_require);
        // This section marks its required marker visible.
        tv_require.setVisibility(View.VISIBLE);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
        tv_add.setText("添加" + tv_title.getText());
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return view;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();
        JobIntention info = resumeInfo.getJobIntension();
        // A null intention runs no branch, so visibility and content stay as they were left.
        if (info != null) {
            String oneFunctionName = info.getOneFunctionName();
            String expectCityName = info.getExpectCityName();
            // The raw rank number is used only to decide whether the header gets text.
            int workType = info.getJobRank();
            // The display name is looked up from the same rank number. The else branch requires it
            // to be non-empty.
            String jobRank = ConfigEnum.JobLevel.getName(info.getJobRank());
            String engineIndustryChainName = info.getEngineIndustryChainName();
            String engineFunctionName = info.getEngineFunctionName();
            double expectSalary = info.getExpectSalaryYear();
            // The group type picks which set of fields counts as complete.
            int groupType = resumeInfo.getUser().getGroupType();
            if (groupType == 1) {
                // Both values must be non-empty. For example, a function name with an empty city
                // shows the add prompt and no block.
                if (!(StringUtils.isEmpty(oneFunctionName)) && !(StringUtils.isEmpty(expectCityName))) {
                    ll_content.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                    LinearLayout ll = addElement();
                    TextView tv_first = (TextView) ll.findViewById(R.id.tv_first);
                    tv_first.setText(oneFunctionName);

                    LinearLayout ll_resume_list_content = (LinearLayout) ll.findViewById(R.id.ll_resume_list_content);
                    View view_resume_content_textview = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt = (TextView) view_resume_content_textview.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(view_resume_content_textview);

                    tv_txt.setText(expectCityName);
                } else {
                    ll_content.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);
                }
            } else {
                // All three checks must pass. A salary of 0 falls to the add prompt even when both
                // names are present.
                if (!(StringUtils.isEmpty(jobRank)) && !(StringUtils.isEmpty(engineIndustryChainName)) && expectSalary > 0) {
                    ll_content.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                    LinearLayout ll = addElement();
                    TextView tv_first = (TextView) ll.findViewById(R.id.tv_first);
                    // A rank of 0 or below leaves the header empty, even after the name check has
                    // passed.
                    if (workType > 0) {
                        tv_first.setText(jobRank + "");
                    }

                    LinearLayout ll_resume_list_content = (LinearLayout) ll.findViewById(R.id.ll_resume_list_content);
                    View view_resume_content_textview = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt = (TextView) view_resume_content_textview.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(view_resume_content_textview);

                    tv_txt.setText(engineIndustryChainName);

                    View view_resume_content_textview2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt2 = (TextView) view_resume_content_textview2.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(view_resume_content_textview2);

                    if (!StringUtils.isEmpty(expectSalary + "")) {
                        // Joins function, city and salary with slashes and a unit suffix. The
                        // double prints in Java's default form, so a salary of 30 shows as 30.0.
                        tv_txt2.setText(engineFunctionName + " / " + expectCityName + " / " + expectSalary + "万");
                    }
                } else {
                    ll_content.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inflates one list item and attaches it to ll_content. It returns the inner layout that holds
     * tv_first and the rows container.
     */
    private LinearLayout addElement() {

        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }

    /**
     * Removes the entry block but leaves button visibility unchanged.
     */
    public void clearView() {
        ll_content.removeAllViews();
    }

    /**
     * Edit and add share one listener and the same tag, which identifies the section rather than
     * the button.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("intension");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("intension");
    }

}
