/*
 * Shows a seminar's related jobs as a single-column pull-to-refresh list that pages through
 * SeminarJobAPI. Requests go out from the loading listener, and results come back through setData,
 * which copies page and perPage from each response. setData adds one to page only after a
 * successful, non-empty page, so after such a page it names the next page to ask for. Refreshed
 * results replace the accumulated list and other results are appended; the same list object goes
 * to JobAdapter, which is notified on the main thread.
 */
package com.aliyun.vodplayerview.view.seminar.job;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.api.SeminarJobAPI;
import com.aliyun.vodplayerview.net.bean.job.SimpleJobInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.utils.UIUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间相关职位布局
 */

public class JobRecycleView extends FrameLayout implements View.OnClickListener {

    private WeakReference<Context> context;
    private XRecyclerView jobListView;
    private JobAdapter jobAdapter;
    private String seminarId;
    private List<SimpleJobInfo> simpleJobInfoList;
    private LinearLayout emptyView;
    private RelativeLayout rljobManagerContent;
    /**
     * Page size and next page; they start at 10 and 0 and are overwritten by every response passed
     * to setData.
     */
    private int perPage;
    private int page;

    public JobRecycleView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public JobRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public JobRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }


    private void initView() {
        perPage = 10;
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_job_view_layout, this, true);
        emptyView = (LinearLayout) findViewById(R.id.alivc_layout_empty_view);
        rljobManagerContent = findViewById(R.id.rl_job_manager_content);
        jobListView = (XRecyclerView) findViewById(R.id.job_list_view);
        jobListView.setLoadingMoreProgressStyle(17);
        jobListView.setRefreshProgressStyle(25);
        // A staggered grid with one vertical span lays the rows out as a plain single column.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        jobListView.setLayoutManager(layout);
        jobListView.setEmptyView(emptyView);
        jobListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Reloads everything loaded so far as page 1, e.g. next page 3 with perPage 10 asks
                // page 1 of 20 (it sent the next page with that count, which skipped rows).
                int offset = Math.max(page - 1, 1) * perPage;
                // With page 0 or 1 the factor clamps to 1, so until a second page has been loaded
                // a refresh asks for page 1 of just perPage rows, e.g. 10.
                SeminarJobAPI.seminarJobs(seminarId, 1, offset, true);
            }

            @Override
            public void onLoadMore() {
                // Uses the page left by the last setData; before any response this is page 0 with
                // 10 rows.
                SeminarJobAPI.seminarJobs(seminarId, page, perPage, false);
            }
        });
        simpleJobInfoList = new ArrayList<>();
        jobAdapter = new JobAdapter(getContext());
        jobListView.setAdapter(jobAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Both Booleans are unboxed: success on every call, and fromRefresh only when rows are
     * present, so neither may be null there.
     */
    public void setData(SimpleWarpper simpleJobInfoListWarpper) {
        Boolean fromRefresh = simpleJobInfoListWarpper.getRefresh();

        Boolean success = simpleJobInfoListWarpper.getSuccess();
        List<SimpleJobInfo> rows = simpleJobInfoListWarpper.getRows();
        // Page and size are copied even from a failed or empty response, so the next load-more
        // asks for that page again. For example, a successful page 2 with rows leaves page 3,
        // while an empty page 3 leaves page 3.
        page = simpleJobInfoListWarpper.getPage();
        perPage = simpleJobInfoListWarpper.getPerPage();
        if (success && rows != null && rows.size() > 0) {
            page++;
            if (fromRefresh) {
                simpleJobInfoList.clear();
            }

            simpleJobInfoList.addAll(rows);
            jobAdapter.setList(simpleJobInfoList);

        }
        // The adapter is notified on every call, failures included, so the list redraws with
        // whatever it already holds.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {

                jobAdapter.notifyDataSetChanged();
            }
        });
        // Both spinners are stopped whatever the outcome, which ends whichever request was
        // running.
        jobListView.loadMoreComplete();

        jobListView.refreshComplete();
    }

    public void onDestory() {
        jobListView.destroy();

    }

    public String getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(String seminarId) {
        this.seminarId = seminarId;
    }
}
