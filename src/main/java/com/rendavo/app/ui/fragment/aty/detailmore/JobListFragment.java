/*
 * Lists the jobs linked to a seminar, starting from a list passed in the arguments and fetching
 * further pages when more rows are requested. JobAdapter appends one footer row after the jobs and
 * serves it with the base adapter's more holder. It fetches pages through JobListSeminarsProtocol,
 * with the page counter kept in the fragment. Tapping a job row opens that job's detail with the
 * fragment's companyType.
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
import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.aty.JobListSeminarsProtocol;
import com.rendavo.app.ui.adapter.AtyRelatedDetailAdapter;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.SimpleJobHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.widget.BaseListView;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobListFragment extends BaseBarFragment {
    private FrameLayout barfllayout;
    private ImageView iv_zoom;
    private BarHolder barHolder;
    private int lecturerId;
    private int companyId;
    private int companyType;
    /**
     * Seminar whose jobs are paged; set as the id of each load-more request.
     */
    private int seminar_id;
    private JobAdapter mAdapter;
    private BaseListView mListView;
    /**
     * Rows shown by the adapter, seeded from the simpleJobInfoList argument and read directly by
     * getCount, getView and onItemClickInner.
     */
    protected List<SimpleJobInfo> mDatas;
    /**
     * Job id of the row last opened from the list.
     */
    private int jobId;
    /**
     * Page size from the list_per_page integer resource, sent with each load-more request.
     */
    private int per_page;
    /**
     * Next page to request; starts at 2, while the rows shown first come from the arguments.
     */
    private int page=2;

    /**
     * Uses the same base layout as the other detail screens; reads the ids and the initial job
     * list from the arguments, then builds the list in creatview.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);

        initBarFragment();
        barHolder = getBar();
        Bundle bundle=getArguments();
        lecturerId=bundle.getInt("lecturerId");
        companyType=bundle.getInt("companyType");
        companyId=bundle.getInt("companyId");
        seminar_id=bundle.getInt("seminar_id");
        mDatas= (List<SimpleJobInfo>)bundle.getSerializable("simpleJobInfoList");
        per_page=getActivity().getResources().getInteger(R.integer.list_per_page);
        creatview();
        return mRootView;
    }

    /**
     * @Description 创建页面
     */
    private void creatview() {
        // The list is created in code with the application context and becomes the whole content.
        mListView = new BaseListView(UIUtils.getContext());

        mAdapter = new JobAdapter(mListView, mDatas);

        mListView.setAdapter(mAdapter);
        setContview(mListView);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Hides the operate icon and wires back to pop the back stack, or to finish the activity when
     * nothing was popped. It also pushes the content frame down by the bar height so the list
     * starts below the bar.
     */
    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        barHolder.setTitle(UIUtils.getString(R.string.atyrelated_joblsit_title));
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                boolean b = getActivity().getSupportFragmentManager().popBackStackImmediate();
                if(!b){
                    getActivity().finish();
                }

            }
        });
        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) fl_content.getLayoutParams();
        contentLayoutParams.setMargins(0, UIUtils.getDimens(R.dimen.aty_bar_height), 0, 0);
        fl_content.setLayoutParams(contentLayoutParams);

        // The bar frame gets no margins and the activity bar height; its inner layout gets the
        // plain bar height.
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);

        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2 = innerLayout.getLayoutParams();
        layoutParams2.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);




    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over mDatas that adds a trailing load-more row; the base class supplies the more
     * holder, the displayed-holder list and the fallback onLoadMore.
     */
    class JobAdapter extends AtyRelatedDetailAdapter<SimpleJobInfo> {


        public JobAdapter(AbsListView listView, List<SimpleJobInfo> Datas) {
            super(listView, Datas);
        }

        /**
         * Adds one position for the load-more row; a null list yields 0, so no footer either. With
         * three jobs, the count is 4.
         */
        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() + 1 : 0;
        }

        @Override
        protected BaseHolder getHolder() {
            SimpleJobHolder simpleJobHolder = new SimpleJobHolder();

            return simpleJobHolder;

        }

        /**
         * Type 0 marks the last position, the load-more row; every other position is a job row of
         * type 1. With three jobs, positions 0 to 2 are type 1 and position 3 is type 0.
         */
        @Override
        public int getItemViewType(int position) {
            return position == getCount() - 1 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder holder;
            // Reuses the holder stored in a recycled view's tag; otherwise creates one that
            // matches the row type.
            if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
                holder = (BaseHolder) convertView.getTag();
            } else {
                if (getItemViewType(position) == 0) {

                    holder = getMoreHolder();

                } else {


                    holder = getHolder();
                }
            }
            // Only job rows receive data; the load-more row's holder is left as it is.
            if (getItemViewType(position) == 1) {

                holder.setData(mDatas.get(position));


            }

            // Records the holder in the base class's displayed list before returning its view.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }



        /**
         * Requests the next page of the seminar's jobs and waits for the result. On success it
         * returns that page's rows; otherwise it restores the counter and returns the base result.
         * Starting from page 2, a successful call asks for page 2 and leaves the counter at 3.
         */
        @Override
        public List<SimpleJobInfo> onLoadMore() {
            Map<String,String> map=new HashMap<>();
            map.put("page",""+page);
            map.put("per_page",""+per_page);
            // The page counter advances before the request and goes back if the request fails.
            page++;
            JobListSeminarsProtocol JobListProtocol=new JobListSeminarsProtocol();
            JobListProtocol.setParames(map);
            JobListProtocol.setId(""+seminar_id);

            BaseInfo load = JobListProtocol.load();
            int result = LoadResult.check(load);
            switch (result) {
                case LoadResult.STATE_SUCCEED:
                    List<SimpleJobInfo> simpleJobInfoList = (List<SimpleJobInfo>)load.getDataInfo().getInfo();
                    return simpleJobInfoList;
            }


            page--;
            return super.onLoadMore();
        }

        /**
         * Positions at or past the end of mDatas, such as the load-more row, are ignored; a job
         * row opens the job detail with its job id and the fragment's companyType.
         */
        @Override
        public void onItemClickInner(int position) {
            if (position < mDatas.size()) {
                jobId=mDatas.get(position).getJobId();
                IntentUtils.ToJobDetail(jobId,companyType,"jobInfo");
            }

        }

    }

}
