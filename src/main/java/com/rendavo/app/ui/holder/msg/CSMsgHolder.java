/*
 * Builds the customer-service input area: a multi-line text field capped at four lines and a send
 * button. The button's selected state follows whether the field holds any text. A text watcher
 * calls sendBtStateController after every edit, and refreshView does nothing, so the button state
 * changes only through typing.
 */
package com.rendavo.app.ui.holder.msg;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class CSMsgHolder extends BaseHolder<String> {

	private Button bt_send;
	private EditText et_input;
	private RelativeLayout ll_space;

	@Override
	public void recycle() {

	}

	@Override
	protected View initView() {
		View view=UIUtils.inflate(R.layout.fragment_msg_cs);
		ll_space = (RelativeLayout) view.findViewById(R.id.ll_space);
		et_input = (EditText) view.findViewById(R.id.et_input);
		// The multi-line flag, together with setSingleLine(false) and disabled horizontal
		// scrolling below, lets the text wrap onto new lines instead of scrolling sideways.
		et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE); 
		//设置最大行数
		et_input.setMaxLines(4);
		//设置文字显示方向
		et_input.setGravity(Gravity.TOP);
		//设置多行
		et_input.setSingleLine(false);
		//设置多行
		et_input.setHorizontallyScrolling(false);
		bt_send = (Button) view.findViewById(R.id.bt_send);
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Running after each edit means that typed, deleted and pasted text all update the
				// button.
				sendBtStateController();
			}
		});
		return view;
	}

	@Override
	public void refreshView() {

	}


	/**
	 * 控制发送按钮状态
	 */
	private void sendBtStateController() {
		String inputTxt = et_input.getText().toString();
		// Any single character, even a space, selects the button; only an empty field unselects
		// it.
		if(inputTxt.length()<1){
			bt_send.setSelected(false);
		}else{
			bt_send.setSelected(true);
		}
	}

}
