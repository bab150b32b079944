/*
 * Shows the self-evaluation section of a resume detail page as a single plain text row. initView
 * titles the shared frame, hides its required marker and caches the text, edit and add views.
 * refreshView then shows either the introduction together with the edit entry or only the add
 * prompt.
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

/**
 * 自我评价
 *
 */
public class SelfIntroductionHolder extends BaseHolder<ResumeInfo> {

    // 进入编辑
    private LinearLayout ll_edit;
    // 添加
    private LinearLayout ll_add;

    private TextView tv_first, tv_add;

    private HtmlTextView htmlTextView;

    @Override
    protected View initView() {

        View view = UIUtils.inflate(R.layout.resume_view_selfinduction);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("自我评价");

        TextView tv_require = (TextView) view.findViewById(R.id.tv_require);
        tv_require.setVisibility(View.GONE);

        tv_first = (TextView) view.findViewById(R.id.tv_first);

        // 进入编辑布局
        ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);

        // 新建添加时的布局
        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        tv_add = (TextView) ll_add.findViewById(R.id.tv_add);
        // The prompt text follows the title and reads "添加自我评价".
        tv_add.setText("添加" + tv_title.getText());

        htmlTextView = new HtmlTextView(BaseActivity.getForegroundActivity());

        return view;
    }

    @Override
    public void refreshView() {
        ResumeInfo resumeInfo = getData();
        String introduction = resumeInfo.getIntroduction();

        // An empty introduction switches to the add prompt. The text row and the edit view are
        // shown or hidden together, so only one of the two states is visible.
        if (!StringUtils.isEmpty(introduction)) {
            tv_first.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            // The introduction is set as it stands, without HTML conversion.
            tv_first.setText(introduction);

        } else {
            tv_first.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Edit and add share one listener and the tag "selfIntroduction", so the handler gets the same
     * section tag from either view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("selfIntroduction");

        ll_add.setOnClickListener(listener);
        ll_add.setTag("selfIntroduction");

    }

}
