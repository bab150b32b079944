/*
 * Builds the honors section of a resume detail view from a ResumeInfo. initView inflates the
 * shared section layout, sets the section title, hides the required marker and caches the content,
 * edit and add containers. refreshView reads the honor list and either appends one entry block per
 * honor or shows only the add prompt. Because refreshView only appends views, clearView has to run
 * before a repeated refresh, or the old entries stay and the new ones are added after them.
 * setOnClickListener sends both edit and add taps to one listener and tags them with the section
 * name.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class HonorHolder extends BaseHolder<ResumeInfo> {

    /**
     * Holds one entry block per honor. It is visible only while the list is non-empty, and only
     * clearView empties it.
     */
    private LinearLayout ll_content;
    private LinearLayout ll_edit;

    private LinearLayout ll_add;
    private TextView tv_add;
    /**
     * Shared HTML converter, reused for every entry. Each setHtml call replaces the previous text,
     * so the text is read straight after it is set.
     */
    private HtmlTextView htmlTextView;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.resume_view_base);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("荣誉奖项");
        TextView tv_require = (TextView) view.findViewById(R.id.tv_require);
        tv_require.setVisibility(View.GONE);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
        // The add label is built from the title text, so it changes whenever the title changes.
        tv_add.setText("添加" + tv_title.getText());
        // This view is never added to the returned layout. It only turns description HTML into
        // text.
        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());
        return view;
    }


    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();
        List<UserHonor> infoList = resumeInfo.getUserHonorList();
        // A null list and an empty list are treated the same: the content and edit views are
        // hidden and only the add prompt shows.
        if (infoList != null && infoList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            // Each honor gets its own block from addElement. Its rows are added in a fixed order:
            // name, role, issuer, link, introduction.
            for (int i = 0; i < infoList.size(); i++) {
                UserHonor info = infoList.get(i);
                String startTime = info.getPublishTime();
                String title = info.getTitle();
                String issuer = info.getIssuer();
                String occupation = info.getOccupation();
                String description = info.getDescription();
                String link = info.getLink();

                LinearLayout ll = addElement();

                TextView tv_first = (TextView) ll.findViewById(R.id.tv_first);
                // The publish time becomes the header line of the block.
                tv_first.setText(startTime);


                LinearLayout ll_resume_list_content = (LinearLayout) ll.findViewById(R.id.ll_resume_list_content);

                View view_resume_content_textview2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt2 = (TextView) view_resume_content_textview2.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview2);
                tv_txt2.setText("奖项名称：" + title);

                View view_resume_content_textview3 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt3 = (TextView) view_resume_content_textview3.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview3);
                tv_txt3.setText("获奖身份：" + occupation);

                View view_resume_content_textview4 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt4 = (TextView) view_resume_content_textview4.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview4);
                tv_txt4.setText("颁发机构：" + issuer);

                View view_resume_content_textview5 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt5 = (TextView) view_resume_content_textview5.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview5);
                // The link is the only field checked for null here. A null link shows the label
                // with nothing after it.
                tv_txt5.setText("获奖网址：" + (link == null ? "" : link));

                View view_resume_content_textview6 = UIUtils.inflate(R.layout.view_resume_content_textview);
                TextView tv_txt6 = (TextView) view_resume_content_textview6.findViewById(R.id.tv_txt);
                ll_resume_list_content.addView(view_resume_content_textview6);
                // The description goes through the shared HtmlTextView. The result is flattened
                // with toString, which drops span formatting and keeps only the characters.
                htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
                tv_txt6.setText("获奖介绍：" + htmlTextView.getText().toString());

            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates one list item and attaches it to ll_content right away. It returns the item's inner
     * layout, which callers search for tv_first and the rows container.
     */
    private LinearLayout addElement() {

        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list);
        LinearLayout ll_resume_list_content = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_resume_list_content);
        ll_content.addView(view_resume_content_list);
        return ll_resume_list_content;
    }


    /**
     * Needs ll_edit and ll_add from initView. Both buttons get the same tag, so the listener can
     * tell which section was tapped but not whether edit or add was pressed.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("honor");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("honor");
    }

    /**
     * Removes only the entry blocks. Button visibility stays as it is until the next refreshView.
     */
    public void clearView() {
        ll_content.removeAllViews();
    }

}
