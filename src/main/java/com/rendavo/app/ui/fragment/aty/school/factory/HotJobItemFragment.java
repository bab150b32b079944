/*
 * Shows a list of hot jobs in a pager tab: the first page is loaded through HotJobListProtocol
 * inside a LoadingPage, and later pages are fetched by the adapter's onLoadMore. The shared
 * counters page and per_page carry the paging state. load resets them, each load-more request
 * advances page and steps it back on failure, and refresh uses them to re-request everything
 * fetched so far in one call. Swiping a row left reveals two items, one that cancels the job's
 * collection and one that delivers a resume. Both report back through asynchronous protocol
 * callbacks, and a failed delivery may open a dialog leading to the resume screen.
 */
package com.rendavo.app.ui.fragment.aty.school.factory;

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
import com.rendavo.app.http.protocol.school.HotJobListProtocol;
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
 * The inherited mDatas holds the jobs on screen; load, refresh, the adapter and both menu actions
 * read it, and load and refresh replace it.
 */
public class HotJobItemFragment extends BaseViewpagerFragment<SimpleJobInfo> {

    private SwipeMenuListView mListView;
    /**
     * Next page number to request: 1 only while load builds its request, and one past the last
     * fetched page afterwards.
     */
    private int page = 1;
    /**
     * Page size read from resources in load; refresh multiplies it to size its single catch-up
     * request.
     */
    private int per_page;
    private JobCollectionAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The LoadingPage is built once and reused when the view is recreated; otherwise it is
        // first detached from its old parent, because a view can have only one parent.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return HotJobItemFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    // A successful load that returns an empty list is reported as STATE_EMPTY, so
                    // the page shows the layout from createEmptyView instead of a blank list.
                    int state = HotJobItemFragment.this.load();
//                    Check the size of the data if the data is empty
                    if (state==LoadResult.STATE_SUCCEED&&mDatas!=null&&mDatas.size()==0){
                        state = LoadResult.STATE_EMPTY;
                    }
                    return state;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // refresh only queues work on a background pool and returns at once, so the
                    // base pull-to-refresh handling runs before any new data arrives.
                    refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    View emptyview = UIUtils.inflate(R.layout.loading_page_collectionempty);
                    return emptyview;
                }
            };
        }else{
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
//        Set the entry parameters
        page = 1;
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page+"");
//        Using the agreement
        HotJobListProtocol protocol = new HotJobListProtocol();
        protocol.setParames(map);
        // page is advanced before the result is known, so after the first load page is 2 and
        // onLoadMore asks for page 2 next.
        page++;
        BaseInfo<List<SimpleJobInfo>> info = protocol.load();
        int state = LoadResult.check(info);
//        Handle the results
        if (state == LoadResult.STATE_SUCCEED) {
            mDatas = info.getDataInfo().getInfo();
        }
        return state;
    }

    @Override
    protected View createLoadedView() {

        mListView = new SwipeMenuListView(UIUtils.getContext());
        // With no divider drawable, the 10dp divider height acts as blank spacing between rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(UIUtils.dip2px(10));
        mAdapter = new JobCollectionAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        // The list is registered with the LoadingPage, and pull-to-refresh is enabled after that,
        // which leads to onRefreshBegin and refresh.
        mContentView.setListview(mListView);

        createMenu();

        mContentView.setCanDoRefresh(true);


        return mListView;
    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only job rows get items: type 1 (not delivered) and type 2 (delivered). The
                // footer row, type 0, is left with an empty menu.
                if (menu.getViewType() == 1 | menu.getViewType() == 2) {
                    createMenu(menu);
                }
            }

            private void createMenu(SwipeMenu menu) {

                SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity());
                item1.setBackground(R.color.colorJobDetailGray);
                item1.setWidth(UIUtils.dip2px(130));
                // set a icon
                item1.setIcon(R.mipmap.ic_collect_col);
                // add to menu
                menu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity());
                // set item background
                item2.setBackground(R.color.colorJobDetailBlue);
                // set item width
                item2.setWidth(UIUtils.dip2px(130));

                // set a icon
                if (menu.getViewType() == 1) {
                    item2.setIcon(R.mipmap.ic_collect_diliver);
                } else if (menu.getViewType() == 2) {
                    item2.setIcon(R.mipmap.ic_collect_dilivered);
                }
                // add to menu
                menu.addMenuItem(item2);
            }
        };
        mListView.setMenuCreator(creator);


//        Register the callback.

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // index follows the order items were added in create: 0 is the gray collect item
                // and 1 is the blue deliver item.
                switch (index) {
                    case 0:

                        cancelCollection(position);
                        break;
                    case 1:
                        // On delivered rows (type 2) the second item is shown, but tapping it does
                        // nothing.
                        if (menu.getViewType() == 1) {

                            deliver(position);

                        }
                        break;
                }

                // false : close the menu; true : not close the menu
                return false;
            }
        });

