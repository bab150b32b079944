package com.rendavo.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.MoreHolder;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a load-more row last (view type 0; items are type 1). When that row shows,
 * onLoadMore runs on a worker thread and its page is appended on the main thread.
 */
public abstract class DefaultAdapter<Data> extends BaseAdapter
        implements AdapterView.OnItemClickListener, AbsListView.RecyclerListener {
    protected AbsListView mOwnerListView;
    protected List<Data> mDatas;
    protected List<BaseHolder> mDisplayedHolders = new ArrayList<>();
    protected BaseHolder mMoreHolder;
    private volatile boolean mLoadingMore;

    public DefaultAdapter(AbsListView listView, List<Data> datas) {
        mOwnerListView = listView;
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setRecyclerListener(this);
        }
        mDatas = datas;
    }

    public List<Data> getData() {
        return mDatas;
    }

    public void setData(List<Data> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();
        } else if (getItemViewType(position) == 0) {
            holder = getMoreHolder();
        } else {
            holder = getHolder();
        }
        if (getItemViewType(position) == 1) {
            holder.setData(mDatas.get(position));
        }
        mDisplayedHolders.add(holder);
        return holder.getRootView();
    }

    protected BaseHolder getMoreHolder() {
        if (mMoreHolder == null) {
            mMoreHolder = new MoreHolder(this, hasMore());
        }
        return mMoreHolder;
    }

    protected abstract BaseHolder getHolder();

    public abstract void onItemClickInner(int position);

    public boolean hasMore() {
        return true;
    }

    /** Sets the more row after a page: null = failed, otherwise by hasMore(). */
    public void hasMore(List<Data> list) {
        if (list == null) {
            getMoreHolder().setData(MoreHolder.ERROR);
        } else if (list.isEmpty() || !hasMore()) {
            getMoreHolder().setData(MoreHolder.NO_MORE);
        } else {
            getMoreHolder().setData(MoreHolder.HAS_MORE);
        }
    }

    /** Runs on a worker thread; null means the page failed. */
    public List<Data> onLoadMore() {
        return null;
    }

    /** Starts the next page once the adapter is on its list (the more row may be built earlier). */
    public void loadMore() {
        if (mLoadingMore || mOwnerListView == null || mOwnerListView.getAdapter() == null) {
            return;
        }
        mLoadingMore = true;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Data> list = onLoadMore();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            mDatas.addAll(list);
                        }
                        hasMore(list);
                        mLoadingMore = false;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOwnerListView instanceof ListView) {
            position -= ((ListView) mOwnerListView).getHeaderViewsCount();
        }
        onItemClickInner(position);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view.getTag() instanceof BaseHolder) {
            mDisplayedHolders.remove(view.getTag());
        }
    }
}
