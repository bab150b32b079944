/*
 * Loads the recommended seminar list, the ad banner and a single VIP seminar, and shows them in a
 * list whose first row is a rolling ad pager and whose last row is the load-more row. Both load()
 * and refresh() fetch the list, then the ads, then the VIP seminar. They then remove any list
 * entry that shares the VIP seminar's id and put the VIP seminar at the top. The start cursor,
 * page size and hasMore flag are shared between load() and the adapter's onLoadMore(), which pages
 * on from the cursor the server returned. Ad data is built on the calling thread and handed to the
 * pager holder on the main thread.
 */
package com.rendavo.app.ui.fragment.aty.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.SeminarADProtocol;
import com.rendavo.app.http.protocol.aty.SeminarListProtocol;
import com.rendavo.app.http.protocol.aty.SeminarVIPListSynProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.RollingPagerHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseViewpagerFragment<SeminarInfo> {


    private RecommendAdapter mAdapter;

    //是否还有更多
    public boolean hasMore = true;

    private BaseListView mListView;
    /**
     * Cursor sent as "start". load() resets it to 1, and each successful load or load-more
     * replaces it with the server's getCur(), so the next page starts there.
     */
    private int start;
    /**
     * Page size from the list_per_page resource. It is only set in load(), so onLoadMore() depends
     * on load() having run first.
     */
    private int count;

    private RollingPagerHolder mRollingPagerHolder;
    private List<SeminarADInfo> addInfos;
    private List<String> imgDisplayList;
    /**
     * The one pinned VIP seminar. It is kept across calls and is also used by onLoadMore() to drop
     * duplicates from later pages.
     */
    private SeminarInfo vipSeminar;

    @Override
    protected int load() {
        start = 1;
        count = UIUtils.getResources().getInteger(R.integer.list_per_page);
        Map<String,String> param = new HashMap<>();
        param.put("recommend","true");
        param.put("start",start+"");
        param.put("count",count+"");
        SeminarListProtocol seminarListProtocol = new SeminarListProtocol();
        seminarListProtocol.setParames(param);
        BaseInfo<List<SeminarInfo>> baseInfo = seminarListProtocol.load();
        // The code is returned unchanged; mDatas, hasMore and start are only replaced on
        // STATE_SUCCEED.
        int returncode = LoadResult.check(baseInfo);
        if (returncode == LoadResult.STATE_SUCCEED){
            hasMore = baseInfo.getDataInfo().isHasMore();
            mDatas = baseInfo.getDataInfo().getInfo();
            start = baseInfo.getDataInfo().getCur();
            //广告信息
            getAdInfo();
            // Must run before the dedupe below, which compares against vipSeminar. vipSeminar is
            // only ever assigned here, so a failed VIP response keeps the previous one.
            getVIPSeminar();
            if(vipSeminar!=null){
                // i-- after a removal makes the loop recheck the element that shifted into slot i,
                // so every copy goes. Example: ids [5,7,5] with VIP id 5 become [7], then
                // [5(VIP),7].
                for (int i = 0; i < mDatas.size(); i++) {
                    if(mDatas.get(i).getSeminarId() == vipSeminar.getSeminarId()){
                        mDatas.remove(i);
                        i--;
                    }
                }
                mDatas.add(0,vipSeminar);
            }
        }
        return returncode;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new RecommendAdapter(mListView,mDatas);
        // getAdInfo() may already have created the holder on the main thread; otherwise it is made
        // here, so position 0 always has a pager holder.
        if(mRollingPagerHolder==null){
            mRollingPagerHolder = new RollingPagerHolder();
        }
        mAdapter.setmRollingPagerHolder(mRollingPagerHolder);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,String> param = new HashMap<>();
                param.put("recommend","true");
                param.put("start","1");
                // Requests as many rows as are currently shown (the VIP row included) in one call
                // from start 1. start and hasMore are not touched, so paging continues from the
                // old cursor.
                param.put("count",mDatas.size()+"");
                SeminarListProtocol seminarListProtocol = new SeminarListProtocol();
                seminarListProtocol.setParames(param);
                BaseInfo<List<SeminarInfo>> baseInfo = seminarListProtocol.load();
                int returncode = LoadResult.check(baseInfo);
                if (returncode == LoadResult.STATE_SUCCEED){
                    mDatas = baseInfo.getDataInfo().getInfo();
                    //广告信息
                    getAdInfo();
                    getVIPSeminar();
                    if(vipSeminar!=null){
                        for (int i = 0; i < mDatas.size(); i++) {
                            if(mDatas.get(i).getSeminarId() == vipSeminar.getSeminarId()){
                                mDatas.remove(i);
                                i--;
                            }
                        }
                        mDatas.add(0,vipSeminar);
                    }
                    // Captures this list in a final local so the main-thread task uses the list
                    // built here even if mDatas is reassigned before it runs.
                    final List<SeminarInfo> newDatas = mDatas;
                    // The data is built on the pool thread, but the adapter is only given it and
                    // notified on the main thread.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setData(newDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
    }

    /**
     * Fetches ads for id "0". On success it builds imgDisplayList from each ad's big image in the
     * same order as addInfos, so pager index i matches ad i. On failure the previous ad lists and
     * pager data stay.
     */
    private void getAdInfo(){
        SeminarADProtocol seminarADProtocol = new SeminarADProtocol();
        seminarADProtocol.setId("0");
        BaseInfo<List<SeminarADInfo>> baseInfo = seminarADProtocol.load();
        if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED){
            addInfos = baseInfo.getDataInfo().getInfo();
            imgDisplayList = new ArrayList<String>();
            for (int i = 0; i < addInfos.size(); i++) {
                imgDisplayList.add(addInfos.get(i).getBigImg());
            }
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if(mRollingPagerHolder==null){
                        mRollingPagerHolder = new RollingPagerHolder();
                    }
                    mRollingPagerHolder.setData(imgDisplayList);
                    mRollingPagerHolder.setAddInfos(addInfos);
                }
            });

        }
    }

    /**
     * A null response, or a code other than "200", leaves vipSeminar unchanged. A "200" response
     * without a VIP seminar clears it, so the next dedupe skips and nothing is pinned.
     */
    private void getVIPSeminar() {
        SeminarVIPListSynProtocol seminarADProtocol = new SeminarVIPListSynProtocol();
        BaseInfo<SeminarInfo> baseInfo = seminarADProtocol.load();
        if(baseInfo==null){
            return;
        }
        if (baseInfo.getCode().equals("200")){
            if(baseInfo.getDataInfo().isHas()){
                vipSeminar = baseInfo.getDataInfo().getInfo();
                // The bean is flagged as VIP before load() or refresh() inserts it at the top.
                vipSeminar.setVIP(true);
            }else{
                vipSeminar = null;
            }
        }
    }

    /**
     * Adapter whose positions are offset by one: 0 is the pager, 1..size are seminars, and size+1
     * is the more row.
     */
    class RecommendAdapter extends ListBaseAdapter<SeminarInfo>{
        private BaseHolder mRollingPagerHolder;

        public BaseHolder getmRollingPagerHolder() {
            return mRollingPagerHolder;
        }

        public void setmRollingPagerHolder(BaseHolder mRollingPagerHolder) {
            this.mRollingPagerHolder = mRollingPagerHolder;
        }

        public RecommendAdapter(AbsListView listView, List<SeminarInfo> data) {
            super(listView, data);
            // Replaces the more holder's "no more" text with the activity-specific string.
            BaseHolder baseHolder = getMoreHolder();
            View view = baseHolder.getRootView();
            TextView loading_has_nomore = (TextView) view.findViewById(R.id.loading_has_nomore);
            loading_has_nomore.setText(UIUtils.getString(R.string.load_has_nomoreaty));
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public void hasMore(List<SeminarInfo> list) {
            // A null list puts the more holder in state 2. Otherwise it is state 0 while hasMore
            // is true and state 1 once the server reports no more.
            if(list==null){
                getMoreHolder().setData(2);
            }else{
                if(hasMore){
                    getMoreHolder().setData(0);
                }else{
                    getMoreHolder().setData(1);
                }
            }
        }

        @Override
        public List<SeminarInfo> onLoadMore() {
            List<SeminarInfo> datas = null;
            Map<String,String> param = new HashMap<>();
            param.put("recommend","true");
            param.put("start",start+"");
            param.put("count",count+"");
            SeminarListProtocol seminarListProtocol = new SeminarListProtocol();
            seminarListProtocol.setParames(param);
            BaseInfo<List<SeminarInfo>> baseInfo = seminarListProtocol.load();
            // On success, hasMore and start come from the server and VIP duplicates are removed
            // from the new page only, because the VIP seminar already sits at the top. On failure
            // the fallback comes from super.onLoadMore(), and start and hasMore stay as they were.
            if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED){
                hasMore = baseInfo.getDataInfo().isHasMore();
                start = baseInfo.getDataInfo().getCur();
                if(vipSeminar!=null){
                    for (int i = 0; i < baseInfo.getDataInfo().getInfo().size(); i++) {
                        if(baseInfo.getDataInfo().getInfo().get(i).getSeminarId() == vipSeminar.getSeminarId()){
                            baseInfo.getDataInfo().getInfo().remove(i);
                            i--;
                        }
                    }
                }
                datas = baseInfo.getDataInfo().getInfo();
            }else{
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {
            // Position 0 is the ad pager, so rows are offset by one. The check skips the header
            // and the trailing more row (position == size + 1).
            if(position>0 && (position-1)<mDatas.size()){
                int seminarType = mDatas.get(position-1).getSeminarType();
                int seminarId = mDatas.get(position-1).getSeminarId();
                // Example: type 101 opens the topic screen, and type 100 or lower opens the detail
                // screen.
                if(seminarType>100){
                    IntentUtils.ToAtyTopic(seminarId);
                }else{
                    IntentUtils.ToAtyDetail(seminarId);
                }

            }
        }

        @Override
        public int getCount() {
            if(mDatas!=null){
                // Adds two rows for the pager and the more row. Example: 10 seminars give 12
                // positions (0 pager, 1–10 seminars, 11 more). A null list shows nothing, not even
                // the pager.
                return mDatas.size()+2;
            }else{
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs every view type to lie in 0..count-1, so ROLLINGPAGE_VIEW_TYPE must
            // stay below the count returned here.
            return super.getViewTypeCount()+1;
        }

        public static final int ROLLINGPAGE_VIEW_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if(position==0){
                return ROLLINGPAGE_VIEW_TYPE;
            }else{
                // The last position (size+1) is the more row, type 0. Every position between the
                // first and the last is a seminar row, type 1.
                if(position==getCount()-1){
                    return 0;
                }
                return 1;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            BaseHolder holder;
            // A recycled view's tagged holder is reused. The pager is a single shared holder
            // instance, so position 0 always gets the same one.
            if (view != null && view.getTag() instanceof BaseHolder) {
                holder = (BaseHolder) view.getTag();
            } else {
                if(getItemViewType(i) == ROLLINGPAGE_VIEW_TYPE){
                    holder = getmRollingPagerHolder();
                }else if(getItemViewType(i) == 0){
                    holder = getMoreHolder();
                }else{
                    holder = getHolder();
                }
            }

            // Only seminar rows get data, read at i-1 for the header offset. The pager and more
            // holders keep the data set on them elsewhere.
            if(getItemViewType(i)!=0 && getItemViewType(i)!=ROLLINGPAGE_VIEW_TYPE){
                Object data = mDatas.get(i-1);
                holder.setData(data);
            }
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }
    }

}
