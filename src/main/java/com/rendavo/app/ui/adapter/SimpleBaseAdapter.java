package com.rendavo.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rendavo.app.ui.holder.BaseHolder;

import java.util.List;

/**
 * Plain list adapter: one holder row per item, no load-more row.
 */
public abstract class SimpleBaseAdapter<Data> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected AbsListView mOwnerListView;
    protected List<Data> mDatas;

    public SimpleBaseAdapter(AbsListView listView, List<Data> datas) {
        mOwnerListView = listView;
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
        mDatas = datas;
    }

    public void setData(List<Data> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            holder = getHolder();
        }
        holder.setData(mDatas.get(position));
        return holder.getRootView();
    }

    protected abstract BaseHolder getHolder();

    public abstract void onItemClickInner(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOwnerListView instanceof ListView) {
            position -= ((ListView) mOwnerListView).getHeaderViewsCount();
        }
        onItemClickInner(position);
    }
}
