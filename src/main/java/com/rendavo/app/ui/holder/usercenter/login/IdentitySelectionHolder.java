/*
 * Shows an identity-choice screen with two selectable text views over a background decoded from
 * bg_login. initView decodes the bitmap and wires up the views, setOnClickListener hands one
 * listener to both choices, and recycle later frees the background bitmap.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class IdentitySelectionHolder extends BaseHolder<Integer> implements
		View.OnClickListener {

	private TextView tv_old_driver;

	private TextView tv_new_student;
	
	private ImageView iv_identity_bg;
	
	
	// 回收内存
	@Override
	public void recycle() {  
		// Must follow initView, since it assumes the background is the BitmapDrawable set there.
		// The background is cleared and the callback detached before the bitmap is recycled, so
		// the view no longer draws it. After this the background is gone until initView runs
		// again.
		BitmapDrawable bd = (BitmapDrawable) iv_identity_bg.getBackground();  
        iv_identity_bg.setBackgroundResource(0);  
        bd.setCallback(null); 
        bd.getBitmap().recycle();  
        Runtime.getRuntime().gc();  
    }  
	
	@Override
	protected View initView() {
		View contentView = UIUtils.inflate(R.layout.fragment_login_identity_selection);
		
		iv_identity_bg = (ImageView)contentView.findViewById(R.id.iv_identity_bg);
		BitmapFactory.Options	options	= new BitmapFactory.Options();
		// Decodes with default options using the foreground activity's resources, so an activity
		// must be in the foreground when the view is built.
		Bitmap bm=BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(), 
				R.mipmap.bg_login, options);
		BitmapDrawable bd=new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(),bm);  
		iv_identity_bg.setBackground(bd);
		
		tv_old_driver	= (TextView) contentView
				.findViewById(R.id.tv_old_driver);
		tv_new_student	= (TextView) contentView
				.findViewById(R.id.tv_new_student);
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
	
	/**
	 * Both choices share one listener; the holder's own onClick is not registered here.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		tv_old_driver.setOnClickListener(listener);
		tv_new_student.setOnClickListener(listener);
	}

}
