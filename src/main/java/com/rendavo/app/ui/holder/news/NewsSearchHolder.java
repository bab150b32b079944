/*
 * Holds the search bar at the top of the news page: initView inflates the search-bar layout as the
 * root view, and refreshView reads the bound list of strings without writing any of it into the
 * view.
 */
package com.rendavo.app.ui.holder.news;

import android.view.View;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.util.UIUtils;

import java.util.List;

/**
 * <p>
 * 描述：首页-顶部Holder
 * </p>
 *
 */
public class NewsSearchHolder extends BaseHolder<List<String>> {
    /**
     * Set and returned only through the two accessors below.
     */
    private List<SeminarADInfo> addInfos;

    public List<SeminarADInfo> getAddInfos() {
        return addInfos;
    }

    public void setAddInfos(List<SeminarADInfo> addInfos) {
        this.addInfos = addInfos;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_news_searchbar);

        return view;
    }

    @Override
    public void refreshView() {
        List<String> data = getData();
    }

}
