/*
 * Renders the resume's single custom module, whose title and text both come from the bound
 * ResumeInfo. initView inflates the custom layout with the required marker hidden. refreshView
 * shows the stored title and content when StringUtils.isEmpty reports content, and otherwise
 * resets to the default title with only the add prompt visible. Edit and add share one listener,
 * both tagged "custom".
 */
package com.rendavo.app.ui.holder.usercenter.Resume.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserCuntom;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.texthtmlview.HtmlTextView;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class CustomHolder extends BaseHolder<ResumeInfo> {


    private LinearLayout ll_edit;
    private LinearLayout ll_add;
    private TextView tv_add;
    private HtmlTextView htmlTextView;
    private TextView tv_first;
    private TextView tv_title;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.resume_view_custom);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("自定义模块");
        TextView tv_require = (TextView) contentView.findViewById(R.id.tv_require);
        tv_require.setVisibility(View.GONE);
        tv_first = (TextView) contentView.findViewById(R.id.tv_first);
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

        // refreshView needs getUserCuntom to return a non-null value; a null one makes the next
        // line throw a NullPointerException.
        UserCuntom userCuntom = resumeInfo.getUserCuntom();
        String customModuleContent = userCuntom.getCustomModuleContent();
        String customModuleTitle = userCuntom.getCustomModuleTitle();

        if (!StringUtils.isEmpty(customModuleContent)) {
            tv_first.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            tv_title.setText(customModuleTitle);
            tv_first.setText(customModuleContent);
        } else {
            tv_first.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            // The populated branch overwrote tv_title with the stored custom title, so restoring
            // the default here keeps an emptied module from showing its old heading.
            tv_title.setText("自定义模块");
        }
    }


    public void setOnClickListener(View.OnClickListener listener) {
        ll_edit.setOnClickListener(listener);
        ll_edit.setTag("custom");
        ll_add.setOnClickListener(listener);
        ll_add.setTag("custom");
    }
}
