/*
 * Shows the user's delivery notes filtered by status 1 as a paged list inside a LoadingPage. The
 * first load, pull-to-refresh and the adapter's onLoadMore each send status=1 along with paging,
 * so all three ask for the same filtered set. page names the next page to fetch: load sets it to
 * 2, onLoadMore advances it, and refresh reads it to size one request that re-fetches every loaded
 * page. Clicking a loaded row opens the note's detail by deliver id and company type.
 */
package com.rendavo.app.ui.fragment.usercenter.deliverynote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.deliver.DeliveryNoteInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.user.deliver.DeliveryNoteProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.deliverynote.ListDeliveryHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryInterviewFragment extends BaseViewpagerFragment<DeliveryNoteInfo> {
    private BaseListView mListView;
    private DeliveryInterviewAdapter mAdapter;
    //当前页码
    private int page = 1;
    //每页数量
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built once and reused; a reused page is detached from its old parent first, because an
        // Android view can have only one parent.
        if (mContentView == null) {

            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return DeliveryInterviewFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    // Only a non-null empty list becomes STATE_EMPTY and shows the createEmptyView
                    // layout; a null mDatas keeps STATE_SUCCEED.
                    int state = DeliveryInterviewFragment.this.load();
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
                    DeliveryInterviewFragment.this.refresh();
                    super.onRefreshBegin(frame);

                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_deliverinterviewempty);
                }
            };
        } else {
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
        // Each full load starts over at page 1 and rereads the page size from resources.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        // The same status value is sent by refresh and onLoadMore, so every request uses one
        // filter.
        map.put("status", "1");
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
        protocol.setParames(map);
        // Incremented before the request, so the first onLoadMore asks for page 2.
        page++;
        BaseInfo<List<DeliveryNoteInfo>> baseInfo = protocol.load();
        int state = LoadResult.check(baseInfo);

        // On failure mDatas keeps its previous value.
        if (state == LoadResult.STATE_SUCCEED){
            mDatas = baseInfo.getDataInfo().getInfo();
        }
        return state;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new DeliveryInterviewAdapter(mListView,mDatas);
        mListView.setAdapter(mAdapter);
        // Lets the LoadingPage manage the list; setCanDoRefresh then enables the pull gesture that
        // calls onRefreshBegin.
        mContentView.setListview(mListView);

        mContentView.setCanDoRefresh(true);

        return mListView;
    }


    @Override
    protected void refresh() {

        // The request runs on a pool thread, and mDatas and the adapter change only inside the
        // UIUtils.post runnable.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("status", "1");
                map.put("page", "1");
                // Asks for everything loaded so far as page 1. Example: a first load plus two
                // onLoadMore calls leave page at 4, so with per_page 10 the size is (4 - 1) * 10 =
                // 30. page is not changed, so the next onLoadMore still asks for page 4.
                map.put("per_page", ((page - 1) * per_page) + "");
                DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
                protocol.setParames(map);
                final BaseInfo<List<DeliveryNoteInfo>> baseInfo = protocol.load();
                final int state = LoadResult.check(baseInfo);

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {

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
     * Binds DeliveryNoteInfo items to ListDeliveryHolder rows; its onLoadMore reads and advances
     * the fragment's page counter.
     */
    class DeliveryInterviewAdapter extends ListBaseAdapter<DeliveryNoteInfo> {

        public DeliveryInterviewAdapter(AbsListView listView, List<DeliveryNoteInfo> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListDeliveryHolder();
        }

        @Override
        public List<DeliveryNoteInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("status", "1");
            map.put("page", page + "");
            map.put("per_page", per_page + "");
            // Advanced before the request and stepped back on failure, so a failed page is asked
            // for again next time. Example: page 2 fails, page goes to 3 and then back to 2.
            page++;

            DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
            protocol.setParames(map);
            BaseInfo<List<DeliveryNoteInfo>> baseInfo = protocol.load();

            if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED){
                return baseInfo.getDataInfo().getInfo();
            }

            page--;
            // On failure the result comes from ListBaseAdapter's own onLoadMore.
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {
            // Clicks at positions past the loaded items are ignored.
            if (position < mDatas.size()) {
                String deliverId = mDatas.get(position).getDeliverId();
                int companyType = mDatas.get(position).getCompanyType();
                IntentUtils.ToDeliverNoteDetail(deliverId,companyType);
            }
        }

    }
}
