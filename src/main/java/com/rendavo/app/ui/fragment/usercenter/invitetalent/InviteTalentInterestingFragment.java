/*
 * Lists the invitations that the request marks with inviteStatus 2, wrapped in a LoadingPage that
 * offers pull-to-refresh, incremental paging and a detail screen for a tapped row. The LoadingPage
 * calls back into load() for the first fetch, createLoadedView() for the list and refresh() on a
 * pull. Paging state lives in page and per_page: load() resets it, the adapter's onLoadMore()
 * moves it forward, and refresh() reads it to reload every row fetched so far in one request. A
 * row tap requests the job detail in the background and opens InviteTalentDetailActivity with it.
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
import com.rendavo.app.ui.holder.usercenter.invitetalent.ListInviteNoInterestingHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteTalentInterestingFragment extends BaseViewpagerFragment<InviteListItemInfo> {
    private BaseListView mListView;
    private DeliveryInterviewAdapter mAdapter;
    /**
     * Next page for load-more to ask for; it is 2 once load() has fetched the first page and grows
     * by one with each successful load-more.
     */
    private int page = 1;
    /**
     * Page size taken from the list_per_page integer resource inside load(); it holds 0 before
     * that, so refresh() and onLoadMore() are meaningful only after load().
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The LoadingPage is created a single time and kept in mContentView, so every later
        // onCreateView returns that same page.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {

                @Override
                public View createLoadedView() {
                    return InviteTalentInterestingFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int load = InviteTalentInterestingFragment.this.load();
                    // a successful load without items is shown as the empty page
                    if (load == LoadResult.STATE_SUCCEED
                            && InviteTalentInterestingFragment.this.mDatas != null
                            && InviteTalentInterestingFragment.this.mDatas.size() == 0) {
                        load = LoadResult.STATE_EMPTY;
                    }
                    return load;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    InviteTalentInterestingFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    // Uses the same invite-empty layout as the other invitation tabs, changing
                    // only the text to this tab's message.
                    View view = UIUtils
                            .inflate(R.layout.loading_page_inviteempty);
                    TextView tv_no_invite = (TextView) view.findViewById(R.id.tv_no_invite);
                    tv_no_invite.setText(UIUtils.getString(R.string.invite_nointerestinvite));
                    return view;
                }
            };

        } else {
            // A kept page must first leave its old parent, since Android will not add a view that
            // already has one.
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
        // A full load always starts over at page 1, so rows gathered by load-more are lost.
        page = 1;
        // getActivity() provides the resources here, so the fragment has to be attached.
        per_page = getActivity().getResources().getInteger(
                R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        map.put("inviteStatus","2");
        InviteTalentListProtocol protocol = new InviteTalentListProtocol();
        protocol.setParames(map);
        // The increment to 2 happens before the request, so even a failed load leaves page at 2;
        // with 10 per page a following refresh requests (2 - 1) * 10 = 10 items.
        page++;
        BaseInfo<List<InviteListItemInfo>> info = protocol.load();
        int result = LoadResult.check(info);
        // mDatas is replaced only on success; otherwise the old list is kept and the LoadingPage
        // acts on the result code alone.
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
        // mDatas is given to the adapter as load() left it, so this depends on a successful load
        // having come first.
        mAdapter = new DeliveryInterviewAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        mContentView.setListview(mListView);
        // The list reaches the LoadingPage and pull-to-refresh is turned on here, only once a list
        // exists.
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    @Override
    protected void refresh() {
        // The network call runs on the long-task pool; the adapter is updated only in the Runnable
        // posted via UIUtils.post, and a failed refresh changes nothing.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // reload everything fetched so far in a single page
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // With page at 3 after one successful load-more and 10 per page, this requests 2 *
                // 10 = 20 items; page is left alone, so the next load-more still asks for page 3.
                map.put("per_page",
                        ((page - 1) * per_page) + "");
                map.put("inviteStatus","2");
                InviteTalentListProtocol protocol = new InviteTalentListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<InviteListItemInfo>> info = protocol.load();
                final int result = LoadResult.check(info);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == LoadResult.STATE_SUCCEED) {
                            InviteTalentInterestingFragment.this.mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows each row with ListInviteNoInterestingHolder, loads more pages when asked and sends row
     * taps on as detail requests.
     */
    class DeliveryInterviewAdapter extends ListBaseAdapter<InviteListItemInfo> {

        public DeliveryInterviewAdapter(AbsListView listView, List<InviteListItemInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new ListInviteNoInterestingHolder();
        }

        @Override
        public List<InviteListItemInfo> onLoadMore() {
            List<InviteListItemInfo> datas;
            Map<String, String> map = new HashMap<>();
            // Sends the stored page number and increments it once that page arrives, giving 2, 3, 4
            // across calls.
            map.put("page", page + "");
            map.put("per_page", per_page + "");
            map.put("inviteStatus", "2");
            InviteTalentListProtocol protocol = new InviteTalentListProtocol();
            protocol.setParames(map);
            BaseInfo<List<InviteListItemInfo>> load = protocol.load();
            int result = LoadResult.check(load);
            if (result == LoadResult.STATE_SUCCEED) {
                page++;
                datas = load.getDataInfo().getInfo();
            } else {
                // A failed request returns whatever the base adapter's onLoadMore gives and keeps
                // page unchanged, so the same page is requested on the next try.
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {
            // Taps on positions past the last item, such as a trailing row, are skipped so get()
            // stays within the list.
            if (position < mDatas.size()) {
                int id = mDatas.get(position).getInviteId();
                int type = mDatas.get(position).getCompanyType();
                // The detail lookup is keyed by the invitation id together with the company type.
                getInviteJobDetail("" + id, type);
            }
        }
    }


    /**
     * Starts the detail request without blocking; its result comes back through the callback and
     * is checked with LoadResult.
     */
    private void getInviteJobDetail(String id, int type) {
        InviteJobDetailProtocol protocol = new InviteJobDetailProtocol();
        protocol.setId("" + id);

        protocol.setType("" + type);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {

            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                // Only a successful result leads anywhere; all other results end the callback with
                // no action.
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        // If the fragment has been detached by the time the answer arrives, no
                        // screen is started.
                        if (getActivity() == null) {
                            break;
                        }
                        // The untyped BaseInfo is read as carrying an InviteJobdetailInfo, which
                        // is passed to the detail screen under the extras key inviteDetailInfo.
                        BaseInfo<InviteJobdetailInfo> infoBaseInfo = baseInfo;
                        InviteJobdetailInfo info = infoBaseInfo.getDataInfo().getInfo();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("inviteDetailInfo", info);
                        Intent intent = new Intent(getActivity(), InviteTalentDetailActivity.class);
                        intent.putExtras(bundle);
                        UIUtils.startActivity(intent);
                        break;
                }

            }

        });
    }

}
