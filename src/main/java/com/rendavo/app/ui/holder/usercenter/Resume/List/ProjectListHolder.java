/*
 * Builds a read-only list of the user's projects in ll_base, one row per UserProjectInfo. Each row
 * is headed by the start and finish times, followed by the title and, when present, a grey
 * description converted from HTML to plain text. addElement inflates each row, tags its edit area
 * with the project id and attaches the listener from setOnClickListener, so that listener must be
 * set before refreshView. The last row's separator is hidden, and repeated refreshView calls add
 * to the rows already in ll_base.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.List;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class ProjectListHolder extends BaseHolder<List<UserProjectInfo>> implements OnClickListener {

    private LinearLayout ll_base;

    private OnClickListener listener;

    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View inflate = UIUtils.inflate(R.layout.fragment_uc_mr_list_base);
        ll_base = (LinearLayout) inflate.findViewById(R.id.ll_base);
        // The shared HtmlTextView is created with the foreground activity as its context, so an
        // activity must be in the foreground at this point.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return inflate;
    }

    @Override
    public void refreshView() {
        List<UserProjectInfo> infoList = getData();
        // A null or empty list returns at once, and ll_base keeps its current children.
        if (infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            UserProjectInfo info = infoList.get(i);
            String startTime = info.getStartTime();
            String finishTime = info.getFinishTime();
            String title = info.getTitle();
            String description = info.getDescription();

            Long id = info.getId();


            // The Long id becomes a string tag, for example 9L gives "9". A null id gives "null".
            View rootView = addElement(id + "");

            TextView tv_first = (TextView) rootView.findViewById(R.id.tv_first);
            // The two times are joined with a spaced dash. A missing time prints as the word null.
            tv_first.setText(startTime + " - " + finishTime);
            LinearLayout ll_resume_list_content = (LinearLayout) rootView.findViewById(R.id.ll_resume_list_content);

            View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt2 = (TextView) ll_line2.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line2);
            tv_txt2.setText(title);


            // The description line is added only when StringUtils.isEmpty reports false, so a
            // project without a description shows just the heading and the title.
            if (!StringUtils.isEmpty(description)) {
                View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt3 = (TextView) ll_line3.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(ll_line3);
                tv_txt3.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));
                // The HTML is parsed by the shared view, and toString keeps only the plain
                // characters for the row.
                htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
                tv_txt3.setText(htmlTextView.getText().toString());
            }

            // Only the final row hides its separator. With a single project that happens at i ==
            // 0.
            if (i == infoList.size() - 1) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener is copied onto the row as it is inflated, so it has to be set before
     * refreshView calls this method.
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
