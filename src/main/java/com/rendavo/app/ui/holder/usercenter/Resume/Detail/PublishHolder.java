/*
 * Renders the published-works section of a resume detail page. initView inflates the shared
 * section frame, titles it, hides its required marker and caches the content, edit and add
 * containers. refreshView reads the publish list from the bound ResumeInfo and either appends one
 * block per entry into ll_content or switches to the add prompt when the list is null or empty.
 * Each block comes from addElement and gets a date line plus five text rows, the last one turned
 * from HTML into plain text through a shared off-screen HtmlTextView. refreshView only appends, so
 * clearView must run before a repeat refresh or earlier blocks stay on screen.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlHttpImageGetter;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * 出版作品
 *
 */
public class PublishHolder extends BaseHolder<ResumeInfo> {
	// 新增一部分布局
	private LinearLayout ll_content;

	/**
	 * Text of the add prompt, built from the section title so it reads "添加出版作品".
	 */
	private TextView tv_add; // 新增的内容

	// 进入编辑布局
	private LinearLayout ll_edit;

	// 新建并添加时的布局
	private LinearLayout ll_add;

	/**
	 * Off-screen renderer used only to turn each description's HTML into plain text; it is not
	 * attached to the layout here.
	 */
	private HtmlTextView htmlTextView;

	@Override
	protected View initView() {

		View view = UIUtils.inflate(R.layout.resume_view_base);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("出版作品");

		TextView tv_require = (TextView) view.findViewById(R.id.tv_require);
		tv_require.setVisibility(View.GONE);

		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

		// 进入编辑布局
		ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

		// 新建并添加时的布局
		ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
		tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
		tv_add.setText("添加" + tv_title.getText());

		htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());

		return view;
	}

	@Override
	public void refreshView() {
		ResumeInfo resumeInfo = getData();

		List<UserPublish> infoList = resumeInfo.getUserPublishList();

		// A null list is handled the same as an empty one: content and edit are hidden and only
		// the add prompt shows.
		if (infoList != null && infoList.size() > 0) {
			ll_content.setVisibility(View.VISIBLE);

			ll_edit.setVisibility(View.VISIBLE);

			ll_add.setVisibility(View.GONE);

			for (int i = 0; i < infoList.size(); i++) {

				UserPublish info = infoList.get(i);

				String publishTime = info.getPublishTime();

				String title = info.getTitle();

				String publications = info.getPublications();

				String jointlyPeople = info.getJointlyPeople();

				String link = info.getLink();

				String description = info.getDescription();

				// Each entry gets a new block appended after any existing ones, and nothing in
				// this loop removes earlier blocks.
				LinearLayout ll_content_view = addElement();

				// addElement returns the inner list layout, so tv_first has to sit inside that
				// layout for this lookup to find it.
				TextView tv_first = (TextView) ll_content_view.findViewById(R.id.tv_first);
				tv_first.setText(publishTime);

				// findViewById first checks the view's own id, so this returns ll_content_view
				// itself and the rows below land after tv_first in that same layout.
				LinearLayout ll_resume_list_content = (LinearLayout) ll_content_view.findViewById(R.id.ll_resume_list_content);

				View ll_line2 = UIUtils.inflate(R.layout.view_resume_content_textview);
				TextView tv_txt2 = (TextView) ll_line2.findViewById(R.id.tv_txt);
				ll_resume_list_content.addView(ll_line2);
				tv_txt2.setText("作品名称：" + title);

				View ll_line3 = UIUtils.inflate(R.layout.view_resume_content_textview);
				TextView tv_txt3 = (TextView) ll_line3.findViewById(R.id.tv_txt);
				ll_resume_list_content.addView(ll_line3);
				tv_txt3.setText("出版社/刊物：" + publications);

				View ll_line4 = UIUtils.inflate(R.layout.view_resume_content_textview);
				TextView tv_txt4 = (TextView) ll_line4.findViewById(R.id.tv_txt);
				ll_resume_list_content.addView(ll_line4);
				tv_txt4.setText("发表人：" + jointlyPeople);

				View ll_line5 = UIUtils.inflate(R.layout.view_resume_content_textview);
				TextView tv_txt5 = (TextView) ll_line5.findViewById(R.id.tv_txt);
				ll_resume_list_content.addView(ll_line5);
				// A null link shows an empty value after the label.
				tv_txt5.setText("作品网址：" + (link == null ? "" : link));

				View ll_line6 = UIUtils.inflate(R.layout.view_resume_content_textview);
				TextView tv_txt6 = (TextView) ll_line6.findViewById(R.id.tv_txt);
				ll_resume_list_content.addView(ll_line6);
				// The one renderer is overwritten for every entry, so its text is read at once,
				// before the next iteration replaces it.
				htmlTextView.setHtml(description, new HtmlHttpImageGetter(htmlTextView));
				// toString keeps only the characters of the rendered text, so links and other
				// formatting from the HTML are not shown.
				tv_txt6.setText("作品介绍：" + htmlTextView.getText().toString());

			}

		} else {
			ll_content.setVisibility(View.GONE);

			ll_edit.setVisibility(View.GONE);

			ll_add.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Inflates one list block, attaches it to ll_content and returns its inner layout, which is
	 * where the caller places the date and the field rows.
	 */
	private LinearLayout addElement() {
		View view_content_list = UIUtils.inflate(R.layout.view_resume_content_list);

		LinearLayout ll_resume_list_content = (LinearLayout) view_content_list.findViewById(R.id.ll_resume_list_content);

		ll_content.addView(view_content_list);
		return ll_resume_list_content;

	}

	public void setOnClickListener(View.OnClickListener listener) {
		ll_edit.setOnClickListener(listener);
		// Edit and add carry the same tag, so a listener shared between them reads "publish" from
		// whichever view was clicked.
		ll_edit.setTag("publish");

		ll_add.setOnClickListener(listener);
		ll_add.setTag("publish");
	}

	public void clearView() {
		// Drops every block that refreshView appended; call it before refreshing again to avoid
		// repeated entries.
		ll_content.removeAllViews();

	}

}
