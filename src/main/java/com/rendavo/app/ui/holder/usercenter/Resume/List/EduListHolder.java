/*
 * Builds a read-only list of the user's education inside ll_base, one row per UserEducationInfo.
 * Each row is headed by the finish year, followed by the school name and a grey line that joins
 * degree and field of study. addElement inflates each row, tags its edit area with the entry id
 * and attaches the listener from setOnClickListener, so that listener must be set before
 * refreshView. The last row's separator is hidden, and rows from an earlier refreshView call stay
 * in place.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.List;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class EduListHolder extends BaseHolder<List<UserEducationInfo>> implements OnClickListener {

    private LinearLayout ll_base;

    private OnClickListener listener;

    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View inflate = UIUtils.inflate(R.layout.fragment_uc_mr_list_base);
        ll_base = (LinearLayout) inflate.findViewById(R.id.ll_base);
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return inflate;
    }

    @Override
    public void refreshView() {
        List<UserEducationInfo> infoList = getData();
        // A null or empty list returns at once and leaves ll_base unchanged.
        if (infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            UserEducationInfo info = infoList.get(i);
            String finishYear = info.getFinishYear();
            String schoolName = info.getSchoolName();
            String degreeName = info.getDegreeName();
            String fieldOfStudy = info.getFieldOfStudy();

            Long id = info.getId();


            // The Long id becomes the tag string, for example 15L gives "15". A null id gives
            // "null".
            View rootView = addElement(id + "");

            TextView tv_first = (TextView) rootView.findViewById(R.id.tv_first);
            tv_first.setText(finishYear);
            LinearLayout ll_resume_list_content = (LinearLayout) rootView.findViewById(R.id.ll_resume_list_content);

            View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt2 = (TextView) ll_line2.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line2);
            tv_txt2.setText(schoolName);


            View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
            TextView tv_txt3 = (TextView) ll_line3.findViewById(R.id.tv_txt);
            ll_resume_list_content.addView(ll_line3);
            tv_txt3.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));
            // The degree and field are joined with a middle dot. Either one being null prints as
            // the word null in its place.
            tv_txt3.setText(degreeName + " · " + fieldOfStudy);

            // The separator is hidden only on the last row, for example i == 1 when there are two
            // entries.
            if (i == infoList.size() - 1) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener is captured when the row is built, so it must already be set when refreshView
     * calls this method.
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
