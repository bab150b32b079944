/*
 * Shows a paged list of jobs for one hot city, chosen by the "zipCode" fragment argument, inside a
 * LoadingPage that switches between loading, empty and loaded views. The first page comes from
 * load(), further pages from the adapter's onLoadMore(), and pull-to-refresh reloads every page
 * fetched so far in one request. A left swipe on a job row opens a two-item menu to cancel the
 * collection or deliver a resume. page, per_page, zipCode and mDatas are shared by all of these,
 * so load() must run first: it sets per_page and zipCode, which onLoadMore() and refresh() reuse.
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
import com.rendavo.app.http.protocol.school.HotCityJobListProtocol;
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
 * 热门城市的每一个详情
 */
public class HotCityJobItemFragment extends BaseViewpagerFragment<SimpleJobInfo> {

    /**
     * Number of the next page to request: load() resets it to 1 and leaves it at 2, and each
     * successful load-more moves it up by one.
     */
    private int page = 1;
    /**
     * Page size read from the list_per_page integer resource in load().
     */
    private int per_page;
    private String zipCode;//id

    private JobCollectionAdapter mAdapter;
    private SwipeMenuListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The LoadingPage is built once and cached in mContentView, so a recreated view shows the
        // same page and data.
        if (mContentView == null) {
            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return HotCityJobItemFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    // Delegates to the fragment's load(), then maps a successful but empty result
                    // to STATE_EMPTY so createEmptyView() is shown instead of an empty list.
                    int state = HotCityJobItemFragment.this.load();

                    // 5: success, 4: empty
                    if (state == LoadResult.STATE_SUCCEED) {
                        // A null mDatas is left as STATE_SUCCEED; only a non-null list of size 0
                        // becomes empty.
                        if (HotCityJobItemFragment.this.mDatas != null
                                && HotCityJobItemFragment.this.mDatas.size() == 0) {
                            state = LoadResult.STATE_EMPTY;
                        }
                    }
                    return state;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Starts the background reload before handing the frame to the parent's
                    // refresh handling.
                    HotCityJobItemFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }

