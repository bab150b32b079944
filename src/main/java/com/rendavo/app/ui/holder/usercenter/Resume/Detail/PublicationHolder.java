/*
 * Builds the patent section of a resume detail view from a ResumeInfo. initView inflates the
 * shared section layout, hides the required marker, caches the containers and creates one
 * HtmlTextView for converting descriptions. refreshView gives each patent an entry block headed by
 * its publish time, with six rows below: name, location with status, number, inventors, link, and
 * a two-line introduction. An empty or null list shows only the add prompt. refreshView only
 * appends views, so clearView must be called before refreshing again. setOnClickListener routes
 * edit and add to one listener with a section tag.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class PublicationHolder extends BaseHolder<ResumeInfo> {

    private LinearLayout ll_content;
    private LinearLayout ll_edit;

    private LinearLayout ll_add;
    private TextView tv_add;
    /**
     * Converter shared by all entries. Each setHtml overwrites the previous description, so the
     * text is read right away.
     */
    private HtmlTextView htmlTextView;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("专利发明");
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
        List<UserPublication> infoList = resumeInfo.getUserPublicationList();
        // A null list and an empty list both show the add prompt and hide the content and edit
        // views.
        if (infoList != null && infoList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            // Each patent gets its own block from addElement. Rows are added in a fixed order
            // under the publish-time header.
            for (int i = 0; i < infoList.size(); i++) {
                UserPublication info = infoList.get(i);
                String publishTime = info.getPublishTime();
                String title = info.getTitle();
                String patentOfficeLocation = info.getPatentOfficeLocation();
                int publishStatus = info.getPublishStatus();
                String patentNo = info.getPatentNo();
                String authors = info.getAuthors();
                String link = info.getLink();
                String description = info.getDescription();
                LinearLayout ll = addElement();

                TextView tv_first = (TextView) ll.findViewById(R.id.tv_first);
                tv_first.setText(publishTime);


                LinearLayout ll_resume_list_content = (LinearLayout) ll.findViewById(R.id.ll_resume_list_content);

                View view_resume_content_textview2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt2 = (TextView) view_resume_content_textview2.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview2);
                tv_txt2.setText("专利名称：" + title);

                View view_resume_content_textview3 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt3 = (TextView) view_resume_content_textview3.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview3);
                // Location and status share one row, separated by spaces. A status of 0 selects
                // the first label, and any other value, including negatives, selects the second.
                tv_txt3.setText("专利所在地：" + patentOfficeLocation + "       " + "状态：" + (publishStatus == 0 ? "已颁布" : "审核中"));

                View view_resume_content_textview4 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt4 = (TextView) view_resume_content_textview4.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview4);
                tv_txt4.setText("专利号：" + patentNo);

                View view_resume_content_textview5 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt5 = (TextView) view_resume_content_textview5.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview5);
                tv_txt5.setText("发明人：" + authors);

                View view_resume_content_textview6 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt6 = (TextView) view_resume_content_textview6.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview6);
                // Only the link is checked for null. A null link leaves the label with nothing
                // after it.
                tv_txt6.setText("专利网址：" + (link == null ? "" : link));

                View view_resume_content_textview7 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt7 = (TextView) view_resume_content_textview7.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview7);
                // The description is converted with the shared HtmlTextView and then flattened
                // with toString, which drops the formatting.
                htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
                tv_txt7.setText("专利介绍：" + htmlTextView.getText().toString());
                // setLines fixes the row at exactly two lines tall, even for short text. Together
                // with the END ellipsis, longer introductions are cut off with an ellipsis.
                tv_txt7.setLines(2);
                tv_txt7.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one list item, attaches it to ll_content at once and returns the inner layout that
     * holds tv_first and the rows.
     */
    private LinearLayout addElement() {

        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }


    /**
     * Requires the views from initView. Edit and add share one listener and the same tag.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("publication");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("publication");
    }

    /**
     * Clears only the entry blocks. The edit and add visibility stays until the next refreshView.
     */
    public void clearView() {
        ll_content.removeAllViews();
    }

}
