/*
 * Builds a vertical list of publication cards from a list of UserPublish records. initView
 * inflates the base layout and creates one HtmlTextView that every record reuses. refreshView
 * walks the list in order, and for each record addElement inflates a card, tags its edit area with
 * the record id and attaches the stored listener. The card then gets a time line and five
 * label-plus-value text rows. setOnClickListener has to run before refreshView, because addElement
 * reads the listener only when it creates each card.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.List;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class PublishListHolder extends BaseHolder<List<UserPublish>> implements View.OnClickListener {


    /**
     * Container that gets one card per record, in list order; refreshView only appends to it.
     */
    private LinearLayout ll_base;

    /**
     * Attached to each card's edit area as the card is created; cards made before it is set keep a
     * null listener.
     */
    private View.OnClickListener listener;


    /**
     * Never added to the layout; it only turns HTML descriptions into plain text, using the
     * foreground activity as its context.
     */
    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_uc_mr_list_base);
        ll_base  = (LinearLayout)contentView.findViewById(R.id.ll_base);
        htmlTextView = new HtmlTextView( BaseActivity.getForegroundActivity() );
        return contentView;
    }

    @Override
    public void refreshView() {
        List<UserPublish> infoList = getData();
        // A null or empty list adds no cards.
        if (infoList != null) {
            if (infoList.size() > 0) {
                for (int i = 0; i < infoList.size(); i++) {
                    UserPublish info = infoList.get(i);

                    String publishTime = info.getPublishTime();
                    String title = info.getTitle();
                    String publications = info.getPublications();
                    String jointlyPeople = info.getJointlyPeople();
                    String link = info.getLink();
                    String description = info.getDescription();

                    int id = info.getId();

                    // The id is turned into a String by concatenation (42 becomes "42") and
                    // becomes the tag on the card's edit area, so a click handler can tell which
                    // record was tapped.
                    View rootView = addElement(id + "");
                    //1.时间
                    TextView tv_first = rootView.findViewById(R.id.tv_first);
                    tv_first.setText(publishTime);
                    //2.开始第一条
                    LinearLayout ll_resume_list_content = rootView.findViewById(R.id.ll_resume_list_content);

                    //第二行
                    View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    // Each row inflates its own copy of the same single-TextView layout, so the
                    // rows share no views.
                    TextView tv_txt2 = ll_line2.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(ll_line2);


                    tv_txt2.setText("作品名称：" + title);


                    //第三行
                    View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt3 = ll_line3.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(ll_line3);


                    tv_txt3.setText("出版社/刊物：" + publications);

                    //第四行
                    View ll_line4 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt4 = ll_line4.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(ll_line4);


                    tv_txt4.setText("发表人：" + jointlyPeople);

                    //第五行
                    View ll_line5 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt5 = ll_line5.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(ll_line5);

                    tv_txt5.setText("作品网址：" + link);


                    //第六行
                    View ll_line6 = UIUtils.inflate(R.layout.view_resume_content_textview);
                    TextView tv_txt6 = ll_line6.findViewById(R.id.tv_txt);
                    ll_resume_list_content.addView(ll_line6);
                    // setHtml parses the markup, with HtmlHttpImageGetter loading any images.
                    // getText().toString() then keeps only the plain characters, so formatting is
                    // dropped from the row.
                    htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
                    tv_txt6.setText("作品介绍：" + htmlTextView.getText().toString());


                    //结尾
                    if (i == infoList.size() - 1) {
                        // Only the last card hides its divider; with 3 records this happens at i
                        // == 2.
                        rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Inflates one card, tags its edit area and adds it to ll_base; the caller fills the returned
     * view.
     */
    private View addElement(String id) {
        View view_resume_content_list = UIUtils.inflate(R.layout.view_resume_content_list2);
        LinearLayout ll_edit = (LinearLayout) view_resume_content_list.findViewById(R.id.ll_edit);
        ll_edit.setTag(id);
        ll_edit.setOnClickListener(listener);

        ll_base.addView(view_resume_content_list);
        return view_resume_content_list;
    }


    /**
     * Affects only cards created after this call.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    public void clearView() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO analytics agent; nothing else here reacts to the view.
        VdsAgent.onClick(this, v);
        v.getId();
    }
}