                @Override
                public View createEmptyView() {
                    return UIUtils.inflate(R.layout.loading_page_collectionempty);
                }
            };
        } else {
            // The cached page is passed to removeSelfFromParent before reuse, because an Android
            // view that still has a parent cannot be added to a new container.
            ViewUtils.removeSelfFromParent(mContentView);
        }
        return mContentView;
    }

    @Override
    protected int load() {
        // Reset to page 1 on every full load, discarding any load-more progress.
        page = 1;
        per_page = getActivity()
                .getResources()
                .getInteger(R.integer.list_per_page);

        zipCode = getArguments().getString("zipCode");

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");

        HotCityJobListProtocol protocol = new HotCityJobListProtocol();
        protocol.setId(zipCode);
        protocol.setParames(map);

        // Advanced before the request, so the first load-more asks for page 2.
        page++;
        BaseInfo<List<SimpleJobInfo>> info = protocol.load();
        int state = LoadResult.check(info);

        if (state == LoadResult.STATE_SUCCEED) {
            // mDatas is replaced only on success; on failure the previous list stays and the state
            // alone tells the LoadingPage what to show.
            mDatas = info.getDataInfo().getInfo();
        }
        return state;
    }

    @Override
    protected View createLoadedView() {
        mListView = new SwipeMenuListView(UIUtils.getContext());
        mListView.setDivider(null);
        mListView.setDividerHeight(UIUtils.dip2px(10));
        // The adapter wraps the same mDatas list that load() filled, so it must run after a
        // successful load().
        mAdapter = new JobCollectionAdapter(mListView, mDatas);

        mListView.setAdapter(mAdapter);

        // Gives the list to the LoadingPage and enables pull-to-refresh, which reaches refresh()
        // through onRefreshBegin.
        mContentView.setListview(mListView);
        createMenu();
        mContentView.setCanDoRefresh(true);

        return mListView;
    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only job rows (type 1 not delivered, type 2 delivered) get a menu; the load-more
                // footer, type 0, gets none.
                if (menu.getViewType() == 1 |
                        menu.getViewType() == JobCollectionAdapter.ITEM_VIEW_TYPE_DILIVERD) {
                    createMenu(menu);
                }
            }


            // Builds two 130dp items: index 0 is the collection item, index 1 the deliver item,
            // whose icon depends on whether the job was already delivered.
            private void createMenu(SwipeMenu menu) {
                // create "collection" item
                SwipeMenuItem collectedItem = new SwipeMenuItem(getActivity());
                // set item background
                collectedItem.setBackground(R.color.colorJobDetailGray);
                // set item width
                collectedItem.setWidth(UIUtils.dip2px(130));
                // set item icon
                collectedItem.setIcon(R.mipmap.ic_collect_col);

                // add to menu
                menu.addMenuItem(collectedItem);

                // create "deliver" item
                SwipeMenuItem deletedItem = new SwipeMenuItem(getActivity());
                // set item background
                deletedItem.setBackground(R.color.colorJobDetailBlue);
                // set item width
                deletedItem.setWidth(UIUtils.dip2px(130));
                // set a icon
                if (menu.getViewType() == 1) {

                    deletedItem.setIcon(R.mipmap.ic_collect_diliver);

                } else if (menu.getViewType() == JobCollectionAdapter.ITEM_VIEW_TYPE_DILIVERD) {

                    deletedItem.setIcon(R.mipmap.ic_collect_dilivered);
                }

                // add to menu
                menu.addMenuItem(deletedItem);
            }
        };
        mListView.setMenuCreator(creator);


        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index matches the order the items were added in createMenu(SwipeMenu).
                switch (index) {
                    case 0://取消收藏
                        cancelCollection(position);
                        break;
                    case 1://投递
                        // Delivered rows (type 2) show the deliver item but tapping it does
                        // nothing.
                        if (menu.getViewType() == 1) {
                            deliver(position);
                        }
                        break;
                }
                return false;
            }
        });

        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    protected void refresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page", "1");
                // Asks for one page sized to cover every page loaded so far: if list_per_page is
                // 10 and one load-more has succeeded, page is 3, so per_page is (3 - 1) * 10 = 20
                // and both pages come back in one request.
                map.put("per_page", (page - 1) * per_page + "");

                HotCityJobListProtocol loadLatestProtocol = new HotCityJobListProtocol();
                loadLatestProtocol.setId(zipCode);
                loadLatestProtocol.setParames(map);
                final BaseInfo<List<SimpleJobInfo>> info = loadLatestProtocol.load();
                final int state = LoadResult.check(info);

                // The result is applied inside UIUtils.post, so mDatas and the adapter are changed
                // there rather than on the pool thread; a failed request leaves the list as it
                // was.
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

    private void cancelCollection(int position) {
        Map<String, Object> map = new HashMap<>();
        // position indexes mDatas directly, which matches the adapter rows because the footer is
        // the last row.
        map.put("jobId", mDatas.get(position).getJobId());
        map.put("isCollection", false);


        JobCollectionProtocol protocol = new JobCollectionProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int state = LoadResult.check(baseInfo);
                switch (state) {
                    case LoadResult.STATE_SUCCEED://成功
                        UIUtils.showToastSafe("取消成功");
                        // Reloads the whole list so the uncollected job's row is updated;
                        // non-success results are ignored without a message.
                        refresh();
                        break;
                    default:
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
        map.put("companyType", companyType);
        deliverProtocol.setParames(map);

        deliverProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Every outcome, including a null response, is handled in parseDeliver.
                parseDeliver(baseInfo);
            }
        });
    }

    private void parseDeliver(BaseInfo baseInfo) {
        // A null response is treated as a network failure.
        if (baseInfo == null) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        } else if (baseInfo.getCode().equals("200")) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.job_detail_deliversuccess));
        } else if (baseInfo.getCode().equals("401")) {
            //401重新登录
            UIUtils.logOut();
            // A 401 clears the login state and then sends the user to log in.
            UIUtils.tendToLogin();
        } else {
            List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
            if (errorinofs != null) {
                // Only the first error is read; an incomplete contact email or resume gets a
                // dialog, any other error its message as a toast, and a null error list shows
                // nothing.
                String code = errorinofs.get(0).getCode();

                if (code.equals("contactEmail.notcomplete") || code.equals("resume.notcomplete")) {
                    DiliverError(errorinofs.get(0).getMessage());

                } else {
                    UIUtils.showToastSafe(errorinofs.get(0).getMessage());
                }
            }
        }
    }

    /**
     * Shows a two-button dialog with the server's message: the left button only closes it, the
     * right one opens ResumeActivity from the foreground activity and then closes it.
     */
    private void DiliverError(String info) {
        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content = info;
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
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                UIUtils.startActivity(intent);
                alertDialog.cancel();
            }
        });
    }

    class JobCollectionAdapter extends ListBaseAdapter<SimpleJobInfo> {

        /**
         * 已投递的item
         */
        public static final int ITEM_VIEW_TYPE_DILIVERD = 2;

        public JobCollectionAdapter(AbsListView absListView, List<SimpleJobInfo> list) {
            super(absListView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MyCollectionJobItemHolder();
        }

        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            // Uses the shared page counter, so load-more continues from where load() or the
            // previous load-more left off.
            map.put("page", page + "");
            map.put("per_page", per_page + "");

            page++;

            HotCityJobListProtocol loadMoreProtocol = new HotCityJobListProtocol();
            loadMoreProtocol.setId(zipCode);
            loadMoreProtocol.setParames(map);

            BaseInfo<List<SimpleJobInfo>> info = loadMoreProtocol.load();
            int state = LoadResult.check(info);

            if (state == LoadResult.STATE_SUCCEED) {
                List<SimpleJobInfo> tempDatas = info.getDataInfo().getInfo();
                return tempDatas;
            } else {
                // Undoes the early increment on failure, so the next load-more retries the same
                // page instead of skipping it.
                page--;
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Opens the job detail with the job's id and company type, the same two values
            // deliver() sends.
            int jobId = mDatas.get(position).getJobId();
            int companyType = mDatas.get(position).getCompanyType();
            IntentUtils.ToJobDetail(jobId, companyType, "activityInfo");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<SimpleJobInfo> holder = null;
            // Reuses the holder stored in a recycled view's tag; otherwise picks the footer holder
            // for type 0 and a job holder for the rest.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                holder = (BaseHolder<SimpleJobInfo>) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {
                    holder = getMoreHolder();
                } else {
                    holder = getHolder();
                }
            }

            // Only job rows receive data; the footer holder is returned without setData.
            if (getItemViewType(position) == 1 | getItemViewType(position) == ITEM_VIEW_TYPE_DILIVERD) {
                holder.setData(mDatas.get(position));//setdata
            }

            // Every holder returned is added to the parent's mDisplayedHolders.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // One more type than the parent declares, making room for the delivered type 2 next to
            // the footer and plain rows.
            return super.getViewTypeCount() + 1;
        }

        // 0: load-more footer, 1: not delivered, 2: delivered
        @Override
        public int getItemViewType(int position) {
            // The last row is always the load-more footer, so positions 0 to getCount() - 2 map to
            // mDatas.
            if (position == getCount() - 1) {
                return 0;
            } else {
                boolean isDiliver = ((SimpleJobInfo) mDatas.get(position)).isDeliver();
                if (isDiliver) {
                    return ITEM_VIEW_TYPE_DILIVERD;
                } else {
                    return 1;
                }
            }
        }
    }
}
