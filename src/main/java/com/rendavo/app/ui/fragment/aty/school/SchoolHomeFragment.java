/*
 * Shows a school seminar home list: the first row is a rolling pager fed by ads, a trailer and,
 * for logged-in users, a recommended job; the middle rows hold two seminars each; the last row is
 * a load-more footer. load() fetches the first page and then getSchoolInfo() fetches the ads and
 * trailer, and createLoadedView() builds the list and adapter. refresh() reloads from the first
 * item on a pool thread, and the adapter's onLoadMore() continues from the server's cursor. The
 * fragment and its inner adapter share mDatas, start, count, type, hasMore and the single pager
 * holder, which whichever path runs first creates.
 */
package com.rendavo.app.ui.fragment.aty.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.jobrecommand.RecommandJobInfo;
import com.rendavo.app.bean.school.Trailler;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.SeminarADProtocol;
import com.rendavo.app.http.protocol.aty.SeminarListProtocol;
import com.rendavo.app.http.protocol.jobrecommand.RecommandJobProtocol;
import com.rendavo.app.http.protocol.school.SeminarTraillerProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.service.ImplService.ImplUserService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.school.SchoolActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.news.SchoolGrid2AtyHolder;
import com.rendavo.app.ui.holder.school.SchoolRollingPagerHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolHomeFragment extends BaseViewpagerFragment<SeminarInfo> implements View.OnClickListener {
    /**
     * One instance serves as the pager row; later results update it rather than replacing it, and
     * onDestroy recycles it.
     */
    private SchoolRollingPagerHolder mSchoolRollingPagerHolder;
    private Trailler trailler;
    /**
     * Page size, read from a resource in load() and sent unchanged by onLoadMore.
     */
    private int count;
    /**
     * Paging cursor: load() resets it to 1 before the first request, and each successful page
     * replaces it with the server's cur value, which the next onLoadMore sends as start.
     */
    private int start;
    /**
     * Taken from the fragment arguments in load(); sent with every list, ad and trailer request
     * and passed on to SchoolActivity by onClick.
     */
    private int type;
    /**
     * Set from each successful page and read by the adapter to choose the footer state and whether
     * more can load.
     */
    public boolean hasMore = true;

    private List<SeminarADInfo> addInfos;
    /**
     * Holds each ad's big image value, in the same order as addInfos, so a pager position maps to
     * the same index in both lists.
     */
    private List<String> imgDisplayList;
    private BaseListView mListView;
    private RecommendAdapter mAdapter;
    private SeminarInfo vipSeminar;

    private ImplUserService implUserService;

    @Override
    protected int load() {
        start = 1;
        count = UIUtils.getResources().getInteger(R.integer.list_per_page);
        type = getArguments().getInt("type");
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "" + type);
        map.put("start", "" + start);
        map.put("count", "" + count);
        SeminarListProtocol protocol = new SeminarListProtocol();
        protocol.setParames(map);
        // The list request is synchronous, so the ad and trailer requests below only start after
        // it returns.
        BaseInfo<List<SeminarInfo>> info = protocol.load();
        int result = LoadResult.check(info);
        if (result == LoadResult.STATE_SUCCEED) {
            hasMore = info.getDataInfo().isHasMore();
            mDatas = info.getDataInfo().getInfo();
            // The server's cursor is stored, not start plus count, so the next page begins where
            // the server says.
            start = info.getDataInfo().getCur();
            // Ads and the trailer are fetched only when the list succeeded; their failure does not
            // change the returned result.
            getSchoolInfo();
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (implUserService == null) {
            implUserService = new ImplUserService();
        }
        // The recommended job is requested on every start, but only for a logged-in user;
        // otherwise the holder keeps whatever it had.
        if (implUserService.hasLogin()) {
            getRecommandJob();
        }

    }

    @Override
    public void onDestroy() {
        // The holder is recycled before super.onDestroy(), and only if some path created it.
        if (mSchoolRollingPagerHolder != null) {
            mSchoolRollingPagerHolder.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        // The adapter gets the current mDatas reference; refresh later hands it a new list through
        // setData.
        mAdapter = new RecommendAdapter(mListView, mDatas);
        // The adapter keeps the holder reference it has at this moment, so the holder is created
        // here if no result has created it yet; later results reuse the same instance.
        if (mSchoolRollingPagerHolder == null) {
            mSchoolRollingPagerHolder = new SchoolRollingPagerHolder();
            mSchoolRollingPagerHolder.setOnClickListener(this);
        }
        mAdapter.setmRollingPagerHolder(mSchoolRollingPagerHolder);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        // The three SchoolActivity cases differ only in the index extra (2, 1 or 0) and all pass
        // the same type; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.ll_hot_city:
                bundle.putInt("index", 2);
                bundle.putInt("type", type);

                Intent mintent = new Intent(BaseActivity.getForegroundActivity(), SchoolActivity.class);
                mintent.putExtras(bundle);
                UIUtils.startActivity(mintent);
                break;
            case R.id.ll_hot_jobs:
                bundle.putInt("index", 1);
                bundle.putInt("type", type);

                Intent jintent = new Intent(BaseActivity.getForegroundActivity(), SchoolActivity.class);
                jintent.putExtras(bundle);
                UIUtils.startActivity(jintent);
                break;
            case R.id.ll_hot_recommend:
                IntentUtils.ToJobRecommand();
                break;
            case R.id.ll_hot_seminar:
                bundle.putInt("index", 0);
                bundle.putInt("type", type);

                Intent sintent = new Intent(BaseActivity.getForegroundActivity(), SchoolActivity.class);
                sintent.putExtras(bundle);
                UIUtils.startActivity(sintent);
                break;
        }
    }

    @Override
    protected void refresh() {
        // The request runs on the long pool thread; only the list swap is posted to the main
        // thread.
        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "" + type);
                map.put("start", "1");
                // Reloads as many items as are shown now, so pages added by scrolling survive a
                // refresh; with 20 seminars shown the request asks for 20 from item 1. start and
                // hasMore are left as they were, so the next load-more still uses the last page's
                // cursor.
                map.put("count", "" + mDatas.size());
                SeminarListProtocol protocol = new SeminarListProtocol();
                protocol.setParames(map);
                BaseInfo<List<SeminarInfo>> info = protocol.load();
                int result = LoadResult.check(info);
                if (result == LoadResult.STATE_SUCCEED) {
                    final List<SeminarInfo> datas = info.getDataInfo().getInfo();

                    // Ads and the trailer are reloaded on this same pool thread before the list
                    // swap is posted.
                    getSchoolInfo();

                    UIUtils.runInMainThread(new Runnable() {

                        @Override
                        public void run() {
                            // The data is replaced and the change notified on the main thread.
                            mDatas = datas;
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
    }

    private void getSchoolInfo() {
        SeminarADProtocol seminarADProtocol = new SeminarADProtocol();
        seminarADProtocol.setId("" + type);
        BaseInfo<List<SeminarADInfo>> load = seminarADProtocol.load();
        int check = LoadResult.check(load);
        if (check == LoadResult.STATE_SUCCEED) {
            addInfos = load.getDataInfo().getInfo();
            // A new list is built on each call, so the holder receives a fresh list rather than
            // one being refilled.
            imgDisplayList = new ArrayList<String>();
            for (int i = 0; i < addInfos.size(); i++) {
                imgDisplayList.add(addInfos.get(i).getBigImg());
            }
            // The holder is touched only on the main thread; if it does not exist yet it is
            // created here, and createLoadedView then reuses this instance instead of making
            // another.
            UIUtils.runInMainThread(new Runnable() {

                @Override
                public void run() {
                    if (mSchoolRollingPagerHolder == null) {
                        mSchoolRollingPagerHolder = new SchoolRollingPagerHolder();
                        mSchoolRollingPagerHolder.setOnClickListener(SchoolHomeFragment.this);
                    }
                    mSchoolRollingPagerHolder.setAddInfos(addInfos);
                    mSchoolRollingPagerHolder.setData(imgDisplayList);
                }
            });
        }

        // The trailer request runs whether or not the ad request succeeded.
        SeminarTraillerProtocol seminarTraillerProtocol = new SeminarTraillerProtocol();
        seminarTraillerProtocol.setId("" + type);
        BaseInfo<Trailler> trailInfo = seminarTraillerProtocol.load();
        int trailcheck = LoadResult.check(trailInfo);
        if (trailcheck == LoadResult.STATE_SUCCEED) {
            trailler = trailInfo.getDataInfo().getInfo();
            UIUtils.runInMainThread(new Runnable() {

                @Override
                public void run() {
                    // the ad request may have failed, leaving no holder yet
                    if (mSchoolRollingPagerHolder == null) {
                        mSchoolRollingPagerHolder = new SchoolRollingPagerHolder();
                        mSchoolRollingPagerHolder.setOnClickListener(SchoolHomeFragment.this);
                    }
                    mSchoolRollingPagerHolder.setmTrailler(trailler);
                }
            });
        }
    }

    private void getRecommandJob() {
        RecommandJobProtocol userInfoProtocol = new RecommandJobProtocol();

        // Asynchronous load; only a successful result changes the holder, and any other state is
        // ignored.
        userInfoProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int check = LoadResult.check(baseInfo);
                switch (check) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<RecommandJobInfo> myBaseInfo = baseInfo;
                        RecommandJobInfo recommandJobInfo = myBaseInfo.getDataInfo().getInfo();
                        if (mSchoolRollingPagerHolder == null) {
                            mSchoolRollingPagerHolder = new SchoolRollingPagerHolder();
                            mSchoolRollingPagerHolder.setOnClickListener(SchoolHomeFragment.this);
                        }
                        mSchoolRollingPagerHolder.setRecommand(recommandJobInfo);
                        break;

                    default:
                        break;
                }

            }
        });

    }

    /**
     * Lays out the list as one pager row, then rows of two seminars, then one footer row, and
     * fetches further pages from the fragment's start cursor.
     */
    class RecommendAdapter extends ListBaseAdapter<SeminarInfo> {

        /**
         * Set from createLoadedView and returned by getView for position 0; kept as a plain
         * BaseHolder so any holder type fits.
         */
        private BaseHolder mRollingPagerHolder;
        public static final int ROLLINGPAGE_VIEW_TYPE = 2;

        public BaseHolder getmRollingPagerHolder() {
            return mRollingPagerHolder;
        }

        public void setmRollingPagerHolder(BaseHolder mRollingPagerHolder) {
            this.mRollingPagerHolder = mRollingPagerHolder;
        }

        public RecommendAdapter(AbsListView listView, List<SeminarInfo> list) {
            super(listView, list);

            // The footer holder comes from the base adapter; its text is changed once here so the
            // end-of-list message is the activity-specific string.
            BaseHolder moreHolder = getMoreHolder();
            TextView loading_has_nomore = (TextView) moreHolder.getRootView().findViewById(R.id.loading_has_nomore);

            loading_has_nomore.setText(UIUtils.getString(R.string.load_has_nomoreaty));

        }

        @Override
        public boolean hasMore() {

            // Reads the fragment field, so load() and onLoadMore() both control it.
            return hasMore;
        }

        @Override
        protected BaseHolder getHolder() {
            return new SchoolGrid2AtyHolder();
        }

        @Override
        public void hasMore(List<SeminarInfo> datas) {
            // A null list sets footer state 2; otherwise the state is 0 while hasMore is true and
            // 1 once it is false.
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

            // Uses the fragment's start and count, so each call asks for the page after the last
            // one received.
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "" + type);
            map.put("start", "" + start);
            map.put("count", "" + count);
            SeminarListProtocol protocol = new SeminarListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SeminarInfo>> info = protocol.load();
            int result = LoadResult.check(info);
            if (result == LoadResult.STATE_SUCCEED) {
                hasMore = info.getDataInfo().isHasMore();
                // The cursor and hasMore change only on success, so a failed page can be retried
                // with the same start.
                start = info.getDataInfo().getCur();
                if (vipSeminar != null) {
                    // Any seminar whose id matches vipSeminar is removed from the returned page.
                    for (int i = 0; i < info.getDataInfo().getInfo().size(); i++) {
                        if (info.getDataInfo().getInfo().get(i).getSeminarId() == vipSeminar.getSeminarId()) {
                            info.getDataInfo().getInfo().remove(i);
                            // Removing shifts the next item into index i, so i steps back to check
                            // that item too; with ids [7, 7, 9] and a match on 7, both 7s are
                            // removed.
                            i--;
                        }
                    }
                }

                return info.getDataInfo().getInfo();
            }

            // On failure the base adapter's onLoadMore() supplies the result.
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {

            // Position 0 is the pager row and row p (from 1) holds seminars 2p-2 and 2p-1, as in
            // getView; a tap on a grid row opens its first seminar. The pager and footer rows are
            // ignored.
            if (getItemViewType(position) == 1) {
                int seminarType = mDatas.get(position * 2 - 2).getSeminarType();
                int seminarId = mDatas.get(position * 2 - 2).getSeminarId();
                if (seminarType > 100) {
                    // 话题专场
                    IntentUtils.ToAtyTopic(seminarId);
                } else {
                    IntentUtils.ToAtyDetail(seminarId);
                }
            }

        }

        @Override
        public int getCount() {

            // Two seminars per row, rounded up, plus the pager and footer rows: 5 seminars give 3
            // + 2 = 5 rows, an empty list gives 2, and a null list gives only the pager row.
            return mDatas != null ? (mDatas.size() + 1) / 2 + 2 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<SeminarInfo> holder;
            // ListView passes back only a convertView of the same view type, so a tagged view
            // already holds the right kind of holder.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                holder = (BaseHolder<SeminarInfo>) convertView.getTag();
            } else if (getItemViewType(position) == ROLLINGPAGE_VIEW_TYPE) {
                // Every pager row uses the one shared holder rather than a new one.
                holder = (BaseHolder<SeminarInfo>) getmRollingPagerHolder();
            } else if (getItemViewType(position) == 0) {
                holder = (BaseHolder<SeminarInfo>) getMoreHolder();
            } else {
                holder = (BaseHolder<SeminarInfo>) getHolder();
            }

            // Only grid rows get data here; the pager and footer holders are filled elsewhere.
            if (getItemViewType(position) == 1) {
                holder.setData(mDatas.get(position * 2 - 2));
                // The last row may hold one seminar: with 5 seminars, row 3 uses index 4, and 5 is
                // not less than the size 5, so the second cell is not set.
                if (mDatas.size() > position * 2 - 1) {
                    ((SchoolGrid2AtyHolder) holder).setData2(mDatas.get(position * 2 - 1));
                }
            }

            // Each returned holder is recorded in the base adapter's mDisplayedHolders list.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is declared beyond the base adapter's count, for the pager row's type
            // 2.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is tested first, so when the count is 1 the only row is the pager, not
            // the footer.
            return position == 0 ? ROLLINGPAGE_VIEW_TYPE : position == getCount() - 1 ?
                    0 :
                    1;
        }
    }
}