//        Set the directions
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    protected void refresh() {

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // Requests page 1 sized to cover every page fetched so far. With per_page 10,
                // after load page is 2, so 10 items are asked for; after one more load-more page
                // is 3, so 20 are asked for.
                map.put("per_page", (page - 1) * per_page + "");
                HotJobListProtocol protocol = new HotJobListProtocol();
                protocol.setParames(map);
//                Part for asyc data
                final BaseInfo<List<SimpleJobInfo>> info = protocol.load();
                final int state = LoadResult.check(info);
                // The result is applied on the UI thread, where the adapter may be changed; a
                // failed refresh leaves the current list as it was.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == LoadResult.STATE_SUCCEED) {
                            mDatas = info.getDataInfo().getInfo();
                            mAdapter.setData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * Rows are job items followed by one footer row. getItemViewType gives 0 for the footer, 1 for
     * a job not yet delivered and 2 for a delivered one, and the swipe menu and click handling
     * depend on these values.
     */
    class JobCollectionAdapter extends ListBaseAdapter<SimpleJobInfo> {
        public static final int ITEM_VIEW_TYPE_DILIVERD = 2;

        public JobCollectionAdapter(AbsListView listView, List<SimpleJobInfo> datas) {
            super(listView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MyCollectionJobItemHolder();
        }

        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("page", page + "");
            map.put("per_page", per_page + "");
            // page is advanced before the request, so a success leaves it pointing at the
            // following page.
            page++;
            HotJobListProtocol protocol = new HotJobListProtocol();
            protocol.setParames(map);
            BaseInfo<List<SimpleJobInfo>> info = protocol.load();
            int state = LoadResult.check(info);
            List<SimpleJobInfo> datas = null;
            if (state == LoadResult.STATE_SUCCEED) {
                datas = info.getDataInfo().getInfo();
            } else {
                // On failure page is stepped back, so the next load-more retries the same page.
                // With page 3 requested, page becomes 4 and then returns to 3.
                page--;
                datas = super.onLoadMore();
            }
            return datas;
        }

        @Override
        public void onItemClickInner(int position) {
           // The footer is the last row, so job positions map directly onto mDatas.
           int JobId = mDatas.get(position).getJobId();
            int companyType = mDatas.get(position).getCompanyType();

            IntentUtils.ToJobDetail(JobId, companyType, "activityInfo");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder holder = null;
            // A recycled view is reused through the holder stored in its tag; otherwise the footer
            // or a new job holder is created by row type.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {

                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();
                }
            }
            // Only job rows are bound to data; the footer holder is returned as it is.
            if (getItemViewType(position) == 1
                    | getItemViewType(position) == JobCollectionAdapter.ITEM_VIEW_TYPE_DILIVERD) {
//            Set Binding on this data
                holder.setData(mDatas.get(position));
            }
            // Every holder handed out is recorded in the base adapter's mDisplayedHolders.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // Declares one type more than the base adapter, so the extra delivered type 2 is
            // counted alongside types 0 and 1.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int rtnType;
            // The last position is the footer. With 3 jobs getCount is 4 if the base counts one
            // footer row, so position 3 is type 0 and positions 0 to 2 are 2 or 1 by isDeliver.
            if (position == getCount() - 1) {
                rtnType = 0;
            } else {
                boolean sent = mDatas.get(position).isDeliver();
                if (sent) {
                    rtnType = ITEM_VIEW_TYPE_DILIVERD;
                } else {
                    rtnType = 1;
                }
            }
            return rtnType;
        }
    }

    private void cancelCollection(int position) {

        final Map<String, Object> map = new HashMap<>();
        map.put("jobId", mDatas.get(position).getJobId());
//        Judge to add or cancel.

        map.put("isCollection", false);

        JobCollectionProtocol protocol = new JobCollectionProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int state = LoadResult.check(baseInfo);
                switch (state) {
                    case LoadResult.STATE_SUCCEED:
                        UIUtils.showToastSafe("取消成功");
                        // On success the list is reloaded so the cancelled job drops out; other
                        // states are silently ignored.
                        refresh();
                        break;
                }
            }
        });
    }

    private void deliver(int position) {

        DeliverProtocol deliverProtocol = new DeliverProtocol();
        int jobId = mDatas.get(position).getJobId();
        int companyType = mDatas.get(position).getCompanyType();

        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        // The job's id and company type are sent so the server can match the resume delivery to
        // the job.
        map.put("companyType", companyType);
        deliverProtocol.setParames(map);
        deliverProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                parseDeliver(baseInfo);
            }
        });
    }

    //    Delivery return function
    private void parseDeliver(BaseInfo baseInfo) {
        // null means no response: a network toast. Code "200" means delivered. Code "401" logs the
        // user out and sends them to login. Any other code falls through to the error list.
        if (baseInfo == null) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        } else if (baseInfo.getCode().equals("200")) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.job_detail_deliversuccess));
        } else if (baseInfo.getCode().equals("401")) {
            UIUtils.logOut();
            UIUtils.tendToLogin();
        } else {

            List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
            if (errorinofs != null) {
                // Only the first error is read. Incomplete-resume and incomplete-contact-email
                // errors get the dialog; any other message is toasted.
                String code = errorinofs.get(0).getCode();
                if (code.equals("resume.notcomplete") || code.equals("contactEmail.notcomplete")) {
//                    Separate the adjustment of resume is not complete the processing
                    DiliverError(errorinofs.get(0).getMessage());
                } else {
//                    Other errors were Toast.
                    UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                }
            }

        }
    }

    //    Complete their resumes posted abnormal processing
    private void DiliverError(String str) {

        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content = str;
        String leftstr = UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr = UIUtils.getString(R.string.deliver_deliver_donow);
        // The left button only closes the dialog; the right button opens ResumeActivity from the
        // foreground activity and then closes it.
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content,
                leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
                    @Override
                    public void operateClickListener(AlertDialog dialog) {

                    }

                    @Override
                    public void content1ClickListener(AlertDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void content2ClickListener(AlertDialog dialog) {
//                    Jump to the resume page.
                        Intent intent = new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                        UIUtils.startActivity(intent);
                        dialog.cancel();
                    }
                });
    }
}
