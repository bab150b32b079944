/*
 * Inflates the forgot-password layout and does nothing more: refreshView and setOnClickListener
 * have empty bodies, and onClick only forwards to VdsAgent.onClick.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class ForgetPassHolder extends BaseHolder<Integer> implements View.OnClickListener {

	@Override
	protected View initView() {
		View contentView = UIUtils.inflate(R.layout.fragment_login_forgetpass);
		
		return contentView;
	}

	@Override
	public void refreshView() {

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {

	}

}
