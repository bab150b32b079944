/*
 * Shows a seminar list for one seminar type in a pager tab, two seminars per row, with a bar view
 * placed above the list. load reads the type from the fragment arguments and fetches the first
 * batch. The adapter's onLoadMore fetches each next batch from the cursor the server returned, and
 * refresh reloads all shown items in one background request. The fields type, start, count and
 * hasMore carry paging state between these three, and hasMore also picks the state the footer row
 * shows.
 */
package com.rendavo.app.ui.fragment.aty.school.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.school.Trailler;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.SeminarListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.news.SchoolGrid2AtyHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSeminarItemFragment extends BaseViewpagerFragment<SeminarInfo> {
    /**
     * Seminar type taken from the fragment arguments in load and reused by refresh and onLoadMore.
     */
    private int type;
    /**
     * Cursor for the next batch; load sets it to 1 and then to the server's getCur value after
     * each success.
     */
    private int start;
    private int count;
    private BaseListView mListView;
    private HotSeminarAdapter mAdapter;
    private BarHolder bar;

    private List<SeminarADInfo> addInfos;
    private List<String> imgDisplayList;
    private SeminarInfo vipSeminar;
    private Trailler trailler;
    /**
     * Server flag saying whether more batches exist; the adapter reports it from hasMore().
     */
    public boolean hasMore = true;

    @Override
    protected int load() {
        start = 1;
        count = UIUtils.getResources().getInteger(R.integer.list_per_page);
        // getArguments must carry an int under "type"; a missing key gives 0 and that value is
        // sent.
        type = getArguments().getInt("type");
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("start", start + "");
        map.put("count", count + "");
        SeminarListProtocol protocol = new SeminarListProtocol();
        protocol.setParames(map);
        BaseInfo<List<SeminarInfo>> info = protocol.load();
        int state = LoadResult.check(info);
        if (state == LoadResult.STATE_SUCCEED) {

            hasMore = info.getDataInfo().isHasMore();
            mDatas = info.getDataInfo().getInfo();
            // The server's cursor replaces start, so onLoadMore continues from wherever the server
            // says the first batch ended.
            start = info.getDataInfo().getCur();
        }
        return state;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View createLoadedView() {

        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new HotSeminarAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margins = 50;
        // The list gets a 50-pixel top margin because the bar is inserted above it at index 0 of
        // the same container.
        params.setMargins(0, margins, 0, 0);
        mListView.setLayoutParams(params);
        mContentView.setCanDoRefresh(true);

        bar = new BarHolder();
        mContentView.addView(bar.getRootView(), 0);
        setBar();
        return mListView;
    }


    public void setBar() {

        // Shows the back button and a share icon on the bar and attaches its two click listeners.
        bar.setBackButtonVisibility(View.VISIBLE);
        getArguments();
        bar.setIvOperateSrc(R.mipmap.ic_media_portrait_share);
        bar.setIvOperateVisibility(View.VISIBLE);

        bar.setOperateClickListener(new BarHolder.OperateClickListener() {
            @Override
            public void OperateClick() {
            }
        });

        bar.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
            }
        });

    }

    @Override
    protected void refresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("type", type + "");
                map.put("start", 1 + "");
                // Asks for as many items as are on screen from position 1, replacing the whole
                // list in one request; start and hasMore are left untouched.
                map.put("count", mDatas.size() + "");
                SeminarListProtocol protocol = new SeminarListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<SeminarInfo>> info = protocol.load();
                int state = LoadResult.check(info);
                if (state == LoadResult.STATE_SUCCEED) {
                    // The adapter is only touched on the main thread; a failed reload changes
                    // nothing.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    class HotSeminarAdapter extends ListBaseAdapter<SeminarInfo> {

        private BaseHolder mRollingPagerHolder;

        public BaseHolder getmRollingPagerHolder() {
            return mRollingPagerHolder;
        }

        public void setmRollingPagerHolder(BaseHolder mRollingPagerHolder) {
            this.mRollingPagerHolder = mRollingPagerHolder;
        }

        public HotSeminarAdapter(AbsListView listView, List<SeminarInfo> datas) {
            super(listView, datas);
            // The footer holder's no-more text is replaced with the seminar-specific message once,
            // when the adapter is built.
            BaseHolder moreHolder = getMoreHolder();
            TextView text = (TextView) moreHolder.getRootView().findViewById(R.id.loading_has_nomore);
            text.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        protected BaseHolder getHolder() {
            SchoolGrid2AtyHolder holder = new SchoolGrid2AtyHolder();
            return holder;
        }

        @Override
        public void hasMore(List<SeminarInfo> datas) {

            if (datas == null) {
                getMoreHolder().setData(2);
            } else {
                if (hasMore) {
                    getMoreHolder().setData(0);
                } else {
                    getMoreHolder().setData(1);
                }

            }
        }

        @Override
        public List<SeminarInfo> onLoadMore() {

            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            map.put("start", start + "");
            map.put("count", count + "");
            SeminarListProtocol protocol = new SeminarListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SeminarInfo>> info = protocol.load();
            int state = LoadResult.check(info);
            List<SeminarInfo> datas = null;
            if (state == LoadResult.STATE_SUCCEED) {
                hasMore = info.getDataInfo().isHasMore();
                // The cursor and hasMore are updated only on success, so a failed request leaves
                // both for a retry.
                start = info.getDataInfo().getCur();
//                如果在vip的集合中数据有重合就去掉重合的一个
                if (vipSeminar != null) {
                    // When vipSeminar is set, any seminar with its id is removed from the new
                    // batch; i is stepped back after each removal so the element shifted into slot
                    // i is also checked.
                    for (int i = 0; i < info.getDataInfo().getInfo().size(); i++) {

                        if (info.getDataInfo().getInfo().get(i).getSeminarId() == vipSeminar.getSeminarId()) {
                            info.getDataInfo().getInfo().remove(i);
                            i--;
                        }
                    }
                }
                datas = info.getDataInfo().getInfo();

            } else {
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {

//            Row p holds seminars 2p and 2p+1 (see getView); a tap on the row opens its first one,
//            and the footer row opens none.

            if (getItemViewType(position) == 1) {
                final int SeminarType = mDatas.get(position * 2).getSeminarType();
                final int seminarId = mDatas.get(position * 2).getSeminarId();

                // Seminar types above 100 open the topic screen, the rest open the plain detail
                // screen.
                if (SeminarType > 100) {
                    IntentUtils.ToAtyTopic(seminarId);
                } else {
                    IntentUtils.ToAtyDetail(seminarId);
                }
            }
        }

        @Override
        public int getCount() {
            // Two seminars per row, rounded up, plus one footer row. With 5 seminars that gives
            // (5+1)/2+1 = 4 rows: three data rows and the footer, and with no list only the
            // footer.
            return mDatas != null ? (mDatas.size() + 1) / 2 + 1 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder holder;
            if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();

                }
            }
            // Row p binds seminar 2p as its first cell and seminar 2p+1 as its second only if it
            // exists. With 5 seminars, row 2 binds index 4 and leaves the second cell unset.
            if (getItemViewType(position) == 1) {
//                The first to do the initial setting
                holder.setData(mDatas.get(position * 2));
                if (mDatas.size() > position * 2 + 1) {
                    SchoolGrid2AtyHolder schoolGrid2Holder = (SchoolGrid2AtyHolder) holder;
                    schoolGrid2Holder.setData2(mDatas.get(position * 2 + 1));
                }

            }
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int rtnType;
            // Only the last row is the footer (type 0); every other row is a two-seminar row (type
            // 1).
            if (position == getCount() - 1) {
                rtnType = 0;
            } else {
                rtnType = 1;
            }
            return rtnType;
        }
    }
}
