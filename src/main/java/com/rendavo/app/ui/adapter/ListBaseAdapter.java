/*
 * Base for list adapters whose rows use ListAtyHolder. Everything else about the list comes from
 * DefaultAdapter, and each subclass decides in onItemClickInner what a row click does.
 */
package com.rendavo.app.ui.adapter;

import android.widget.AbsListView;

import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.ListAtyHolder;

import java.util.List;

public abstract class ListBaseAdapter<Data> extends DefaultAdapter<Data> {


    public ListBaseAdapter(AbsListView listView, List<Data> datas) {
        super(listView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new ListAtyHolder();
    }

    @Override
    public abstract void onItemClickInner(int position);
}
