/*
 * Shows the related-jobs title row only when the bound Integer is 0 and removes it from layout
 * (GONE) for any other value.
 */
package com.rendavo.app.ui.holder.aty;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class JobHeadHolder extends BaseHolder<Integer>{
    private View view;
    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.list_item_atyrelated_jobtitle);
        return view;
    }

    @Override
    public void refreshView() {
        Integer data = getData();
        if(data==0){
            getRootView().setVisibility(View.VISIBLE);
        }else{
            getRootView().setVisibility(View.GONE);
        }
    }
}
