/*
 * Shows one category of seminars as a paged list, the category coming from the fragment's "type"
 * argument. load() fetches the first page through SeminarListProtocol and stores the items, the
 * has-more flag and the server's cursor. The inner adapter then requests later pages with that
 * cursor and the same page size. refresh() refetches everything shown so far in one request on a
 * pool thread and swaps the data in through UIUtils.post. The fields start, count and hasMore are
 * shared by the fragment and its adapter, and count is only set in load(), so a load-more before
 * it would ask for a page size of 0.
 */
package com.rendavo.app.ui.fragment.aty.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.SeminarListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动——按类型显示的研讨会列表Fragment
 */
public class CommonSeminarFragment extends BaseViewpagerFragment<SeminarInfo> {

    private PreachingAdapter mAdapter;
    private BaseListView mListView;
    /**
     * Starts true and is overwritten by each successful first-page or load-more response; the
     * adapter's hasMore() returns it and hasMore(List) uses it to pick the footer state.
     */
    private boolean hasMore = true;
    private int type;
    /**
     * Cursor for the next load-more request; refresh() never changes it.
     */
    private int start;
    private int count;// 每页显示的数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read before delegating to the superclass so the field already holds the argument when
        // the view is built; Bundle.getInt yields 0 if the key is absent.
        type = args.getInt("type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int load() {
        // Each first load restarts from 1, dropping any cursor left by earlier load-more calls.
        start = 1;
        // Page size from resources, reused unchanged by every onLoadMore request.
        count = UIUtils.getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("start", start + "");
        map.put("count", count + "");
        SeminarListProtocol protocol = new SeminarListProtocol();
        protocol.setParames(map);
        BaseInfo<List<SeminarInfo>> info = protocol.load();
        int result = LoadResult.check(info);
        // On failure start, hasMore and mDatas keep their previous values, and the status code is
        // still returned.
        if (result == LoadResult.STATE_SUCCEED) {
            hasMore = info.getDataInfo().isHasMore();
            mDatas = info.getDataInfo().getInfo();
            // The response's cur becomes the next load-more start, e.g. a reply carrying cur 2
            // makes the adapter send start 2.
            start = info.getDataInfo().getCur();
        }
        return result;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new PreachingAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        // Registers the list with the content view and turns refresh on for it.
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    /**
     * Reloads the shown items from position 1 in one request sized by mDatas.size(), e.g. 30 items
     * after three pages of 10 give one request with start 1 and count 30; start and hasMore stay
     * as they were, so a later load-more continues from the last page cursor.
     */
    @Override
    protected void refresh() {
        // 线程加载数据
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("type", type + "");
                map.put("start", 1 + "");
                map.put("count", mDatas.size() + "");
                SeminarListProtocol protocol = new SeminarListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<SeminarInfo>> info = protocol.load();
                final int result = LoadResult.check(info);
                // 让下边的方法在主线程里面执行
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The status check runs inside the posted task, so the task is posted even
                        // on failure and then does nothing.
                        if (result == LoadResult.STATE_SUCCEED) {
                            mDatas = info.getDataInfo().getInfo();
                            // The adapter gets the new list and is redrawn; on failure the old
                            // list stays on screen.
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Supplies paging for the list: onLoadMore fetches the next page, hasMore() reports the shared
     * flag, hasMore(List) sets the footer state and onItemClickInner opens the chosen seminar.
     */
    class PreachingAdapter extends ListBaseAdapter<SeminarInfo> {
        public PreachingAdapter(AbsListView listView, List<SeminarInfo> listData) {
            super(listView, listData);
            BaseHolder holder = getMoreHolder();
            View rootView = holder.getRootView();
            // Replaces the footer's no-more text with the activity-specific message.
            TextView tv_content = (TextView) rootView.findViewById(R.id.loading_has_nomore);
            tv_content.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        /**
         * Requests the page at the current cursor with the first load's page size, advancing start
         * and hasMore only on success.
         */
        @Override
        public List<SeminarInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            map.put("start", start + "");
            map.put("count", count + "");
            SeminarListProtocol protocol = new SeminarListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SeminarInfo>> info = protocol.load();
            List<SeminarInfo> datas;
            int result = LoadResult.check(info);
            if (result == LoadResult.STATE_SUCCEED) {
                hasMore = info.getDataInfo().isHasMore();
                start = info.getDataInfo().getCur();
                datas = info.getDataInfo().getInfo();
            } else {
                // On failure the base class's result is returned; hasMore(List) treats a null list
                // as a failed load.
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public void hasMore(List<SeminarInfo> datas) {
            if (datas == null) {
                getMoreHolder().setData(2);// 加载失败
            } else if (hasMore) {
                getMoreHolder().setData(0);
            } else {
                getMoreHolder().setData(1);
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or past the end of mDatas open nothing, so clicks on rows beyond the
            // data items are ignored.
            if (position < mDatas.size()) {
                int seminarType = mDatas.get(position).getSeminarType();
                int seminarId = mDatas.get(position).getSeminarId();
                // Types above 100 open the topic screen, others the detail screen; e.g. 101 goes
                // to ToAtyTopic, 100 to ToAtyDetail.
                if (seminarType > 100) {
                    IntentUtils.ToAtyTopic(seminarId);
                } else {
                    IntentUtils.ToAtyDetail(seminarId);
                }
            }
        }
    }
}
