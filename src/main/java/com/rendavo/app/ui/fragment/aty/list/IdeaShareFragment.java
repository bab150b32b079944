/*
 * Shows the seminar list for type 3 as a paged list. load() fetches the first page through
 * SeminarListProtocol and keeps the items, the has-more flag and the server's cursor. The inner
 * adapter requests each later page with that cursor and the same page size, and refresh()
 * refetches all shown items in one request on a pool thread before posting the new list to the
 * adapter. The fields start, count and hasMore are shared by the fragment and its adapter, and
 * count is set only in load(), so a load-more before it would request a page size of 0.
 */
package com.rendavo.app.ui.fragment.aty.list;

import android.view.View;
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
 * 活动——创意分享Fragment
 */
public class IdeaShareFragment extends BaseViewpagerFragment<SeminarInfo> {

    private IdeaShareAdapter mAdapter;
    private BaseListView mListView;
    /**
     * Starts true and is replaced by each successful first-page or load-more response; it drives
     * both the adapter's hasMore() and the footer state.
     */
    private boolean hasMore = true;
    /**
     * Cursor sent as "start" by load-more; refresh() leaves it untouched.
     */
    private int start;
    private int count;// 每页显示的数量

    @Override
    protected int load() {
        // Every first load begins again at 1, discarding a cursor left by earlier load-more calls.
        start = 1;
        // Page size read from resources and reused by every onLoadMore request.
        count = UIUtils.getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        // Category is fixed at 3 here and in the other two requests.
        map.put("type", 3 + "");
        map.put("start", start + "");
        map.put("count", count + "");
        SeminarListProtocol protocol = new SeminarListProtocol();
        protocol.setParames(map);
        BaseInfo<List<SeminarInfo>> listMainHosts = protocol.load();
        int result = LoadResult.check(listMainHosts);
        // Fields change only on success; otherwise the old values stay and the status code is
        // still returned.
        if (result == LoadResult.STATE_SUCCEED) {
            hasMore = listMainHosts.getDataInfo().isHasMore();
            // The reply's cur is the next load-more start, e.g. cur 2 makes the adapter send start
            // 2.
            start = listMainHosts.getDataInfo().getCur();
            mDatas = listMainHosts.getDataInfo().getInfo();
        }
        return result;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new IdeaShareAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        // Hands the list to the content view and enables refresh on it.
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    /**
     * Reloads from position 1 as many items as are shown, e.g. 20 items after two pages of 10 give
     * one request with count 20; start and hasMore keep their values, so load-more resumes from
     * the last page cursor.
     */
    @Override
    protected void refresh() {
        // 线程加载数据
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("type", 3 + "");
                map.put("start", 1 + "");
                map.put("count", mDatas.size() + "");
                SeminarListProtocol protocol = new SeminarListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<SeminarInfo>> listMainHosts = protocol.load();
                int result = LoadResult.check(listMainHosts);
                // The status is checked on the pool thread, so nothing is posted when the reload
                // fails and the old list stays.
                if (result == LoadResult.STATE_SUCCEED) {
                    // 让下边的方法在主线程里面执行
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mDatas = listMainHosts.getDataInfo().getInfo();
                            // Gives the adapter the new list and redraws it.
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Supplies paging for the list: onLoadMore fetches the next page, hasMore() returns the shared
     * flag, hasMore(List) sets the footer state and onItemClickInner opens the tapped seminar.
     */
    class IdeaShareAdapter extends ListBaseAdapter<SeminarInfo> {
        public IdeaShareAdapter(AbsListView listView, List<SeminarInfo> listData) {
            super(listView, listData);
            BaseHolder holder = getMoreHolder();
            View rootView = holder.getRootView();
            // Changes the footer's no-more text to the activity-specific message.
            TextView tv_content = (TextView) rootView.findViewById(R.id.loading_has_nomore);
            tv_content.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        @Override
        public List<SeminarInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("type", 3 + "");
            map.put("start", start + "");
            map.put("count", count + "");
            SeminarListProtocol protocol = new SeminarListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SeminarInfo>> isData = protocol.load();
            List<SeminarInfo> list;
            int result = LoadResult.check(isData);
            if (result == LoadResult.STATE_SUCCEED) {
                hasMore = isData.getDataInfo().isHasMore();
                start = isData.getDataInfo().getCur();
                list = isData.getDataInfo().getInfo();
            } else {
                // On failure the base class's result is returned; a null list is shown as a failed
                // load by hasMore(List).
                list = super.onLoadMore();
            }
            return list;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public void hasMore(List<SeminarInfo> list) {
            if (list == null) {
                getMoreHolder().setData(2);// 加载失败
            } else if (hasMore) {
                getMoreHolder().setData(0);
            } else {
                getMoreHolder().setData(1);
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Clicks at or past the end of mDatas are ignored, so rows beyond the data items open
            // nothing.
            if (position < mDatas.size()) {
                int seminarType = mDatas.get(position).getSeminarType();
                int seminarId = mDatas.get(position).getSeminarId();
                // Seminar types above 100 open the topic screen and the rest the detail screen;
                // e.g. 150 goes to ToAtyTopic and 3 to ToAtyDetail.
                if (seminarType > 100) {
                    IntentUtils.ToAtyTopic(seminarId);
                } else {
                    IntentUtils.ToAtyDetail(seminarId);
                }
            }
        }
    }
}
