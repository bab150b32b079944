/*
 * Lists the seminars fetched with type 0 inside a tab page, supporting an initial load,
 * pull-to-refresh and load-more. onCreateView wraps the fragment in a LoadingPage that calls back
 * into load, createLoadedView and refresh, and shows its own empty layout when a successful load
 * returns no items. The fields page and per_page carry the paging state: load resets them, the
 * adapter's onLoadMore moves page forward one step per successful request, and refresh reloads all
 * fetched rows in a single request. Rows open a detail or topic screen by their type.
 */
package com.rendavo.app.ui.fragment.usercenter.myseminar;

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

public class MySignInSeminarFragment extends BaseViewpagerFragment<MySeminarInfo> {
    private BaseListView mListView;
    private MySignSeminarAdapter mAdapter;
    private int page=1,per_page;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the existing LoadingPage keeps its loaded state when the view is rebuilt;
        // removing it from its old parent is required before returning it for a new container.
        if (mContentView==null){
            mContentView=new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return MySignInSeminarFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int result=MySignInSeminarFragment.this.load();
                    // a successful load without items shows the empty page
                    if (result==LoadResult.STATE_SUCCEED&&MySignInSeminarFragment.this.mDatas!=null&&MySignInSeminarFragment.this.mDatas.size()==0){
                        result=LoadResult.STATE_EMPTY;
                    }
                    return result;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The reload runs in the background, so super.onRefreshBegin proceeds at once.
                    MySignInSeminarFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_mysignseminarempty);
                }
            };
        }
        else{
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
                // Resetting page to 1 and incrementing it after building the request leaves page
                // at 2 once the first page has been fetched.
                page = 1;
        // getActivity must be non-null here; per_page is read from resources again on every full
        // load.
        per_page=getActivity().getResources().getInteger(R.integer.list_per_page);

        Map<String,String> map=new HashMap<String, String>();
        map.put("type","0");//报名为0
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        MySeminarsProtocol protocol=new MySeminarsProtocol();
        protocol.setParames(map);
        page++;

        BaseInfo<List<MySeminarInfo>> info=protocol.load();
        int i=LoadResult.check(info);
        if (i==LoadResult.STATE_SUCCEED){
            // mDatas is replaced only on success; the LoadingPage wrapper then turns an empty list
            // into the empty state.
            mDatas=info.getDataInfo().getInfo();
        }
        return i;
    }

    @Override
    protected View createLoadedView() {
        mListView=new BaseListView(UIUtils.getContext());
        // The adapter is built from the list set by load, so it starts out holding the first page.
        mAdapter=new MySignSeminarAdapter(mListView,mDatas);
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
                // reload every page fetched so far in one request
                Map<String,String> map=new HashMap<String, String>();
                map.put("type","0");//报名为0
                map.put("page","1");
                // (page-1)*per_page counts every row loaded so far: with per_page 10 and page at 4
                // after two successful load-more calls, one request for page 1 with 30 rows
                // replaces the list.
                map.put("per_page",""+(page-1)*per_page);
                MySeminarsProtocol protocol=new MySeminarsProtocol();
                protocol.setParames(map);

                final BaseInfo<List<MySeminarInfo>> info=protocol.load();
                final int i=LoadResult.check(info);

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter update is handed to UIUtils.post from the pool thread; a
                        // failed reload leaves the current rows in place.
                        if (i==LoadResult.STATE_SUCCEED){
                            mDatas=info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }

    class MySignSeminarAdapter extends ListBaseAdapter<MySeminarInfo>{

        public MySignSeminarAdapter(AbsListView listView, List<MySeminarInfo> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MySeminarListItemHolder();
        }

        @Override
        public List<MySeminarInfo> onLoadMore() {
            // page moves on before the result is known. A check other than 5 moves it back and
            // returns the base adapter's onLoadMore result.
            Map<String,String> map=new HashMap<String, String>();
            map.put("type","0");//报名为0
            map.put("page",""+page);
            map.put("per_page",""+per_page);
            page++;
            MySeminarsProtocol protocol=new MySeminarsProtocol();
            protocol.setParames(map);

            BaseInfo<List<MySeminarInfo>> info=protocol.load();
            int i=LoadResult.check(info);
            if (i==LoadResult.STATE_SUCCEED){
                return info.getDataInfo().getInfo();
            }
            else{
                page--;
                return super.onLoadMore();
            }

        }

        @Override
        public void onItemClickInner(int position) {
            // Only types 0 and 1 navigate, both passing the seminar id; rows of any other type
            // ignore the click.
            int mytype=mDatas.get(position).getType();
            if (mytype==0) {//是会议
                int seminarId = mDatas.get(position).getSeminarId();
                IntentUtils.ToAtyDetail(seminarId);
            }
            else if (mytype==1){//是贴子
                int seminarId= mDatas.get(position).getSeminarId();
                IntentUtils.ToAtyTopic(seminarId);
            }
        }
    }
}
