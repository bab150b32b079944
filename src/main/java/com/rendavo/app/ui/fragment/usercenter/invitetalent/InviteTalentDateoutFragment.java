/*
 * Shows the invitations requested with inviteStatus 3 inside a LoadingPage, with pull-to-refresh,
 * paged load-more and a tap that opens an invitation's detail. The LoadingPage hands its first
 * load, loaded view and pull gesture to load(), createLoadedView() and refresh(). The fields page
 * and per_page are shared by all three list requests: load() restarts the paging, onLoadMore()
 * advances it, and refresh() uses it to refetch everything seen so far. Tapping a row fetches the
 * job detail asynchronously and passes it on to InviteTalentDetailActivity.
 */
package com.rendavo.app.ui.fragment.usercenter.invitetalent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.invitetalent.InviteJobdetailInfo;
import com.rendavo.app.bean.invitetalent.InviteListItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobDetailProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteTalentListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.activity.usercenter.InviteTalentDetailActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.invitetalent.ListInviteNoOutDateHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteTalentDateoutFragment extends BaseViewpagerFragment<InviteListItemInfo>{
    private BaseListView mListView;
    private DeliveryNotSuitAdapter mAdapter;
    /**
     * Number of the next page onLoadMore will request; load() leaves it at 2 after fetching page
     * 1, and each successful load-more adds one.
     */
    private int page = 1;
    /**
     * Page size read from the list_per_page integer resource in load(); it is 0 until load() has
     * run, so refresh() and onLoadMore() depend on load() having run first.
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The LoadingPage is built only once and kept in mContentView, so a recreated fragment
        // view gets back the same page with its current state.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {

                @Override
                public View createLoadedView() {
                    return InviteTalentDateoutFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int load = InviteTalentDateoutFragment.this.load();
                    // a successful load without items is shown as the empty page
                    if (load == LoadResult.STATE_SUCCEED
                            && InviteTalentDateoutFragment.this.mDatas != null
                            && InviteTalentDateoutFragment.this.mDatas.size() == 0) {
                        load = LoadResult.STATE_EMPTY;
                    }
                    return load;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    InviteTalentDateoutFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    // The empty view reuses the shared invite-empty layout and only swaps in this
                    // tab's message.
                    View view = UIUtils
                            .inflate(R.layout.loading_page_inviteempty);
                    TextView tv_no_invite = (TextView) view.findViewById(R.id.tv_no_invite);
                    tv_no_invite.setText(UIUtils.getString(R.string.invite_nooutdateinvite));
                    return view;
                }
            };

        } else {
            // On reuse the page is detached from its previous parent first, because Android
            // refuses to add a view that still has a parent.
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    /**
     * 加载数据
     *
     * @return
     */
    @Override
    protected int load() {
        // Every full load restarts from page 1, dropping the progress of earlier load-more calls.
        page = 1;
        // Needs the fragment to be attached, since getActivity() supplies the resources.
        per_page = getActivity().getResources().getInteger(
                R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        map.put("inviteStatus","3");
        InviteTalentListProtocol protocol = new InviteTalentListProtocol();
        protocol.setParames(map);
        // page moves to 2 before the request is sent, so it advances even when this request fails;
        // with 10 per page a later refresh then asks for (2 - 1) * 10 = 10 items.
        page++;
        BaseInfo<List<InviteListItemInfo>> info = protocol.load();
        int result = LoadResult.check(info);
        // Only a successful result replaces mDatas; on failure the previous list stays and the
        // returned code alone tells the LoadingPage what to show.
        if (result == LoadResult.STATE_SUCCEED) {
            this.mDatas = info.getDataInfo().getInfo();
        }

        return result;
    }

    /**
     * 创建成功的View
     *
     * @return
     */
    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        // The adapter is handed mDatas as load() left it, so this relies on a successful load
        // having run.
        mAdapter = new DeliveryNotSuitAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);
        // The list is passed to the LoadingPage and pull-to-refresh is switched on only here, once
        // there is a list to show.
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh() {
        // The request runs on the long-task pool, and the adapter is touched only inside the
        // Runnable posted through UIUtils.post; a failed refresh leaves the list and adapter as
        // they were.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // reload everything fetched so far in a single page
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // After load() and two successful load-more calls page is 4, so with 10 per page
                // this asks for 3 * 10 = 30 items; page is not changed, so load-more carries on
                // from where it was.
                map.put("per_page",
                        ((page - 1) * per_page) + "");
                map.put("inviteStatus", "3");
                InviteTalentListProtocol protocol = new InviteTalentListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<InviteListItemInfo>> info = protocol.load();
                final int result = LoadResult.check(info);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == LoadResult.STATE_SUCCEED) {
                            InviteTalentDateoutFragment.this.mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds each invitation row through ListInviteNoOutDateHolder, fetches further pages on demand
     * and turns row taps into detail requests.
     */
    class DeliveryNotSuitAdapter extends ListBaseAdapter<InviteListItemInfo> {

        public DeliveryNotSuitAdapter(AbsListView listView, List<InviteListItemInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListInviteNoOutDateHolder();
        }

        @Override
        public List<InviteListItemInfo> onLoadMore() {
            List<InviteListItemInfo> datas;
            Map<String, String> map = new HashMap<>();
            // Requests the stored page and advances it once that page arrives, so successive calls
            // ask for 2, 3, 4 and so on.
            map.put("page", page + "");
            map.put("per_page", per_page + "");
            map.put("inviteStatus","3");
            InviteTalentListProtocol protocol = new InviteTalentListProtocol();
            protocol.setParames(map);
            BaseInfo<List<InviteListItemInfo>> load = protocol.load();
            int result = LoadResult.check(load);
            if (result == LoadResult.STATE_SUCCEED) {
                page++;
                datas = load.getDataInfo().getInfo();
            } else {
                // On failure the base adapter's own onLoadMore result is returned and page is left
                // as is, so the next attempt asks for the same page again.
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or beyond the end of the data, such as an extra row after the items,
            // are ignored so that get() cannot go out of bounds.
            if(position<mDatas.size()) {
                int id = mDatas.get(position).getInviteId();
                int type =mDatas.get(position).getCompanyType();
                // The invitation id and the company type together select the detail record.
                getInviteJobDetail(""+id, type);
            }
        }
    }

    /**
     * Sends the detail request asynchronously; the callback gets the outcome as a BaseInfo that is
     * checked through LoadResult.
     */
    private void getInviteJobDetail(String id , int type){
        InviteJobDetailProtocol protocol = new InviteJobDetailProtocol();
        protocol.setId(""+id);
        protocol.setType(""+type);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {

            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                // Only success is handled; every other result is dropped without a message.
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // The callback can arrive after the fragment has left its activity, in
                        // which case nothing is opened.
                        if (getActivity() == null) {
                            break;
                        }
                        // The raw BaseInfo is taken as holding an InviteJobdetailInfo, which goes
                        // to the detail screen in the extras under the key inviteDetailInfo.
                        BaseInfo<InviteJobdetailInfo> infoBaseInfo = baseInfo;
                        InviteJobdetailInfo info = infoBaseInfo.getDataInfo().getInfo();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("inviteDetailInfo",info);
                        Intent intent =new Intent(getActivity(), InviteTalentDetailActivity.class);
                        intent.putExtras(bundle);
                        UIUtils.startActivity(intent);
                        break;
                }

            }

        });
    }

}
