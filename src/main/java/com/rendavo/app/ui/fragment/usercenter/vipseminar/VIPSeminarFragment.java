/*
 * Shows one tab of the user's seminar list: a LoadingPage wraps a BaseListView whose adapter pages
 * through MySeminarsProtocol results. load() fetches the first page into mDatas,
 * createLoadedView() builds the list over mDatas, the adapter's onLoadMore() fetches later pages,
 * and pull-to-refresh calls refresh() to refetch everything loaded so far in one request. The
 * fields page and per_page are shared by all three request paths, so load() must run before the
 * others to set per_page and reset page.
 */
package com.rendavo.app.ui.fragment.usercenter.vipseminar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.myseminar.MySeminarInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.myseminar.MySeminarsProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.MySeminar.MySeminarListItemHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPSeminarFragment extends BaseViewpagerFragment<MySeminarInfo>{
    private DeliveryAllAdapter mAdapter;
    private BaseListView mListView;
    /**
     * Number of the next page to request; after the first load it is 2, and each successful
     * load-more advances it by one.
     */
    private int page = 1;
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView survives view recreation; on later calls it is detached from its old
        // parent, because an Android view can have only one parent.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {

                @Override
                public View createLoadedView() {
                    return VIPSeminarFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int temp = VIPSeminarFragment.this.load();
                    // A successful reply with an empty list is reported as STATE_EMPTY so the page
                    // shows the empty layout below; a null mDatas keeps the success state.
                    if (temp==LoadResult.STATE_SUCCEED && VIPSeminarFragment.this.mDatas!=null && VIPSeminarFragment.this.mDatas.size()==0){
                        temp = LoadResult.STATE_EMPTY;
                    }
                    return temp;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The refetch is queued on a background pool and returns at once, before the
                    // superclass refresh handling runs.
                    VIPSeminarFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_myvipseminarempty);
                }
            }

            ;
        } else {
            ViewUtils.removeSelfFromParent(mContentView);
        }

        return mContentView;
    }

    @Override
    protected int load() {
        // Resets paging, so a full reload always starts again from page 1.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        // 加载数据
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        MySeminarsProtocol protocol = new MySeminarsProtocol();
        protocol.setParames(map);
        // Advanced before the request, so once the first page arrives, page points at page 2, the
        // one onLoadMore() asks for next.
        page++;
        BaseInfo<List<MySeminarInfo>> info = protocol.load();
        int temp = LoadResult.check(info);
        if (temp == LoadResult.STATE_SUCCEED) {
            mDatas = info.getDataInfo().getInfo();
        }
        return temp;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        // The adapter is built over the list load() just stored, so this must follow a successful
        // load.
        mAdapter = new DeliveryAllAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        // 让contentView可以对listview的状态进行调整
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh() {
        // 重新加载已加载过的全部页
        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                final Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("page", "1");
                // Requests every loaded page at once as a single page: with per_page 10 and page 3
                // (two pages loaded), it asks for page 1 with 20 items, so the refreshed list has
                // as many items as were shown.
                map.put("per_page", (page - 1) * per_page+"");
                MySeminarsProtocol protocol = new MySeminarsProtocol();
                protocol.setParames(map);
                final BaseInfo<List<MySeminarInfo>> info = protocol.load();
                final int temp = LoadResult.check(info);
                // The network call stays on the pool thread; mDatas and the adapter change only
                // inside the posted runnable, and a failed refetch leaves the current list
                // untouched.
                UIUtils.post(new Runnable() {

                    @Override
                    public void run() {
                        if (temp == LoadResult.STATE_SUCCEED) {
                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * List adapter for this tab: it builds a holder per row, fetches further pages on demand and
     * opens the matching screen when a row is clicked.
     */
    class DeliveryAllAdapter extends ListBaseAdapter<MySeminarInfo> {


        public DeliveryAllAdapter(AbsListView listView, List<MySeminarInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MySeminarListItemHolder();
        }

        @Override
        public List<MySeminarInfo> onLoadMore() {
            final Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("page", VIPSeminarFragment.this.page + "");
            map.put("per_page", VIPSeminarFragment.this.per_page + "");
            // The page counter advances before the request is sent, so the next call asks for the
            // following page. A failed request moves it back.
            VIPSeminarFragment.this.page++;
            MySeminarsProtocol protocol = new MySeminarsProtocol();
            protocol.setParames(map);
            BaseInfo<List<MySeminarInfo>> load = protocol.load();
            int temp = LoadResult.check(load);
            if(temp==LoadResult.STATE_SUCCEED){
                return load.getDataInfo().getInfo();
            }else{
                VIPSeminarFragment.this.page--;
                // On failure the base class's default onLoadMore() result is returned instead of
                // data.
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {

            //0 发布会，1是专题
            int type = mDatas.get(position).getType();
            if (type == 0) {
                int SeminarId = mDatas.get(position).getSeminarId();
                IntentUtils.ToAtyDetail(SeminarId);
            } else if (type == 1) {
                // A topic row opens the topic screen using the same seminar id field.
                int topic = mDatas.get(position).getSeminarId();
                IntentUtils.ToAtyTopic(topic);

            }
        }

    }
}
