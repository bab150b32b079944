/*
 * Shows a paged news list headed by a rolling banner, with pull-to-refresh and load-more. load
 * fetches page 1 and the banner, createLoadedView builds the list and RecommendAdapter, and
 * onLoadMore fetches later pages, advancing the shared page counter only on success. refresh
 * reloads every row loaded so far in one background request and swaps the data on the main thread.
 * Banner data reaches NewsRollingPagerHolder only through getAdInfo, which posts to the main
 * thread.
 */
package com.rendavo.app.ui.fragment.news.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.news.NewsBanner;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.news.NewsBannerProtocol;
import com.rendavo.app.http.protocol.news.NewsListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.news.ListNewsHolder;
import com.rendavo.app.ui.holder.news.NewsRollingPagerHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewListFragment extends BaseViewpagerFragment<NewsItemInfo> {
    private BaseListView mListView;
    private RecommendAdapter mAdapter;
    /**
     * Next page to request: load leaves it at 2 after asking for page 1, and onLoadMore adds one
     * per successful page; refresh uses page - 1 as the number of pages shown.
     */
    private int page = 1;
    private int per_page;
    private NewsRollingPagerHolder mRollingPagerHolder;
    private List<NewsBanner> addInfos;
    private List<String> imgDisplayList;

    @Override
    protected int load() {
        page = 1;
        // The page size comes from the list_per_page integer resource and is read only here, so
        // refresh and onLoadMore rely on load having run first.
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        NewsListProtocol protocol = new NewsListProtocol();
        protocol.setParames(map);
        page++;
        BaseInfo<List<NewsItemInfo>> info = protocol.load();
        int check = LoadResult.check(info);
        if (check == LoadResult.STATE_SUCCEED) {
            mDatas = info.getDataInfo().getInfo();
            getAdInfo();
        }
        return check;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new RecommendAdapter(mListView, mDatas);
        // getAdInfo may already have created this holder on the main thread and filled it with
        // images; reusing it keeps that banner instead of showing an empty one.
        if (mRollingPagerHolder == null) {
            mRollingPagerHolder = new NewsRollingPagerHolder();
        }
        mAdapter.setmRollingPagerHolder(mRollingPagerHolder);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);
        //判断是否能下拉刷新
        mContentView.setCanDoRefresh(true);

        return mListView;
    }


    @Override
    protected void refresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // One request replaces every page loaded so far: with per_page 10 and page 4 after
                // two load-mores, it asks for page 1 with 30 rows, so the list keeps its length
                // and load-more continues from page 4.
                map.put("per_page", "" + (page - 1) * per_page);
                NewsListProtocol protocol = new NewsListProtocol();
                protocol.setParames(map);
                BaseInfo<List<NewsItemInfo>> info = protocol.load();
                if (LoadResult.check(info) == LoadResult.STATE_SUCCEED) {
                    final List<NewsItemInfo> datas = info.getDataInfo().getInfo();
                    getAdInfo();
                    // The list's rows change on the main thread, with the notification, or the
                    // ListView sees a count it was not told of.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mDatas = datas;
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void getAdInfo(){
        NewsBannerProtocol newsBannerProtocol = new NewsBannerProtocol();
        BaseInfo<List<NewsBanner>> load = newsBannerProtocol.load();
        if(LoadResult.check(load) == LoadResult.STATE_SUCCEED){
            addInfos = load.getDataInfo().getInfo();
            imgDisplayList = new ArrayList<>();
            for (int i = 0; i < addInfos.size(); i++) {
                imgDisplayList.add(addInfos.get(i).getBigImg());
            }
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if(mRollingPagerHolder == null){
                        mRollingPagerHolder = new NewsRollingPagerHolder();
                    }
                    mRollingPagerHolder.setAddInfos(addInfos);
                    mRollingPagerHolder.setData(imgDisplayList);
                }
            });
        }
    }

    class RecommendAdapter extends ListBaseAdapter<NewsItemInfo> {
        public static final int ROLLINGPAGE_VIEW_TYPE = 2;//头布局
        private BaseHolder mRollingPagerHolder;

        public BaseHolder getmRollingPagerHolder() {
            return mRollingPagerHolder;
        }

        public void setmRollingPagerHolder(BaseHolder mRollingPagerHolder) {
            this.mRollingPagerHolder = mRollingPagerHolder;
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListNewsHolder();
        }

        public RecommendAdapter(AbsListView listView, List<NewsItemInfo> list) {
            super(listView, list);
            BaseHolder moreHolder = getMoreHolder();
            TextView loading_has_nomore = (TextView) moreHolder.getRootView().
                    findViewById(R.id.loading_has_nomore);
            loading_has_nomore.setText(UIUtils.getString(R.string.load_has_nomore));
        }

        @Override
        public List<NewsItemInfo> onLoadMore() {

            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("per_page", "" + per_page);
            NewsListProtocol protocol = new NewsListProtocol();
            protocol.setParames(map);
            BaseInfo<List<NewsItemInfo>> info = protocol.load();
            // On failure the parent's default result is returned and page is left alone, so the
            // next load-more asks for the same page again.
            if (LoadResult.check(info) != LoadResult.STATE_SUCCEED) {
                return super.onLoadMore();
            }
            page++;
            return info.getDataInfo().getInfo();
        }

        @Override
        public void onItemClickInner(int position) {
            // Row position maps to mDatas index position - 1 because row 0 is the banner; the
            // check drops the footer: with 10 items the footer at position 11 gives index 10,
            // which is not below 10.
            if(position-1<mDatas.size()){
                long id = mDatas.get(position-1).getId();
                IntentUtils.ToNewsDetail(id);
            }
        }

        @Override
        public int getCount() {
            // One banner row and one footer row surround the items, so 10 items give 12 rows; with
            // no data there are no rows at all, not even the banner.
            return (mDatas != null ? mDatas.size() + 2 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder holder;
            // ListView offers only a convertView of the same view type, so the holder stored in
            // its tag matches this row.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == ROLLINGPAGE_VIEW_TYPE) {
                    holder = getmRollingPagerHolder();
                } else if (getItemViewType(position) == 0) {
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();
                }
            }
            // Only news rows get data here; the banner is filled by getAdInfo and the footer is
            // left as it is.
            if (getItemViewType(position) == 1)
                holder.setData(mDatas.get(position - 1));
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        /**
         * 这个方法必须重新写，原因就是有三种布局，父类中的返回值只有两种
         * ROLLINGPAGE_VIEW_TYPE = 2
         */
        @Override
        public int getViewTypeCount() {
            // ListView needs every value from getItemViewType to be below this count, so banner
            // type 2 needs a slot beyond types 0 and 1.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ROLLINGPAGE_VIEW_TYPE : position == getCount() - 1 ? 0 : 1;
        }
    }
}
