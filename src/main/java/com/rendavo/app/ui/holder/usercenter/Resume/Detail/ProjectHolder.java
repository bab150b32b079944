/*
 * Builds the project-experience section of a resume detail view from a ResumeInfo. refreshView
 * turns each project into an entry block with a time-range header, a title row and, when a
 * description exists, a gray description row rendered from HTML through one shared HtmlTextView.
 * An empty or null list hides the content and edit views and shows the add prompt. refreshView
 * only appends, so clearView must run before a repeated refresh. setOnClickListener routes edit
 * and add taps to one listener tagged with the section name.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class ProjectHolder extends BaseHolder<ResumeInfo> {

    private LinearLayout ll_content;
    private LinearLayout ll_edit;

    private LinearLayout ll_add;
    private TextView tv_add;
    /**
     * Converter shared by all entries. It is never shown itself; its text is read right after each
     * setHtml call.
     */
    private HtmlTextView htmlTextView;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("项目经验");
        TextView tv_require = (TextView) view.findViewById(R.id.tv_require);
        tv_require.setVisibility(View.GONE);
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
        List<UserProjectInfo> infoList = resumeInfo.getUserProjectInfoList();
        // A null list and an empty list are handled the same and show only the add prompt.
        if (infoList != null && infoList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            for (int i = 0; i < infoList.size(); i++) {
                UserProjectInfo info = infoList.get(i);
                String startTime = info.getStartTime();
                String finishTime = info.getFinishTime();
                String title = info.getTitle();
                String description = info.getDescription();

                LinearLayout ll = addElement();

                TextView tv_first = (TextView) ll.findViewById(R.id.tv_first);
                // The header joins start and finish with a spaced dash. For example, start S and
                // finish F give "S - F".
                tv_first.setText(startTime + " - " + finishTime);


                LinearLayout ll_resume_list_content = (LinearLayout) ll.findViewById(R.id.ll_resume_list_content);

                View view_resume_content_textview = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt = (TextView) view_resume_content_textview.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview);
                // The title row is always added, even when the description row is skipped.
                tv_txt.setText(title);

                // The description row is added only when StringUtils.isEmpty rejects the text.
                // Entries without a description have just the title row.
                if(!StringUtils.isEmpty(description)) {
                    View view_resume_content_textview2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt2 = (TextView) view_resume_content_textview2.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(view_resume_content_textview2);
                    // Gray text sets the description apart from the title row above it.
                    tv_txt2.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));
                    htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
                    // toString drops the HTML formatting and keeps only the plain characters.
                    tv_txt2.setText(htmlTextView.getText().toString());
                }

            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one list item, attaches it to ll_content and returns the inner layout that callers
     * search.
     */
    private LinearLayout addElement() {

        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }


    /**
     * Both buttons carry the same tag, so the listener can identify the section but not which
     * button was pressed.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("project");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("project");
    }

    /**
     * Removes the entry blocks only. Button visibility changes on the next refreshView.
     */
    public void clearView() {
        ll_content.removeAllViews();
    }

}
