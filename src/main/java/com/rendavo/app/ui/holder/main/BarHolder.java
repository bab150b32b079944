/*
 * Builds a top bar with a back area, a title, a text action and an image action, and forwards
 * their clicks to listeners set by the caller. initView finds every view and registers this holder
 * as click listener. The setters write to those views and return this for chaining, so they work
 * only after initView has run. refreshView shows the String data as the title, and both actions
 * call the same OperateClickListener.
 */
package com.rendavo.app.ui.holder.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class BarHolder extends BaseHolder<String> implements View.OnClickListener {

    private TextView tv_bar_operate;
    private TextView tv_bar_title;
    private ImageView iv_bar_operate;
    private RelativeLayout rl_base;
    /**
     * Sets the title directly without touching the holder's data, so a later refreshView replaces
     * it with getData().
     */
    public BarHolder setTitle(String title) {
        tv_bar_title.setText(title);
        tv_bar_title.requestFocus();
        return this;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    private ImageView iv_back;
    private RelativeLayout rl_back;

    private RelativeLayout rl_innerbase;
    public interface BackClickListener {
        void BackClick();
    }

    public interface OperateClickListener {
        void OperateClick();
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_bar);
        tv_bar_operate = (TextView) view.findViewById(R.id.tv_bar_operate);
        tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        rl_base = (RelativeLayout) view.findViewById(R.id.rl_base);
        rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
        iv_bar_operate = (ImageView) view.findViewById(R.id.iv_bar_operate);
        tv_bar_operate.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_bar_operate.setOnClickListener(this);
        rl_innerbase=(RelativeLayout) view.findViewById(R.id.rl_innerbase);
        return view;
    }

    @Override
    public void refreshView() {
        String title = getData();
        tv_bar_title.setText(title);
    }

    public BarHolder setOperateTxt(String txt) {
        tv_bar_operate.setText(txt);
        return this;
    }

    /**
     * Clicks are taken from rl_back, so hiding iv_back here hides only the icon, not the clickable
     * area.
     */
    public BarHolder setBackButtonVisibility(int visibility) {
        iv_back.setVisibility(visibility);
        return this;
    }

    public BarHolder setTitleVisibility(int visibility) {
        tv_bar_title.setVisibility(visibility);
        return this;
    }

    public BarHolder setOperateVisibility(int visibility) {
        tv_bar_operate.setVisibility(visibility);
        return this;
    }

    public BarHolder setIvOperateVisibility(int visibility) {
        iv_bar_operate.setVisibility(visibility);
        return this;
    }

    public BarHolder setIvOperateSrc(int rsc) {
        iv_bar_operate.setImageResource(rsc);
        return this;
    }

    public ImageView getIvOperate() {
        return iv_bar_operate;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each listener must be set before its view is clicked, as the call goes straight to the
        // field.
        switch (view.getId()) {
            case R.id.rl_back:
                mBackClickListener.BackClick();
                break;
            case R.id.tv_bar_operate:
                mOperateClickListener.OperateClick();
                break;
            // Same callback as the text action, so the listener cannot tell which of the two was
            // tapped.
            case R.id.iv_bar_operate:
                mOperateClickListener.OperateClick();
                break;
        }
    }

    private BackClickListener mBackClickListener;

    public void setBackClickListener(BackClickListener listerer) {
        mBackClickListener = listerer;
    }

    private OperateClickListener mOperateClickListener;

    public void setOperateClickListener(OperateClickListener listerer) {
        mOperateClickListener = listerer;
    }

    public void setBackTranslucent() {
        // Replaces rl_base's background with the colorLoginBg color drawable.
        rl_base.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));
    }

    public TextView getTitle() {
        return tv_bar_title;
    }

    public void setBackGround(int bg) {
        rl_base.setBackground(UIUtils.getDrawable(bg));
    }

    public RelativeLayout getBg() {
        return rl_base;
    }
    public RelativeLayout getInnerLayout() {
        return rl_innerbase;
    }
    public FrameLayout getFrameLayout() {
        // Looks fl_base up inside rl_base on every call rather than keeping a field.
        return (FrameLayout) rl_base.findViewById(R.id.fl_base);
    }
}
