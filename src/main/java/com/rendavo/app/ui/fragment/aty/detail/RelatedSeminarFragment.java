/*
 * Shows the seminars related to one seminar as a paged list inside a LoadingPage, swapping in an
 * empty layout when the first page has no rows. load fetches page one for the HeadInfo id taken
 * from the arguments, createLoadedView wraps the rows in RelatedSeminarAdapter, the adapter's
 * onLoadMore fetches later pages, and pull-to-refresh reloads every page shown so far in one
 * request. The page counter and per_page are shared by these three paths: load resets page to 1
 * and leaves it at 2, each successful onLoadMore adds one, and refresh reads it without changing
 * it.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.RelatedSeminarInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.RelatedSeminarsProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.RelatedSeminarListItemHolder;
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
 * 有关研讨会
 */
public class RelatedSeminarFragment extends BaseViewpagerFragment<RelatedSeminarInfo> {

    private BaseListView mListView;
    private RelatedSeminarAdapter mAdapter;

    private SeminarJoinInfo mSeminarJoinInfo;
    private HeadInfo mheadInfo;

    private Bundle bundle;
    /**
     * Next page number to request; refresh treats page - 1 as the number of pages already on
     * screen.
     */
    private int page = 1;
    /**
     * Page size from R.integer.list_per_page, set in load and reused by onLoadMore and refresh.
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The content view is built once and kept, so later calls reuse the same LoadingPage and
        // its list.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return RelatedSeminarFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int result = RelatedSeminarFragment.this.load();
                    // 加载成功但列表为空时显示空页面
                    if (result == LoadResult.STATE_SUCCEED && mDatas != null && mDatas.size() == 0) {
                        result = LoadResult.STATE_EMPTY;
                    }
                    return result;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Starts the background reload before the page's own refresh handling runs.
                    RelatedSeminarFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_relatedseminarempty);
                }
            };

        } else {
            // A kept view still attached to its old parent must be detached before it is returned,
            // since Android will not add a view that already has a parent.
            ViewUtils.removeSelfFromParent(mContentView);
        }

        // Arguments are read on every call; they must hold a HeadInfo, because load, refresh and
        // onLoadMore all dereference mheadInfo for the request id.
        bundle = getArguments();
        mSeminarJoinInfo = (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
        mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");

        return mContentView;
    }

    @Override
    protected int load() {
        // A full load always restarts from the first page, whatever load-more had reached.
        page = 1;
        per_page= getActivity().getResources().getInteger(R.integer.list_per_page);

        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("per_page", per_page + "");
        RelatedSeminarsProtocol protocol = new RelatedSeminarsProtocol();
        protocol.setId(mheadInfo.getId() + "");
        protocol.setParames(params);
        // page moves to 2 before the request runs, so the adapter's first onLoadMore asks for page
        // 2 after this page arrives.
        page++;
        BaseInfo<List<RelatedSeminarInfo>> info = protocol.load();
        int result = LoadResult.check(info);

        if (result == LoadResult.STATE_SUCCEED) {
            // On any other result mDatas keeps its previous value and the result code goes back to
            // LoadingPage.
            mDatas = info.getDataInfo().getInfo();
        }
        return result;

    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        // The adapter starts with the current mDatas list; refresh later replaces it through
        // setData.
        mAdapter = new RelatedSeminarAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);

        // Registering the list with the LoadingPage and enabling refresh lets pull-to-refresh
        // reach onRefreshBegin above.
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh() {
        // The network call runs on ThreadManager's long pool; only the list update is handed to
        // UIUtils.post.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                // 重新加载已显示的全部条目
                Map<String, String> params = new HashMap<>();
                params.put("page", "1");
                // One request for page 1, sized to cover every page loaded so far: with per_page
                // 10 and page 3 (first page plus one more), it asks for 20 rows. page itself is
                // unchanged, so the next load-more still asks for page 3.
                params.put("per_page", "" + (page - 1) * per_page);

                RelatedSeminarsProtocol protocol = new RelatedSeminarsProtocol();
                protocol.setId(mheadInfo.getId() + "");
                protocol.setParames(params);

                final BaseInfo<List<RelatedSeminarInfo>> info = protocol.load();
                final int result = LoadResult.check(info);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed refresh leaves the current rows in place.
                        if (result == LoadResult.STATE_SUCCEED) {

                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    class RelatedSeminarAdapter extends ListBaseAdapter<RelatedSeminarInfo> {

        public RelatedSeminarAdapter(AbsListView listView, List<RelatedSeminarInfo> datas) {
            super(listView, datas);

        }

        @Override
        protected BaseHolder getHolder() {
            return new RelatedSeminarListItemHolder();
        }

        @Override
        public List<RelatedSeminarInfo> onLoadMore() {
            Map<String, String> params = new HashMap<>();
            params.put("page", page + "");
            params.put("per_page", per_page + "");
            // page advances only when the page loads, so a failed page is asked for again.
            RelatedSeminarsProtocol protocol = new RelatedSeminarsProtocol();
            protocol.setId(mheadInfo.getId() + "");
            protocol.setParames(params);
            BaseInfo<List<RelatedSeminarInfo>> loadMoreDatas = protocol.load();
            int result = LoadResult.check(loadMoreDatas);

            if (result == LoadResult.STATE_SUCCEED) {
                page++;
                return loadMoreDatas.getDataInfo().getInfo();
            } else {
                // Falls back to the base adapter's onLoadMore result when the request fails.
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or past the data size, such as a footer row, are ignored.
            if (position < mDatas.size()) {
                int type = mDatas.get(position).getType();
                // Type 0 opens the seminar detail and type 1 opens a topic using the same seminar
                // id field; other types do nothing.
                if (type == 0) {
                    int SeminarId = mDatas.get(position).getSeminarId();
                    IntentUtils.ToAtyDetail(SeminarId);
                } else if (type == 1) {
                    int topic = mDatas.get(position).getSeminarId();
                    IntentUtils.ToAtyTopic(topic);
                }
            }
        }
    }

}
