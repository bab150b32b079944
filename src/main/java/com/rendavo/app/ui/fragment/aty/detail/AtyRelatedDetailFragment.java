/*
 * Shows an activity's detail page: a list whose two header rows hold the seminar detail and a job
 * heading, followed by the jobs linked to the activity. The LoadingPage built in onCreateView
 * delegates to load(), which fetches the seminar detail, copies its company and lecturer ids into
 * fields through saveId, then fetches the first page of jobs into mDatas. createLoadedView then
 * builds the list from that state. Later pages come from JobAdapter.onLoadMore, which shares the
 * page and per_page fields with load(). The lecturer link, getCompanyInfo2 and
 * getSeminarsAndCampany fetch more data and pass a bundle to AtyDetailActivity.tendToMore.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.aty.SeminarMoreInfo;
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.aty.CompanyProtocol;
import com.rendavo.app.http.protocol.aty.JobListSeminarsProtocol;
import com.rendavo.app.http.protocol.aty.LecturerProtocol;
import com.rendavo.app.http.protocol.aty.SeminarsMoreProtocol;
import com.rendavo.app.manager.ThreadManager;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.adapter.AtyRelatedDetailAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.AtyRelatedDetailHolder;
import com.rendavo.app.ui.holder.aty.JobHeadHolder;
import com.rendavo.app.ui.holder.aty.SimpleJobHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.ui.widget.LoadingPage;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;
import com.rendavo.app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动详情简介的页面
 */
public class AtyRelatedDetailFragment extends BaseViewpagerFragment<SimpleJobInfo> {
    private JobAdapter mAdapter;
    private int mCurrentY, mFirstY, direction;
    private BaseListView mListView;
    private int lecturerId;
    private int companyId;
    private int companyType;
    private int jobId;
    /**
     * Seminar header taken from the arguments in onCreateView; its id keys the seminar and job
     * requests, and onCreateView always runs before the LoadingPage it creates can call load().
     */
    private HeadInfo mheadInfo;
    private SeminarMoreInfo mSeminarMoreInfo;
    /**
     * Second header row; JobAdapter.getCount writes 0 or 1 into it on every call, so it has to
     * exist before the adapter is attached.
     */
    private JobHeadHolder jobHeadHolder;
    /**
     * Same list as mDatas from the latest first-page job request; getCompanyInfo2 puts it into its
     * bundle.
     */
    private List<SimpleJobInfo> simpleJobInfoList;
    private int per_page;
    /**
     * Next job page to request, starting at 1; load() and onLoadMore both advance it as soon as a
     * request is built.
     */
    private int page = 1;
    private int mTouchSlop = 300;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //吧加载页面加入到mContentView中
        if (mContentView == null) {
            // The page is built once and kept in mContentView; it forwards view creation, loading
            // and pull-to-refresh to this fragment.
            mContentView = new LoadingPage(UIUtils.getContext()) {
                @Override
                public View createLoadedView() {
                    return AtyRelatedDetailFragment.this.createLoadedView();
                }

                @Override
                public int load() {
                    return AtyRelatedDetailFragment.this.load();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    AtyRelatedDetailFragment.this.refresh();
                    super.onRefreshBegin(frame);
                }
            };
        } else {
            // When the kept page is reused it is detached first, because an Android view can have
            // only one parent and it is returned again below.
            ViewUtils.removeSelfFromParent(mContentView);
        }

        Bundle bundle = getArguments();
        SeminarJoinInfo seminarJoinInfo = (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
        // getArguments() must not be null here, and load() dereferences mheadInfo, so the
        // arguments need a HeadInfo entry.
        mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");

        return mContentView;
    }


    /**
     *加载数据，运行在线程中，不可更新UI
     * @return
     */
    @Override
    public int load() {
        per_page = getActivity().getResources().getInteger(R.integer.list_per_page);
        //第二部，联网获取数据
        SeminarsMoreProtocol protocol = new SeminarsMoreProtocol();
        // The seminar detail comes first because saveId and the first header row both depend on
        // it.
        protocol.setId(mheadInfo.getId() + "");
        BaseInfo<SeminarMoreInfo> info = protocol.load();
        int result = LoadResult.check(info);
        if (result == LoadResult.STATE_SUCCEED) {
            mSeminarMoreInfo = info.getDataInfo().getInfo();
            saveId();
            //第三布，获取数据
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("per_page", "" + per_page);
            // After this first load page is 2, so the first onLoadMore asks for page 2.
            page += 1;
            JobListSeminarsProtocol JobListProtocol = new JobListSeminarsProtocol();
            JobListProtocol.setParames(map);

            //获取活动id作为访问地址的界面,activity有铁定为null的可能
            AtyDetailActivity activity = (AtyDetailActivity) getActivity();
            // Without an activity no id is set on the job request.
            if (activity != null) {
                JobListProtocol.setId(mheadInfo.getId() + "");
            }
            BaseInfo<List<SimpleJobInfo>> load = JobListProtocol.load();
            // Only the seminar request decides the returned state; if the job request fails,
            // mDatas keeps its earlier value, and a null or empty list gives just the two header
            // rows.
            int result2 = LoadResult.check(load);
            if (result2 == LoadResult.STATE_SUCCEED) {
                mDatas = load.getDataInfo().getInfo();
                simpleJobInfoList = load.getDataInfo().getInfo();
            }
        }
        return result;
    }

