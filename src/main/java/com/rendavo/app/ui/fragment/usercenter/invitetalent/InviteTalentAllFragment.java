/*
 * Lists interview invitations requested with inviteStatus "1", using a LoadingPage with
 * pull-to-refresh and load-more, and lets the user accept or reject an invitation. Each row holder
 * is given this fragment so it can reach the dialog methods. Diliver asks for confirmation, and
 * confirming calls acceptInvite. Its asynchronous reply goes to parseDeliver, which refreshes on
 * success, logs out on 401, or reports the server's first error. rejectinvite sends the invitation
 * to the host activity instead of calling the server. The page field is the next page to fetch and
 * also sizes refresh requests.
 */
package com.rendavo.app.ui.fragment.usercenter.invitetalent;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.bean.invitetalent.InviteListItemInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteJobAcceptProtocol;
import com.rendavo.app.http.protocol.invitetalent.InviteTalentListProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.InviteTalentNoteActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.invitetalent.ListInviteHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约面 全部 fragment
 */

public class InviteTalentAllFragment extends BaseViewpagerFragment<InviteListItemInfo> {

    private BaseListView mListView;
    private DeliveryAllAdapter mAdapter;
    /**
     * Next page number to request: load resets it to 1 and then to 2, and onLoadMore advances it
     * only on success.
     */
    private int page = 1;
    /**
     * Set only in load, which must run before refresh or onLoadMore use it.
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first call builds the LoadingPage; later calls return the same one, so loaded data
        // and state survive view recreation.
        if (mContentView == null) {
            //loadingpage初始化
            mContentView = new LoadingPage(UIUtils.getContext()) {

                @Override
                public View createLoadedView() {
                    return InviteTalentAllFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int i = InviteTalentAllFragment.this.load();
                    // 加载成功但没有数据时显示空页面
                    if (i == LoadResult.STATE_SUCCEED&&InviteTalentAllFragment.this.mDatas!=null&&InviteTalentAllFragment.this.mDatas.size()==0){
                        i = LoadResult.STATE_EMPTY;
                    }
                    return i;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // refresh only starts a background request, so the pull animation begins
                    // before new data arrives.
                    InviteTalentAllFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    // The empty view's text is set in code from invite_noinvite.
                    View view = UIUtils.inflate(R.layout.loading_page_inviteempty);
                    TextView tv_no_invite = (TextView) view.findViewById(R.id.tv_no_invite);
                    tv_no_invite.setText(UIUtils.getString(R.string.invite_noinvite));
                    return view;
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int load() {
        // A full load always restarts from the first page.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + (page ));
        map.put("per_page", "" + per_page);
        map.put("inviteStatus","1");
        InviteTalentListProtocol protocol = new InviteTalentListProtocol();
        protocol.setParames(map);
        // Advanced after the map is built, so this request is page 1 and the first load-more asks
        // for page 2.
        page++;

        BaseInfo<List<InviteListItemInfo>> info = protocol.load();
        int result = LoadResult.check(info);

        if (result == LoadResult.STATE_SUCCEED) {
            // Only a successful response replaces mDatas; a failure keeps the previous list.
            mDatas = info.getDataInfo().getInfo();
        }

        return result;
    }

    @Override
    protected View createLoadedView() {
        View view = UIUtils.inflate(R.layout.fragment_invite_all);
        // The returned view is the whole inflated layout, but the LoadingPage is given the list
        // inside it, so refresh can work on the list.
        mListView = (BaseListView) view.findViewById(R.id.lv_inviteall);

        mAdapter = new DeliveryAllAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        //设置listview给mcontentview
        mContentView.setListview(mListView);
        mContentView.setCanDoRefresh(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refresh(){
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page", "" + 1);
                // Re-requests every row shown so far in one request. For example, with per_page 10
                // and page 3 after one load-more, it asks for page 1 with per_page 20.
                map.put("per_page", "" + (page-1) * per_page);
                map.put("inviteStatus","1");

                InviteTalentListProtocol protocol = new InviteTalentListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<InviteListItemInfo>> load = protocol.load();
                final int result = LoadResult.check(load);
                // 加载失败时不更新列表
                if (result != LoadResult.STATE_SUCCEED) {
                    return;
                }

                // mDatas and the adapter's data are replaced on the main thread, before the posted
                // notifyDataSetChanged or empty view.
                final List<InviteListItemInfo> datas = load.getDataInfo().getInfo();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mDatas = datas;
                        mAdapter.setData(mDatas);
                    }
                });

                // This check runs on the pool thread. An empty result switches the LoadingPage to
                // its empty state instead of notifying the adapter.
                if (datas.size()==0){
                    mContentView.setmState(LoadResult.STATE_EMPTY);
                    mContentView.showPageSafe();
                }else {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == LoadResult.STATE_SUCCEED) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }


    class DeliveryAllAdapter extends ListBaseAdapter<InviteListItemInfo> {

        public DeliveryAllAdapter(AbsListView listView, List<InviteListItemInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            ListInviteHolder listInviteHolder = new ListInviteHolder();
            // The holder gets this fragment so that row actions can call Diliver or rejectinvite.
            listInviteHolder.setFragment(InviteTalentAllFragment.this);
            return listInviteHolder;
        }


        @Override
        public List<InviteListItemInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("per_page", "" + per_page);
            map.put("inviteStatus","1");

            InviteTalentListProtocol protocol = new InviteTalentListProtocol();
            protocol.setParames(map);
            BaseInfo<List<InviteListItemInfo>> info = protocol.load();
            if (LoadResult.check(info) == LoadResult.STATE_SUCCEED) {
                // page advances only after a successful response, so a failed load-more leaves it
                // unchanged and the next attempt retries the same page.
                page++;
                return info.getDataInfo().getInfo();
            }
            return super.onLoadMore();
        }

        @Override
        public void onItemClickInner(int position) {
            // Positions at or beyond the size of mDatas are ignored.
            if (position < mDatas.size()) {
                int id = mDatas.get(position).getInviteId();
                int companyType = mDatas.get(position).getCompanyType();
                // The numeric invite id is passed to the detail screen as a string.
                IntentUtils.ToInviteJobDetail(id+"",companyType);
            }
        }
    }

    public void Diliver(final InviteListItemInfo info) {

        String title = UIUtils.getString(R.string.deliver_deliver);
        String contenttemp = UIUtils.getString(R.string.deliver_deliver_job);
        // The job title is inserted into the deliver_deliver_job format string.
        String content = String.format(contenttemp,info.getJobTitle());
        String leftstr = UIUtils.getString(R.string.deliver_deliver_cancel);
        String rightstr = UIUtils.getString(R.string.deliver_deliver_now);

        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                // The accept request starts before the dialog closes; its result arrives later
                // through the callback.
                acceptInvite(info);
                alertDialog.cancel();
            }
        });
    }

    public void acceptInvite(InviteListItemInfo info){
        InviteJobAcceptProtocol protocol = new InviteJobAcceptProtocol();
        // Id and company type are both sent to the accept protocol as strings.
        protocol.setId(info.getInviteId()+"");
        protocol.setType(info.getCompanyType()+"");
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                parseDeliver(baseInfo);
            }
        });
    }


    public void rejectinvite(final InviteListItemInfo info){
        Bundle bundle = new Bundle();
        // The invite id and company type go to the host as strings, with frompage 0. The cast
        // below requires the host to be InviteTalentNoteActivity, or a ClassCastException is
        // thrown.
        bundle.putString("invite_id",""+info.getInviteId());
        bundle.putString("company_type",""+info.getCompanyType());
        bundle.putInt("frompage",0);
        ((InviteTalentNoteActivity)getActivity()).switchFragment(0,bundle);
    }

    private void parseDeliver(BaseInfo baseInfo){
        // A null reply is reported as a bad network.
        if (baseInfo!=null){
            // On "200" a success toast is shown and refresh reloads every row loaded so far, so
            // the list reflects the accepted invitation.
            if (baseInfo.getCode().equals("200")){
                UIUtils.showToastSafe(UIUtils.getString(R.string.invite_all_deliversuccess));
                //重新刷新
                refresh();
            }else if (baseInfo.getCode().equals("401")){
                // A "401" reply clears the login and sends the user to the login screen.
                UIUtils.logOut();
                UIUtils.tendToLogin();
            }else {
                List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
                if (errorinofs!=null){
                    // Only the first error is used. An incomplete resume or contact email opens
                    // the DiliverError dialog, and any other code is shown as a toast.
                    String code = errorinofs.get(0).getCode();
                   if (code.equals("resume.notcomplete")||code.equals("contactEmail.notcomplete")){
                        DiliverError(errorinofs.get(0).getMessage());
                    }else {
                       UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                   }
                }
            }
        }else {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        }
    }

    /**
     * Shows the server's message with an option to go and complete the resume.
     */
    private void DiliverError(String str){
        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content = str;
        String leftstr = UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr = UIUtils.getString(R.string.deliver_deliver_donow);

        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                // ResumeActivity is started from the foreground activity, and the dialog is closed
                // after.
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                UIUtils.startActivity(intent);
                alertDialog.cancel();
            }
        });
    }

}
