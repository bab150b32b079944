/*
 * Shows one company's details as a list whose first two rows are a CompanyHolder header and a
 * JobHeadHolder section header, followed by the company's jobs for a seminar. The first page of
 * jobs, the company info and the ids all arrive in the fragment arguments; JobAdapter's onLoadMore
 * fetches later pages by seminar_id, starting at page 2. A scroll listener fades the transparent
 * bar in as the header's zoom image scrolls away, and a statistics event is sent each time the
 * fragment starts. getLectureInfo loads a lecturer and, on success, switches the host
 * AtyDetailMoreActivity to its lecturer fragment.
 */
package com.rendavo.app.ui.fragment.aty.detailmore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.JobListSeminarsProtocol;
import com.rendavo.app.http.protocol.aty.LecturerProtocol;
import com.rendavo.app.http.protocol.data.DataCollectionProtocol;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.ui.adapter.AtyRelatedDetailAdapter;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.CompanyHolder;
import com.rendavo.app.ui.holder.aty.JobHeadHolder;
import com.rendavo.app.ui.holder.aty.LectureHolder;
import com.rendavo.app.ui.holder.aty.SimpleJobHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司详情
 */
public class CompanyFragment extends BaseBarFragment {

    private BarHolder barHolder;
    private FrameLayout barfllayout;
    private CompanyHolder companyHolder;
    private JobHeadHolder jobHeadHolder;
    private ImageView iv_zoom;
    private View headview;
    private BaseListView mListView;
    private JobAdapter mAdapter;
    /**
     * Job rows currently shown; starts as the list from the arguments and is read by JobAdapter
     * for counting and clicks.
     */
    protected List<SimpleJobInfo> mDatas;
    private LectureHolder lectureHolder;
    /**
     * Next job page to request; page 1 is the list passed in as simpleJobInfoList.
     */
    private int page = 2;
    private int per_page;