    /**
     * Saves the ids later used by the lecturer link, the company link and getCompanyInfo2; the
     * seminar detail must contain both a company and a lecturer, or this throws.
     */
    private void saveId() {
        companyId = mSeminarMoreInfo.getSimpleCompanyInfo().getCompanyId();
        companyType = mSeminarMoreInfo.getSimpleCompanyInfo().getCompanyType();
        lecturerId = mSeminarMoreInfo.getSimpleLecturer().getLecturerId();
    }

    @Override
    protected View createLoadedView() {
        mListView = new BaseListView(UIUtils.getContext());
        // The adapter receives whatever list mDatas points to at this moment.
        mAdapter = new JobAdapter(mListView, mDatas);

        AtyRelatedDetailHolder atyRelatedDetailHolder = new AtyRelatedDetailHolder();
        atyRelatedDetailHolder.setData(mSeminarMoreInfo);
        mAdapter.setHeadHold1(atyRelatedDetailHolder);
        // Created before setAdapter because the adapter's getCount uses it as soon as the list
        // asks for a count.
        jobHeadHolder = new JobHeadHolder();
        mAdapter.setHeadHold2(jobHeadHolder);

        mListView.setAdapter(mAdapter);

        mContentView.setListview(mListView);

        //设置跳转到查看更多公司或者讲座的地方
        View lectureView = atyRelatedDetailHolder.getRootView().findViewById(R.id.cl_lecturer_more);
        lectureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The lecturer link fetches the lecturer first and navigates only from that
                // request's callback.
                getLectureInfo();
            }
        });
        View companyView = atyRelatedDetailHolder.getRootView().findViewById(R.id.cl_company_more);
        companyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The company link navigates at once with the ids saved by saveId, without a
                // request.
                IntentUtils.ToCompanyDetail(companyId, companyType,mheadInfo.getId());
            }
        });

        return mListView;
    }





    /**
     * Positions 0 and 1 are the two header rows; jobs follow from position 2.
     */
    class JobAdapter extends AtyRelatedDetailAdapter<SimpleJobInfo> {

        public JobAdapter(AbsListView listView, List<SimpleJobInfo> list) {
            super(listView, list);
        }

        @Override
        public int getCount() {
            // With 5 jobs the count is 3 + 5 = 8: two headers, five jobs and one extra row. With
            // no jobs it is 2 and the job header gets 1 instead of 0; since this runs on every
            // count query, the header follows the current contents of mDatas.
            int count = 0;
            if (mDatas != null && mDatas.size() > 0) {
                count = 3;
                count += mDatas.size();
                jobHeadHolder.setData(0);
            } else {
                count = 2;
                jobHeadHolder.setData(1);
            }
            return count;
        }

        @Override
        protected BaseHolder getHolder() {
            return new SimpleJobHolder();
        }

        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("per_page", "" + per_page);
            // The counter moves on before the request and is rolled back on failure, so a failed
            // page is requested again next time: page 2 is requested, page becomes 3, and on
            // failure it returns to 2.
            page += 1;
            JobListSeminarsProtocol JobListProtocol = new JobListSeminarsProtocol();
            JobListProtocol.setParames(map);
            JobListProtocol.setId(mheadInfo.getId() + "");
            BaseInfo<List<SimpleJobInfo>> load = JobListProtocol.load();
            if (LoadResult.check(load) == LoadResult.STATE_SUCCEED) {

                List<SimpleJobInfo> data = load.getDataInfo().getInfo();
                return data;
            } else {
                page -= 1;
                return super.onLoadMore();
            }
        }

        @Override
        public void onItemClickInner(int position) {
            // Only job rows navigate: with 5 jobs, positions 2 to 6 map to indexes 0 to 4, while
            // headers 0 and 1 and the extra row 7 are ignored.
            if (position > 1 && position < mDatas.size() + 2) {
                jobId = mDatas.get(position - 2).getJobId();
                IntentUtils.ToJobDetail(jobId, companyType,"activityInfo");
            }
        }
    }

    /**
     * 下拉刷新加载数据
     */
    @Override
    protected void refresh() {

    }

    private void ListChangerListener() {

    }

    /**
     * 获取当前讲座的讲师信息
     */
    private void getLectureInfo() {
        // Loads asynchronously; on success the callback bundles the lecturer with the saved ids
        // and passes it to the activity's tendToMore with 2.
        LecturerProtocol lecturerProtocol = new LecturerProtocol();
        lecturerProtocol.setLoading(true);
        lecturerProtocol.setId(lecturerId + "");
        lecturerProtocol.setType(companyType + "");

        lecturerProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseinfo) {
                switch (LoadResult.check(baseinfo)) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<LecturesInfo> myBaseInfo = baseinfo;
                        LecturesInfo lecturesInfo = (LecturesInfo) myBaseInfo.getDataInfo().getInfo();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putInt("lecturerId", lecturerId);
                        bundle.putInt("companyId",companyId);
                        bundle.putInt("companyType",companyType);
                        bundle.putSerializable("lectureInfo", lecturesInfo);
                        // The fragment may be detached by the time the callback runs, so the
                        // activity is checked before use.
                        if (getActivity() != null) ((AtyDetailActivity) getActivity()).tendToMore(2, bundle);
                        break;
                    default:
                        break;

                }
            }

        });
    }

    /**
     * 获取当前公司的信息
     */
    public void  getCompanyInfo2() {
        // Works like getLectureInfo but for the company: the bundle carries type 0, the company
        // and the saved job list, and goes to tendToMore with 3.
        CompanyProtocol protocol = new CompanyProtocol();
        protocol.setLoading(true);
        protocol.setId(companyId+"");
        protocol.setType(companyType+"");
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseinfo) {
                switch (LoadResult.check(baseinfo)) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<CompanyInfo> myBaseInfo = baseinfo;
                        CompanyInfo companyinfo = myBaseInfo.getDataInfo().getInfo();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",0);
                        bundle.putInt("lecturerId",lecturerId);
                        bundle.putInt("companyId", companyId);
                        bundle.putInt("companyType",companyType);
                        bundle.putSerializable("companyinfo", companyinfo);
                        // The cast needs the list object returned by the job request to be
                        // Serializable at run time.
                        bundle.putSerializable("simpleJobInfoList", (Serializable) simpleJobInfoList);
                        if (getActivity() != null) ((AtyDetailActivity) getActivity()).tendToMore(3,bundle);
                        CompanyInfo info = myBaseInfo.getDataInfo().getInfo();
                        break;
                    default:
                        break;

                }
            }

        });
    }


    /**
     * 获取所有信息，包括讲座
     */
    public void getSeminarsAndCampany(){
        // Repeats the two requests of load() on a background pool thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // These locals shadow the fields, so this always asks for page 1 and leaves the
                // paging state of load and onLoadMore untouched; it still overwrites
                // mSeminarMoreInfo, the saved ids and mDatas.
                int page = 1;
                int per_page = UIUtils.getContext().getResources().getInteger(R.integer.list_per_page);
                //第二部，联网获取数据
                SeminarsMoreProtocol protocol = new SeminarsMoreProtocol();
                AtyDetailActivity activity = (AtyDetailActivity) getActivity();
                if (activity != null) {
                    protocol.setId(mheadInfo.getId() + "");
                    BaseInfo<SeminarMoreInfo> info = protocol.load();
                    int result = LoadResult.check(info);
                    if (result == LoadResult.STATE_SUCCEED) {
                        mSeminarMoreInfo = info.getDataInfo().getInfo();
                        saveId();

                        //第三布，获取数据
                        Map<String, String> map = new HashMap<>();
                        map.put("page", "" + page);
                        map.put("per_page", "" + per_page);
                        JobListSeminarsProtocol JobListProtocol = new JobListSeminarsProtocol();
                        JobListProtocol.setParames(map);
                        JobListProtocol.setId(mheadInfo.getId() + "");
                        BaseInfo<List<SimpleJobInfo>> load = JobListProtocol.load();
                        int result2 = LoadResult.check(load);
                        if (result2 == LoadResult.STATE_SUCCEED) {
                            mDatas = load.getDataInfo().getInfo();
                            simpleJobInfoList = load.getDataInfo().getInfo();
                            // getCompanyInfo2 is posted to the main thread only when both requests
                            // succeed; any failure ends the run with no result.
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    getCompanyInfo2();
                                }
                            });

                        }
                    }
                }
            }
        });
    }
}
