/*
 * Lists the user's delivery records requested with status "2", with pull-to-refresh and load-more.
 * A LoadingPage wraps the fragment: its load() calls this fragment's load and turns a successful
 * but empty result into the empty state, its createLoadedView builds the list, and a pull starts
 * refresh. The page field is shared by load, onLoadMore and refresh, and it holds the next page to
 * fetch. Because of that, refresh can re-request every row shown so far in one request of size
 * (page-1)*per_page.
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

/**
 * 我的投递  notsuit fragment
 */

public class DeliveryNotSuitFragment extends BaseViewpagerFragment<DeliveryNoteInfo> {

    private BaseListView mListView;
    private DeliveryNotSuitAdapter mAdapter;
    /**
     * Next page number to request: load resets it to 1 and leaves it at 2, and each successful
     * onLoadMore advances it by one.
     */
    private int page = 1;
    /**
     * Read from resources only in load, so refresh and onLoadMore depend on load having run first.
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The LoadingPage is built once and reused when the view is recreated, so earlier loaded
        // data and state are kept.
        if (mContentView == null) {
            //loadingpage初始化
            mContentView = new LoadingPage(UIUtils.getContext()) {

                @Override
                public View createLoadedView() {
                    return DeliveryNotSuitFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int i = DeliveryNotSuitFragment.this.load();
                    // 加载成功但没有数据时显示空页面
                    if (i == LoadResult.STATE_SUCCEED&&DeliveryNotSuitFragment.this.mDatas!=null&&DeliveryNotSuitFragment.this.mDatas.size()==0){
                        i = LoadResult.STATE_EMPTY;
                    }
                    return i;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // refresh only hands the request to a pool thread and returns at once, so the
                    // super call runs before any data arrives.
                    DeliveryNotSuitFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_deliverinterviewrefuseempty);
                }
            };
        } else {
            //防止contentview有父布局
            ViewUtils.removeSelfFromParent(mContentView);

        }
        // 返回已经加载好数据且显示出来的view对象
        return mContentView;
    }

    @Override
    protected int load() {
        // A full load always starts again from the first page.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);

        Map<String,String> map = new HashMap<>();
        map.put("status","2");
        map.put("page",""+page);
        map.put("per_page",""+per_page);

        DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
        protocol.setParames(map);
        // page moves on after the map is built, so the request asks for page 1 and the first
        // load-more asks for page 2.
        page++;
        BaseInfo<List<DeliveryNoteInfo>> info = protocol.load();
        int result = LoadResult.check(info);

        if (result==LoadResult.STATE_SUCCEED){
            // Only a successful response replaces mDatas; on failure the previous list stays.
            mDatas = info.getDataInfo().getInfo();
        }


        return result;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new DeliveryNotSuitAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        //设置listview给mcontentview
        mContentView.setListview(mListView);
        //设置mcontentview可以下拉刷新
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh(){
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<>();
                map.put("status","2");
                map.put("page",""+1);
                // This asks for everything loaded so far as one page. For example, with per_page
                // 10 and two successful load-mores, page is 4, so the request is page 1 with
                // per_page 30.
                map.put("per_page",""+(page-1)*per_page);

                DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
                protocol.setParames(map);

                final BaseInfo<List<DeliveryNoteInfo>> info = protocol.load();
                final int result = LoadResult.check(info);

                // The list and adapter are changed only inside the posted runnable, and only on
                // success; a failed refresh leaves the shown rows unchanged.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result==LoadResult.STATE_SUCCEED){
                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }

    class DeliveryNotSuitAdapter extends ListBaseAdapter<DeliveryNoteInfo>{

        public DeliveryNotSuitAdapter(AbsListView listView, List<DeliveryNoteInfo> list) {
            super(listView,list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListDeliveryHolder();
        }

        @Override
        public List<DeliveryNoteInfo> onLoadMore() {
            Map<String,String> map = new HashMap<>();
            map.put("status","2");
            map.put("page",""+page);
            map.put("per_page",""+per_page);


            // page moves on before the request and goes back if the request fails.
            page++;
            DeliveryNoteProtocol protocol = new DeliveryNoteProtocol();
            protocol.setParames(map);
            BaseInfo<List<DeliveryNoteInfo>> info = protocol.load();
            if (LoadResult.check(info)==LoadResult.STATE_SUCCEED){
                return info.getDataInfo().getInfo();
            }
            // On failure page steps back, so the next load-more asks for the same page again, and
            // the base adapter's default result is returned.
            page--;
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or beyond the size of mDatas are ignored.
            if (position<mDatas.size()){
                String deliverId = mDatas.get(position).getDeliverId();
                int companyType = mDatas.get(position).getCompanyType();
                // The detail screen is opened with the record's deliverId and companyType.
                IntentUtils.ToDeliverNoteDetail(deliverId,companyType);
            }
        }


    }




}
