/*
 * Shows one past search term as the title of a CombineLayout row: initView inflates the row once,
 * and refreshView copies the bound string into it.
 */
package com.rendavo.app.ui.holder.aty.search;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.CombineLayout;
import com.rendavo.app.util.UIUtils;

public class SearchHistoryHolder extends BaseHolder<String> {

	private CombineLayout cl_searchhistory;

	@Override
	public void recycle() {
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.list_item_searchhistory);
		
		cl_searchhistory = (CombineLayout) view.findViewById(R.id.cl_searchhistory);
		return view;
	}

	@Override
	public void refreshView() {
		cl_searchhistory.setContentTitle(this.getData());
	}

}
