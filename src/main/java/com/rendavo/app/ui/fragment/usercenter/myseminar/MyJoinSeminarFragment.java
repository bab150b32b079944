/*
 * Shows the list of seminars fetched with type 1 as one tab page, with a first load,
 * pull-to-refresh and load-more paging. The LoadingPage built in onCreateView calls back into load
 * for the first page, into createLoadedView to build the list, and into refresh on a pull gesture.
 * The page and per_page fields are shared: load sets them, the adapter's onLoadMore advances page,
 * and refresh uses both to reload everything fetched so far. Tapping a row opens a detail or topic
 * screen depending on the item's type.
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

public class MyJoinSeminarFragment extends BaseViewpagerFragment<MySeminarInfo> {
    private BaseListView mListView;
    private int page=1,per_page;
    private MySignSeminarAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The LoadingPage is kept across view recreations; when it already exists it is first
        // detached from its previous parent, since an Android view cannot be added to a second
        // parent.
        if (mContentView==null){
            mContentView=new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return MyJoinSeminarFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int result=MyJoinSeminarFragment.this.load();
                    // a successful load without items shows the empty page
                    if (result==LoadResult.STATE_SUCCEED&&MyJoinSeminarFragment.this.mDatas!=null&&MyJoinSeminarFragment.this.mDatas.size()==0){
                        result=LoadResult.STATE_EMPTY;
                    }
                    return result;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // refresh only queues work on the long pool and returns, so the base pull
                    // handling starts right away without waiting for the reload.
                    MyJoinSeminarFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_myseminarempty);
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
        // Paging restarts on each full load: page 1 is requested and page is left at 2, so the
        // next onLoadMore asks for the second page.
        page = 1;
        // per_page comes from an integer resource and must be set here before refresh or
        // onLoadMore read it.
        per_page=getActivity().getResources().getInteger(R.integer.list_per_page);

        Map<String,String> map=new HashMap<String, String>();
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        map.put("type","1");
        MySeminarsProtocol protocol=new MySeminarsProtocol();
        protocol.setParames(map);
        page++;

        BaseInfo<List<MySeminarInfo>> info=protocol.load();
        int i=LoadResult.check(info);
        if (i==LoadResult.STATE_SUCCEED){
            // On a failed check mDatas keeps its previous value, and the returned state decides
            // which view LoadingPage shows.
            mDatas=info.getDataInfo().getInfo();
        }

        return i;
    }

    @Override
    protected View createLoadedView() {
        mListView=new BaseListView(UIUtils.getContext());
        // The adapter gets the list loaded by load, so createLoadedView must run after a
        // successful load.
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
                map.put("page","1");
                // Example: with per_page 10 and page at 3 after one load-more, this asks for page
                // 1 with 20 items, which covers both pages already shown.
                map.put("per_page",""+(page-1)*per_page);
                map.put("type","1");
                MySeminarsProtocol protocol=new MySeminarsProtocol();
                protocol.setParames(map);

                final BaseInfo<List<MySeminarInfo>> info=protocol.load();
                final int i=LoadResult.check(info);

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful reload replaces the data; on failure the list keeps
                        // showing the old items.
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
            // page is incremented before the result is checked, and a check other than 5 moves it
            // back and falls back to the base adapter's onLoadMore.
            Map<String,String> map=new HashMap<String, String>();
            map.put("page",""+page);
            map.put("per_page",""+per_page);
            map.put("type","1");
            page++;
            MySeminarsProtocol protocol=new MySeminarsProtocol();
            protocol.setParames(map);
            BaseInfo<List<MySeminarInfo>> info=protocol.load();
            int code=LoadResult.check(info);
            if (code==LoadResult.STATE_SUCCEED){
                return info.getDataInfo().getInfo();
            }
            else{
                page--;
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Type 0 opens the seminar detail screen and type 1 the topic screen, both by seminar
            // id; any other type does nothing.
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
