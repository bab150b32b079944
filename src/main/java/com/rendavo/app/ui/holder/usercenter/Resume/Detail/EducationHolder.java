/*
 * Renders the education section of a resume detail screen from a ResumeInfo. initView inflates the
 * shared section layout with the required marker shown. refreshView appends one block per entry
 * into ll_content, holding the finish year, the school, and a grey degree-and-field line. When the
 * list is null or empty it shows only the add prompt instead. Edit and add share one caller
 * listener tagged "edu", and clearView removes the appended blocks.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class EducationHolder extends BaseHolder<ResumeInfo> {


    private LinearLayout ll_content;
    private LinearLayout ll_edit;
    private LinearLayout ll_add;
    private TextView tv_add;
    private HtmlTextView htmlTextView;
    private ImageView iv_user_head;
    private View.OnClickListener listener;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("教育经历");
        TextView tv_require = (TextView) contentView.findViewById(R.id.tv_require);
        // Nothing later hides this marker, so education always shows as required, unlike the work
        // section.
        tv_require.setVisibility(View.VISIBLE);
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        ll_edit = (LinearLayout) contentView.findViewById(R.id.ll_edit);
        ll_add = (LinearLayout) contentView.findViewById(R.id.ll_add);
        tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
        tv_add.setText("添加" + tv_title.getText());
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());

        return contentView;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();

        List<UserEducationInfo> infoList = resumeInfo.getUserEducationInfoList();
        if (infoList != null && infoList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            // Entries are appended in list order rather than replaced, so clearView must run
            // before each repeat refresh to avoid duplicate blocks.
            for (int i = 0; i < infoList.size(); i++) {
                UserEducationInfo info = infoList.get(i);

                String finishYear = info.getFinishYear();//时间
                String schoolName = info.getSchoolName();
                String degreeName = info.getDegreeName();//学历
                String fieldOfStudy = info.getFieldOfStudy();//专业

                LinearLayout linearLayout = addElement();
                TextView tv_first = (TextView) linearLayout.findViewById(R.id.tv_first);
                tv_first.setText(finishYear);

                // linearLayout already carries this id, and Android's findViewById returns a view
                // itself when its own id matches. The rows therefore go into the same container
                // tv_first was found in.
                LinearLayout ll_resume_list_content = (LinearLayout) linearLayout.findViewById(R.id.ll_resume_list_content);

                //学校
                View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt2 = (TextView) ll_line2.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(ll_line2);
                tv_txt2.setText(schoolName);

                //学历 专业
                View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt3 = (TextView) ll_line3.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(ll_line3);
                tv_txt3.setTextColor(UIUtils.getColor(R.color.colorResumeTitleGray));
                // Degree and field are joined with a middle dot: Bachelor and Physics give
                // "Bachelor · Physics", and a null part prints as "null".
                tv_txt3.setText(degreeName + " · " + fieldOfStudy);
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one inflated entry to ll_content and returns its inner content layout, which the caller
     * fills.
     */
    private LinearLayout addElement() {
        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }


    /**
     * The "edu" tag on both areas lets the shared listener tell this section's edit and add taps
     * apart by reading getTag.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("edu");

        ll_add.setOnClickListener(listener);
        ll_add.setTag("edu");
    }

    public void clearView() {
        ll_content.removeAllViews();
    }
}
