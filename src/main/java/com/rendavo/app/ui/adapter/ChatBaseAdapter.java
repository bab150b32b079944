package com.rendavo.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.rendavo.app.ui.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chat lists: one holder row per message, no load-more row. Subclasses pick tip or
 * cell holders by view type.
 */
public abstract class ChatBaseAdapter<Data> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected List<Data> mDatas;
    protected List<BaseHolder> mDisplayedHolders = new ArrayList<>();

    public ChatBaseAdapter(AbsListView listView, List<Data> datas) {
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
        mDisplayedHolders.add(holder);
        return holder.getRootView();
    }

    protected abstract BaseHolder getHolder();

    public abstract void onItemClickInner(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickInner(position);
    }
}
