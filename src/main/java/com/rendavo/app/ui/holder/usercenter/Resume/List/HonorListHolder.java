/*
 * refreshView walks the bound list and, for each honor, calls addElement to inflate a row, tag its
 * edit area with the honor id and attach the listener from setOnClickListener. It then fills the
 * heading with the publish time and appends the five lines. The listener has to be set before
 * refreshView, because each row copies it at build time. The row for the last honor hides its
 * separator, and earlier rows in ll_base are kept when refreshView runs again.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.List;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * Lists the user's honors in ll_base. Each row has the time plus five labelled lines: title,
 * occupation, issuer, link and description.
 */
public class HonorListHolder extends BaseHolder<List<UserHonor>> implements OnClickListener {

    private LinearLayout ll_base;

    private OnClickListener listener;

    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View inflate = UIUtils.inflate(R.layout.fragment_uc_mr_list_base);
        ll_base = (LinearLayout) inflate.findViewById(R.id.ll_base);
        // One HtmlTextView is reused to convert every description. It takes the foreground
        // activity as its context, so an activity must be in the foreground when initView is
        // called.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return inflate;
    }

    @Override
    public void refreshView() {
        List<UserHonor> infoList = getData();
        // A null or empty list returns before ll_base is touched.
        if (infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            UserHonor info = infoList.get(i);
            String publishTime = info.getPublishTime();
            String title = info.getTitle();
            String issuer = info.getIssuer();
            String occupation = info.getOccupation();
            String description = info.getDescription();
            String link = info.getLink();

            int id = info.getId();


            // The id here is an int, so the tag is always a number string, for example 7 gives
            // "7".
            View rootView = addElement(id + "");

            TextView tv_first = (TextView) rootView.findViewById(R.id.tv_first);
            tv_first.setText(publishTime);
            LinearLayout ll_resume_list_content = (LinearLayout) rootView.findViewById(R.id.ll_resume_list_content);

            View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt2 = (TextView) ll_line2.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line2);
            // Each line is a fixed label followed by the field value. A null value prints as the
            // word null after its label.
            tv_txt2.setText("奖项名称：" + title);


            View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt3 = (TextView) ll_line3.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line3);
            tv_txt3.setText("获奖身份：" + occupation);

            View ll_line4 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt4 = (TextView) ll_line4.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line4);
            tv_txt4.setText("颁发机构：" + issuer);

            View ll_line5 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt5 = (TextView) ll_line5.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line5);
            tv_txt5.setText("获奖网址：" + link);

            View ll_line6 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt6 = (TextView) ll_line6.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line6);


            // The description is parsed as HTML, and toString keeps only its characters, dropping
            // styling, before the label is put in front of it.
            htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
            tv_txt6.setText("获奖介绍：" + htmlTextView.getText().toString());


            // Only the last honor's row hides its separator line. For a list of four, that is i ==
            // 3.
            if (i == infoList.size() - 1) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener field is read when each row is built, so a listener set later never reaches
     * rows that already exist.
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
