/*
 * Inflates a fixed layout and binds no data: refreshView is empty, so the String set on this
 * holder has no visible effect.
 */
package com.rendavo.app.ui.holder.main;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

public class AtyHolder extends BaseHolder<String>{

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_main_aty);
        return view;
    }

    @Override
    public void refreshView() {

    }
}
