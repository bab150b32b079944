/*
 * Shows the user's collected jobs as a swipeable list inside a LoadingPage, which turns the first
 * load's result into a loaded, empty or error page. load fetches the first page, the adapter's
 * onLoadMore fetches later pages, and refresh re-fetches everything loaded so far in one request.
 * All three share the page and per_page counters. Swiping a row left shows buttons to drop the
 * collection or to deliver a resume. Each of these goes through an asynchronous protocol whose
 * result shows a toast, reloads the list, or leads to login or to the resume screen.
 */
package com.rendavo.app.ui.fragment.usercenter.collection;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.collection.JobCollectionProtocol;
import com.rendavo.app.http.protocol.collection.UserCollectionJobListProtocol;
import com.rendavo.app.http.protocol.user.deliver.DeliverProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.usercenter.collection.MyCollectionJobItemHolder;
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
 * 收藏的工作frag
 */
public class JobCollectionFragment extends BaseViewpagerFragment<SimpleJobInfo>{

    private SwipeMenuListView mListView;
    private JobCollectionAdapter mAdapter;
    /**
     * Next page number to request: load resets it to 1 and leaves it at 2, and each successful
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Items per page, read from an integer resource in load; refresh multiplies it by the number
     * of pages loaded.
     */
    private int per_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is built once and reused. On a later call it is first detached from its
        // old parent, since Android refuses to add a view that already has one.
        if (mContentView == null){
            mContentView = new LoadingPage(UIUtils.getContext()){
                @Override
                public View createLoadedView() {
                    return JobCollectionFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    int state = JobCollectionFragment.this.load();
                    // a successful load with no items shows the empty page
                    if (state == LoadResult.STATE_SUCCEED && mDatas != null && mDatas.size() ==0){
                        return LoadResult.STATE_EMPTY;
                    }
                    return state;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The list is re-fetched in the background before the base class handles the
                    // pull gesture.
                    JobCollectionFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_collectionempty);
                }
            };
        }else{
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
        // Each full load starts over at page 1 and then moves page to 2, so the adapter's first
        // load-more asks for page 2.
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String ,String> map = new HashMap<>();
        map.put("type","2");
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        UserCollectionJobListProtocol protocol = new UserCollectionJobListProtocol();
        protocol.setParames(map);
        page ++;
        // The response is returned directly. mDatas is replaced only on success, so a failed load
        // keeps the previous list.
        BaseInfo<List<SimpleJobInfo>> info= protocol.load();
        int result = LoadResult.check(info);
        if (result == LoadResult.STATE_SUCCEED){
            mDatas = info.getDataInfo().getInfo();
        }
        return result;
    }

    @Override
    protected View createLoadedView() {
        mListView = new SwipeMenuListView(UIUtils.getContext());
        mListView.setDivider(null);
        mListView.setDividerHeight(UIUtils.dip2px(10));
        mAdapter = new JobCollectionAdapter(mListView,mDatas);
        mListView.setAdapter(mAdapter);
        // The loading page gets the list, and pull-to-refresh is turned on only after the list and
        // its swipe menu exist.
        mContentView.setListview(mListView);
        createMenu();
        mContentView.setCanDoRefresh(true);
        return mListView;
    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Only data rows get a menu: type 1 (not delivered) and type 2 (delivered). The
                // footer, type 0, gets none.
                if (menu.getViewType() == JobCollectionAdapter.ITEM_VIEW_TYPE_DILIVERD |
                        menu.getViewType() == 1){
                    createMenu(menu);
                }
            }

            private void createMenu(SwipeMenu menu){
                SwipeMenuItem item1 = new SwipeMenuItem(JobCollectionFragment.this.getActivity());
                item1.setBackground(R.color.colorJobDetailGray);
                item1.setWidth(UIUtils.dip2px(130));
                item1.setIcon(R.mipmap.ic_collect_col);
                menu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(JobCollectionFragment.this.getActivity());
                item2.setBackground(R.color.colorJobDetailBlue);
                item2.setWidth(UIUtils.dip2px(130));
                // The second button's icon shows whether a resume was already delivered for this
                // job.
                if (menu.getViewType() == 1){
                    item2.setIcon(R.mipmap.ic_collect_diliver);
                }
                else if (menu.getViewType() == JobCollectionAdapter.ITEM_VIEW_TYPE_DILIVERD){
                    item2.setIcon(R.mipmap.ic_collect_dilivered);
                }
                menu.addMenuItem(item2);
            }

        };
        mListView.setMenuCreator(creator);

        // listen for menu item clicks
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the first button added above and index 1 the second. The second sends
                // a delivery only for rows not yet delivered, so on delivered rows it just closes
                // the menu.
                switch (index) {
                    case 0://取消
                        cancelCollection(position);
                        break;
                    case 1://投递简历
                        if (menu.getViewType() == 1){
                            //投递简历请求
                            deliver(position);
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // swipe to the left to open the menu
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    protected void refresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String ,String> map = new HashMap<>();
                map.put("type","2");
                map.put("page","1");
                // Fetches everything loaded so far as one page. After load, page is 2, so with
                // per_page 10 it asks for 10 items; after one load-more, page is 3 and it asks for
                // 20. page itself is left unchanged, so later load-more calls continue where they
                // were.
                map.put("per_page",""+(page-1)*per_page);
                UserCollectionJobListProtocol protocol = new UserCollectionJobListProtocol();
                protocol.setParames(map);
                final BaseInfo<List<SimpleJobInfo>> info= protocol.load();
                final int result = LoadResult.check(info);
                // The response is applied on the main thread; on failure the list keeps its
                // current data.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == LoadResult.STATE_SUCCEED){
                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void cancelCollection(int position){
        Map<String ,Object> map = new HashMap<>();
        // position indexes mDatas directly, which matches the list row because the footer only
        // sits at the end.
        map.put("jobId",mDatas.get(position).getJobId());
        map.put("isCollection",false);
        JobCollectionProtocol protocol = new JobCollectionProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        UIUtils.showToastSafe("取消成功");
                        // Success reloads the list so the removed job disappears; any other result
                        // is ignored without a message.
                        refresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 投递简历请求
     */
    private void deliver(int positon) {
        DeliverProtocol deliverProtocol = new DeliverProtocol();
        int jobId = mDatas.get(positon).getJobId();
        int companyType = ((SimpleJobInfo)mDatas.get(positon)).getCompanyType();
        Map<String, Object> map = new HashMap<>();
        map.put("jobId",jobId);
        map.put("companyType",companyType);
        deliverProtocol.setParames(map);
        deliverProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                parseDeliver(baseInfo);
            }
        });
    }
    private void parseDeliver(BaseInfo baseInfo){
        // A null response is treated as a network failure.
        if (baseInfo == null){
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        }
        else{
            if (baseInfo.getCode().equals("200")){
                //投递简历成功
                UIUtils.showToastSafe(UIUtils.getString(R.string.job_detail_deliversuccess));
            }
            else if (baseInfo.getCode().equals("401")){
                // A 401 clears the login and sends the user to the login screen.
                UIUtils.logOut();
                UIUtils.tendToLogin();
            }
            else{
                // Only the first error is used. An incomplete resume or contact email opens a
                // dialog that can lead to the resume screen, any other code is shown as a toast,
                // and an empty list shows nothing.
                List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
                if (errorinofs != null && !errorinofs.isEmpty()){
                    String code = errorinofs.get(0).getCode();
                    if (code.equals("resume.notcomplete") || code.equals("contactEmail.notcomplete")){
                        //简历不完整
                        DiliverError(errorinofs.get(0).getMessage());
                    }
                    else{
                        UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                    }
                }
            }
        }

    }
    /**
     * 简历不完整弹出框
     */
    private void DiliverError(String message){
        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content = message;
        String leftstr = UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr = UIUtils.getString(R.string.deliver_deliver_donow);

        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr
                , new AlertDialogUtils.AlertDialogClickListener() {
                    @Override
                    public void operateClickListener(AlertDialog dialog) {

                    }

                    @Override
                    public void content1ClickListener(AlertDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void content2ClickListener(AlertDialog dialog) {
                        // The resume screen is started from the current foreground activity, and
                        // the dialog is closed afterwards.
                        Intent intent = new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                        UIUtils.startActivity(intent);
                        dialog.cancel();
                    }
                });
    }

    class JobCollectionAdapter extends ListBaseAdapter<SimpleJobInfo> {

        /**
         * View type for rows whose resume was already delivered; 1 marks an undelivered row and 0
         * the footer.
         */
        public static final int ITEM_VIEW_TYPE_DILIVERD = 2;

        public JobCollectionAdapter(AbsListView listView, List<SimpleJobInfo> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MyCollectionJobItemHolder();
        }

        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String ,String> map = new HashMap<>();
            map.put("type","2");
            map.put("page",""+page);
            map.put("per_page",""+per_page);
            page ++;
            UserCollectionJobListProtocol protocol = new UserCollectionJobListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SimpleJobInfo>> load = protocol.load();
            if (LoadResult.check(load) == LoadResult.STATE_SUCCEED){
                return load.getDataInfo().getInfo();
            }
            else{
                // On a failed request the page goes back so it is asked for again, and the base
                // adapter's own onLoadMore result is returned instead.
                page --;
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            int jobId = mDatas.get(position).getJobId();
            int companyType = mDatas.get(position).getCompanyType();
            // Opens the job's detail screen with the same id and company type that delivery uses.
            IntentUtils.ToJobDetail(jobId,companyType,"activityInfo");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<SimpleJobInfo> holder = null;
            // A recycled view is reused only if its tag holds a holder; otherwise a new holder is
            // made for the row's type.
            if (convertView != null){
                if (convertView.getTag() instanceof BaseHolder){
                    holder = (BaseHolder<SimpleJobInfo>) convertView.getTag();
                }
            }
            if (holder == null){
                // view type 0 is the "load more" footer
                if (getItemViewType(position) == 0){
                    holder = getMoreHolder();
                }
                else{
                    holder = getHolder();
                }
            }

            // The footer holder is not bound to data; only rows of type 1 or 2 receive their job.
            if (getItemViewType(position) == 1 |
                    getItemViewType(position) == ITEM_VIEW_TYPE_DILIVERD){
                holder.setData(mDatas.get(position));
            }
            // Every holder returned here is recorded in the base adapter's displayed list.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // Adds one to the base adapter's count; getItemViewType below returns three values, 0,
            // 1 and 2.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer. With getCount() at 6, position 5 is type 0,
            // and positions 0 to 4 read their job's delivered flag to become 2 or 1.
            if (position == getCount()-1){
                return 0;
            }
            else{
                boolean isDiliver =((SimpleJobInfo) mDatas.get(position)).isDeliver();
                if (isDiliver){
                    return ITEM_VIEW_TYPE_DILIVERD;
                }
                else
                    return 1;
            }
        }
    }
}