    private CompanyInfo companyInfo;
    private int companyId;
    private int seminar_id;
    /**
     * Passed on unchanged as the type for lecturer and job-detail requests.
     */
    private int companyType;
    private View contentView;
    private int jobId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);

        initBarFragment();
        barHolder = getBar();
        barfllayout = barHolder.getFrameLayout();

        // The arguments must carry companyType, companyId, seminar_id, companyinfo and
        // simpleJobInfoList; a missing int reads as 0 and a missing object as null.
        Bundle bundle = getArguments();
        companyType = bundle.getInt("companyType");
        companyId = bundle.getInt("companyId");
        seminar_id = bundle.getInt("seminar_id");
        companyInfo = (CompanyInfo) bundle.getSerializable("companyinfo");
        mDatas = (List<SimpleJobInfo>) bundle.getSerializable("simpleJobInfoList");
        // The same page size as the first page (IntentUtils.getJobList asks for 5), so page 2 follows it.
        per_page = 5;

        creatview();
        return mRootView;
    }

    /**
     * 创建视图
     */
    private void creatview() {
        // iv_zoom and headview are taken from companyHolder here, before setListScrollListener
        // installs the listener that reads them.
        mListView = new BaseListView(UIUtils.getContext());
        mAdapter = new JobAdapter(mListView, mDatas);
        companyHolder = new CompanyHolder();
        companyHolder.setFragment(this);
        iv_zoom = companyHolder.getIv_zoom();
        headview = companyHolder.getRootView();
        companyHolder.setData(companyInfo);
        // The company header and the job section header become the adapter's first two rows, which
        // is why JobAdapter's count and clicks are offset by two.
        mAdapter.setHeadHold1(companyHolder);
        jobHeadHolder = new JobHeadHolder();
        mAdapter.setHeadHold2(jobHeadHolder);
        mListView.setAdapter(mAdapter);
        setListScrollListener();
        setContview(mListView);
    }

    /**
     * 数据收集方法
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment sends the event again.
        dataCollection();
    }

    private void dataCollection() {
        Map<String, Object> paramsMap = new HashMap<>();
        DataCollectionProtocol commonDataCollectionProtocol = new DataCollectionProtocol();
        paramsMap.put("utm_campaign", "company");
        paramsMap.put("bussness_id", companyId);
        commonDataCollectionProtocol.setParames(paramsMap);
        // No loading indicator and a null callback: the response is not used.
        commonDataCollectionProtocol.setLoading(false);
        commonDataCollectionProtocol.load(null);
    }

    /**
     * 为列表添加滚动监听事件
     */
    private void setListScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (headview != null) {
                    int zoomHeight = iv_zoom.getHeight();
                    float heada_view_y = headview.getY();
                    // Fades the bar in as the header scrolls up. With zoomHeight 300, y 0 gives
                    // alpha 0, y -150 gives 0.5 and y -300 gives 1. Below -300, or with the header
                    // row off screen, alpha is 1.
                    if (firstVisibleItem == 0 && zoomHeight + heada_view_y >= 0) {
                        barfllayout.setAlpha(-(heada_view_y / zoomHeight));
                    } else {
                        barfllayout.setAlpha(1f);
                    }
                }
            }
        });
    }


    /**
     * 设置Bar
     */
    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setTitle(UIUtils.getString(R.string.atyrelated_company_title));
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                // popBackStackImmediate returns false when there is no fragment to pop; then the
                // whole activity closes.
                boolean isback = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if (!isback) {
                    getActivity().finish();
                }
            }
        });
        barHolder.setBackTranslucent();

        // The content frame gets the login background; the bar frame gets zero margins and the
        // aty_bar_height height, while its inner layout is set to bar_height.
        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(params);

        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams l = innerLayout.getLayoutParams();
        l.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(l);
    }

    @Override
    public void onDestroy() {
        // The header holder is told to recycle before the base class destroys the fragment.
        companyHolder.fragmentRecycle();
        super.onDestroy();
    }

    /**
     * 请求讲师详情
     */
    public void getLectureInfo(final int lecturerId) {
        LecturerProtocol lecturerProtocol = new LecturerProtocol();

        // Shows the loading state while the lecturer request runs.
        lecturerProtocol.setLoading(true);
        lecturerProtocol.setId("" + lecturerId);
        // companyType is sent as the request type and also forwarded in the bundle below.
        lecturerProtocol.setType("" + companyType);
        lecturerProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                // Only success is handled; any other result leaves the screen unchanged.
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<LecturesInfo> myBaseInfo = baseInfo;
                        LecturesInfo lecturesInfo = myBaseInfo.getDataInfo().getInfo();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putInt("lecturerId", lecturerId);
                        bundle.putInt("companyId", companyId);
                        bundle.putInt("companyType", companyType);
                        // The host activity must be an AtyDetailMoreActivity; switchFragment(2,
                        // ...) receives the lecturer data together with the lecturer id, company
                        // id and company type.
                        bundle.putSerializable("lectureInfo", lecturesInfo);
                        ((AtyDetailMoreActivity) getActivity()).switchFragment(2, bundle);
                        break;
                }
            }
        });
    }

    class JobAdapter extends AtyRelatedDetailAdapter<SimpleJobInfo> {
        public JobAdapter(AbsListView listView, List<SimpleJobInfo> datas) {
            super(listView, datas);
        }

        @Override
        public int getCount() {
            // Besides counting, this sets the section header's state each time it runs. With jobs
            // the count is two headers, the jobs and one further row, so 5 jobs give 8; with no
            // jobs it is just the two headers and jobHeadHolder gets 1 instead of 0.
            int size;
            if (mDatas != null && mDatas.size() > 0) {
                jobHeadHolder.setData(0);
                size = mDatas.size() + 3;
            } else {
                jobHeadHolder.setData(1);
                size = 2;
            }
            return size;
        }

        @Override
        protected BaseHolder getHolder() {
            SimpleJobHolder simpleJobHolder = new SimpleJobHolder();
            return simpleJobHolder;
        }

        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String, String> params = new HashMap<>();
            params.put("page", page + "");
            params.put("per_page", per_page + "");
            // Jobs are paged by seminar_id, not companyId, with the fixed per_page of 5.
            JobListSeminarsProtocol JobListProtocol = new JobListSeminarsProtocol();
            JobListProtocol.setParames(params);
            JobListProtocol.setId(seminar_id + "");
            BaseInfo<List<SimpleJobInfo>> loadMoreDatas = JobListProtocol.load();
            int result = LoadResult.check(loadMoreDatas);

            if (result == LoadResult.STATE_SUCCEED) {
                // page advances only after a successful result, so a failed page is asked for again.
                page++;
                return loadMoreDatas.getDataInfo().getInfo();
            } else {
                // A failed request returns whatever the base adapter's onLoadMore returns.
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // 前两项为头部
            if (position > 1 && position < mDatas.size() + 2) {
                jobId = mDatas.get(position - 2).getJobId();

                IntentUtils.ToJobDetail(jobId, companyType, "companyInfo");
            }
        }
    }
}
