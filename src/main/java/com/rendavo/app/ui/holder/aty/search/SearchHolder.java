/*
 * Builds the search screen body and fills its hot-keyword and recommended-company slots from a
 * SearchInfo. initView inflates the layout, caches the views and wires the clear button.
 * refreshView copies the first three entries of each list into three fixed text views.
 */
package com.rendavo.app.ui.holder.aty.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SearchInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class SearchHolder extends BaseHolder<SearchInfo>{
	
	private EditText et_content;
	private TextView tv_search_hot1;
	private TextView tv_search_hot2;
	private TextView tv_search_hot3;
	private TextView tv_search_recommand1;
	private TextView tv_search_recommand2;
	private TextView tv_search_recommand3;
	private FrameLayout search_noresult;
	private View iv_operate;

	@Override
	public void recycle() {
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.activity_search);
		iv_operate = view.findViewById(R.id.iv_operate);
		et_content = (EditText) view.findViewById(R.id.et_search_content);
		tv_search_hot1 = (TextView) view.findViewById(R.id.tv_search_hot1);
		tv_search_hot2 = (TextView) view.findViewById(R.id.tv_search_hot2);
		tv_search_hot3 = (TextView) view.findViewById(R.id.tv_search_hot3);
		tv_search_recommand1 = (TextView) view.findViewById(R.id.tv_search_recommand1);
		tv_search_recommand2 = (TextView) view.findViewById(R.id.tv_search_recommand2);
		tv_search_recommand3 = (TextView) view.findViewById(R.id.tv_search_recommand3);
		search_noresult = (FrameLayout) view.findViewById(R.id.search_noresult);
		// initEvent needs iv_operate and et_content already looked up, so it runs after the
		// lookups.
		initEvent();
		return view;
	}

	@Override
	public void refreshView() {
		SearchInfo searchInfo = this.getData();
		List<String> hotKeyword = searchInfo.getHotKeyword();
		List<String> hotCompanys = searchInfo.getHotCompanys();
		// Each list fills its slots only when it has at least three entries. A null, empty or
		// shorter list leaves all three slots untouched, and entries past the third are ignored.
		if(hotKeyword!=null && hotKeyword.size()>2){
			tv_search_hot1.setText(hotKeyword.get(0));
			tv_search_hot2.setText(hotKeyword.get(1));
			tv_search_hot3.setText(hotKeyword.get(2));
		}
		
		if(hotCompanys != null && hotCompanys.size()>2){
			tv_search_recommand1.setText(hotCompanys.get(0));
			tv_search_recommand2.setText(hotCompanys.get(1));
			tv_search_recommand3.setText(hotCompanys.get(2));
		}
	}
	
	private void initEvent(){
		// Tapping the operate icon empties the search field. VdsAgent.onClick reports the click to
		// the GrowingIO agent first.
		iv_operate.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				et_content.setText("");
			}
		});
	}

}
