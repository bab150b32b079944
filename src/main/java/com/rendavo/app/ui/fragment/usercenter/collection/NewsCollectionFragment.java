/*
 * Shows the user's collected news as a paged list that can be swiped, inside a LoadingPage. The
 * LoadingPage calls load for the first page and createLoadedView to build the list.
 * Pull-to-refresh calls refresh, and the adapter's onLoadMore fetches further pages. All three
 * share the page and per_page fields, and page holds the number of the next page to fetch. Swiping
 * a content row left reveals one menu item that calls cancelCollection, whose success runs refresh
 * to re-fetch every page shown so far.
 */
package com.rendavo.app.ui.fragment.usercenter.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.news.NewsCollectionListProtocol;
import com.rendavo.app.http.protocol.news.NewsCollectionProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.news.ListNewsHolder;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCollectionFragment extends BaseViewpagerFragment<NewsItemInfo> {
    private SwipeMenuListView mListView;
    /**
     * Its data is replaced by refresh through setData and extended page by page through its
     * onLoadMore.
     */
    private JobCollectionAdapter mAdapter;
    //当前页码
    private int page = 1;
    //每页数量
    private int per_page;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The LoadingPage is built once and kept in mContentView, so later calls to onCreateView
        // return the same page instead of building a new one.
        if (mContentView == null) {

            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return NewsCollectionFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    // A null mDatas is not counted as empty, so in that case the state stays
                    // STATE_SUCCEED.
                    int state = NewsCollectionFragment.this.load();
                    // a successful load without items shows the empty page
                    if (state == LoadResult.STATE_SUCCEED
                            && mDatas != null
                            && mDatas.size() == 0) {
                        state = LoadResult.STATE_EMPTY;
                    }
                    return state;

                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Starts the background re-fetch before handing the gesture to LoadingPage's
                    // own refresh handling.
                    NewsCollectionFragment.this.refresh();
                    super.onRefreshBegin(frame);

                }

                @Override
                public View createEmptyView() {

                    return UIUtils.inflate(R.layout.loading_page_newscollectionempty);

                }
            };
        } else {
            // A reused page may still be attached to its previous parent, and an Android view can
            // have only one parent, so it is detached before being returned for re-adding.
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
        // Every full load restarts at page 1 and rereads the page size from resources, so paging
        // state from earlier load-mores is discarded.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        NewsCollectionListProtocol protocol = new NewsCollectionListProtocol();
        protocol.setParames(map);
        // Advanced before the request, so after a first load page is 2 and the adapter's first
        // onLoadMore asks for page 2.
        page++;
        BaseInfo<List<NewsItemInfo>> baseInfo = protocol.load();
        int state = LoadResult.check(baseInfo);

        // mDatas is replaced only on success; on any other state the previous list stays.
        if (state == LoadResult.STATE_SUCCEED){
            mDatas = baseInfo.getDataInfo().getInfo();
        }
        return state;
    }

    @Override
    protected View createLoadedView() {
        mListView = new SwipeMenuListView(UIUtils.getContext());
        // setDivider(null) must come before setDividerHeight, because setting a divider resets the
        // height from the drawable, which is 0 for null.
        mListView.setDivider(null);
        mListView.setDividerHeight(UIUtils.dip2px(1));
        // The adapter starts out with the list that load produced; refresh later swaps in a new
        // list through setData.
        mAdapter = new JobCollectionAdapter(mListView,mDatas);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);

        createMenu();

        // Enables the pull gesture that reaches onRefreshBegin.
        mContentView.setCanDoRefresh(true);

        return mListView;
    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only content rows (view type 1 from getItemViewType) get a menu; the load-more
                // row (type 0) gets none.
                switch (menu.getViewType()) {
                    case 1:
                        createMenu(menu);
                        break;
                }
            }

            private void createMenu(SwipeMenu menu) {

                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(R.color.colorJobDetailGray);
                // This is the only item added, so it has index 0 in the click listener below.
                item1.setWidth(UIUtils.dip2px(130));
                item1.setIcon(R.mipmap.ic_collect_col);
                menu.addMenuItem(item1);

            }
        };
        mListView.setMenuCreator(creator);

        // listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so a menu click cancels the
                // collection of the swiped row.
                switch (index) {
                case 0:
                    cancelCollection(position);
                    break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });

        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

    }

    @Override
    protected void refresh() {

        // The request runs on a pool thread, and mDatas and the adapter are touched only inside
        // the UIUtils.post runnable.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // Re-fetches everything loaded so far as a single page: page is the next page to
                // fetch, so page - 1 pages are loaded. Example: with per_page 10, a first load and
                // two load-mores leave page at 4, giving (4 - 1) * 10 = 30. page itself is not
                // changed, so the next onLoadMore still asks for page 4.
                map.put("per_page", ((page - 1) * per_page) + "");
                NewsCollectionListProtocol protocol = new NewsCollectionListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<NewsItemInfo>> baseInfo = protocol.load();
                final int state = LoadResult.check(baseInfo);

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {

                        // On failure the list shown is left as it was.
                        if (state == LoadResult.STATE_SUCCEED) {

                            mDatas = baseInfo.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * Binds NewsItemInfo items to ListNewsHolder rows and puts a load-more row last; its
     * onLoadMore reads and advances the fragment's page counter.
     */
    class JobCollectionAdapter extends ListBaseAdapter<NewsItemInfo> {

        public JobCollectionAdapter(AbsListView listView, List<NewsItemInfo> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListNewsHolder();
        }

        @Override
        public List<NewsItemInfo> onLoadMore() {
            // Fetches the page named by page and advances it first; on failure it steps back, so
            // the next attempt asks for the same page. Example: page 3 is requested, page becomes
            // 4, the request fails, and page returns to 3.
            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("page", page + "");
            map.put("per_page", per_page + "");
            page++;
            NewsCollectionListProtocol protocol = new NewsCollectionListProtocol();
            protocol.setParames(map);
            BaseInfo<List<NewsItemInfo>> baseInfo = protocol.load();

            if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED){
                return baseInfo.getDataInfo().getInfo();
            }

            page--;
            // On failure the result comes from ListBaseAdapter's own onLoadMore.
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {

            long newid = mDatas.get(position).getId();
            IntentUtils.ToNewsDetail(newid);

        }


        // the last row is the load-more row (0), all others are content (1)
        @Override
        public int getItemViewType(int position) {
            return position == getCount() - 1 ? 0 : 1;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BaseHolder<NewsItemInfo> holder = null;

            // A recycled view tagged with a BaseHolder reuses that holder. Only when there is none
            // is a new load-more or content holder chosen by view type.
            if (convertView != null && (convertView.getTag()) instanceof BaseHolder) {
                holder = (BaseHolder) convertView.getTag();

            }else if (getItemViewType(position) == 0){

                holder = getMoreHolder();
            } else {
                holder = getHolder();
            }

            // Only content rows are bound to an item; the load-more row's holder gets no data
            // here.
            if (getItemViewType(position) == 1){
                holder.setData(mDatas.get(position));
            }

            // The holder is recorded in mDisplayedHolders on every call, reused holders included.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }


    }

    /**
     * Sends an asynchronous request with the row's news id and isCollection set to false. On
     * success it shows a toast and calls refresh; any other result is ignored.
     */
    private void cancelCollection(int position) {
        Map<String,Object> map = new HashMap<>();
        // position comes from the swipe menu, which only content rows have, so it indexes a loaded
        // item.
        Long newsId = mDatas.get(position).getId();
        map.put("newsId", newsId);
        map.put("isCollection", false);

        NewsCollectionProtocol protocol = new NewsCollectionProtocol();
        protocol.setParames(map);

        /***发送网络异步请求，并接收服务器返回的结果***/
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {

                switch (LoadResult.check(baseInfo)) {

                    case LoadResult.STATE_SUCCEED:
                        UIUtils.showToastSafe("\u53d6\u6d88\u6210\u529f");
                        refresh();
                        break;

                }
            }
        });
    }
}
