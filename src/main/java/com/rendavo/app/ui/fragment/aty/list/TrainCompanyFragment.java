/*
 * Shows a paged list of training companies filtered by the "type" fragment argument. load()
 * fetches page 1 and advances page, so page always names the next page to request. onLoadMore()
 * requests that page, advances it, and steps it back if the request fails. refresh() reloads all
 * rows shown so far as one block from page 1 and swaps them into the adapter through UIUtils.post.
 */
package com.rendavo.app.ui.fragment.aty.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.company.TrainCompanyInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.company.CompanyListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.ListCompanyHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainCompanyFragment extends BaseViewpagerFragment<TrainCompanyInfo> {

    private CompanyListAdapter mAdapter;
    private BaseListView mListView;
    private int type;

    private int page = 1;
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before calling super so that every request built later carries it. The fragment
        // must be created with arguments holding "type".
        type = getArguments().getInt("type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int load() {
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String,String> param = new HashMap<String, String>();
        param.put("page",""+page);
        param.put("per_page",""+per_page);
        param.put("type", ""+type);
        CompanyListProtocol companyListProtocol = new CompanyListProtocol();
        companyListProtocol.setParames(param);
        // Advanced before the request, even when it fails. After load() page is 2, and that is the
        // page onLoadMore() asks for first.
        page++;
        BaseInfo<List<TrainCompanyInfo>> baseInfo = companyListProtocol.load();
        int returncode = LoadResult.check(baseInfo);
        if (returncode == LoadResult.STATE_SUCCEED){
            mDatas = baseInfo.getDataInfo().getInfo();
        }

        return returncode;
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new CompanyListAdapter(mListView,mDatas);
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
                Map<String,String> param = new HashMap<String, String>();
                param.put("page","1");
                // Asks for every page loaded so far in one request. Example: page 3 and per_page
                // 10 give 20 rows from page 1.
                param.put("per_page",""+(page-1)*per_page);
                param.put("type", ""+type);
                CompanyListProtocol companyListProtocol = new CompanyListProtocol();
                companyListProtocol.setParames(param);
                final BaseInfo<List<TrainCompanyInfo>> baseInfo = companyListProtocol.load();
                final int returncode = LoadResult.check(baseInfo);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed refresh leaves mDatas and the adapter unchanged.
                        if (returncode == LoadResult.STATE_SUCCEED){
                            mDatas = baseInfo.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });


            }
        });
    }

    class CompanyListAdapter extends ListBaseAdapter<TrainCompanyInfo>{

        public CompanyListAdapter(AbsListView listView, List<TrainCompanyInfo> data) {
            super(listView, data);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListCompanyHolder();
        }

        @Override
        public List<TrainCompanyInfo> onLoadMore() {
            List<TrainCompanyInfo> datas = null;
            Map<String,String> param = new HashMap<String, String>();
            param.put("page",""+page);
            param.put("per_page",""+per_page);
            param.put("type", ""+type);
            // Advanced before the request; the decrement below undoes it on failure, so the same
            // page is asked for again next time.
            page++;
            CompanyListProtocol companyListProtocol = new CompanyListProtocol();
            companyListProtocol.setParames(param);
            BaseInfo<List<TrainCompanyInfo>> baseInfo = companyListProtocol.load();
            if (LoadResult.check(baseInfo) == LoadResult.STATE_SUCCEED){
                datas = baseInfo.getDataInfo().getInfo();
            }else{
                page--;
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {
            // There is no header row, so positions map straight to mDatas. Positions at or past
            // the data size are ignored.
            if(position<mDatas.size()){
                int companyId = ((TrainCompanyInfo)(mDatas.get(position))).getCompanyId();
                IntentUtils.ToTrainCompanyDetail(companyId,0);
            }
        }
    }
}
