/*
 * Inflates the single hot-city cell layout as its root view. Both refreshView and recycle are
 * empty, so the bound CityItemInfo is not written into the view.
 */
package com.rendavo.app.ui.holder.school;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.bean.school.CityItemInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

/**
 * <p>
 * 描述：热点城市
 * </p>
 *
 */
public class GridHotCityHolder extends BaseHolder<CityItemInfo> {

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_school_hotcity);

        return view;
    }

    @Override
    public void refreshView() {

    }
}
