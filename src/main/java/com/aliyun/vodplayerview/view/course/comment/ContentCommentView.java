/*
 * Hosts the comment panel, inflating a layout that holds a keyboard widget, an empty view and an
 * XRecyclerView. It pages one seminar's comments into a single list that it shares with
 * CourseCommentRecycleAdapter. setSeminarId must come first: it hands both ids to the adapter,
 * whose holders parse them when created, and it issues the first request. The page counter is
 * advanced when a request is sent and wound back by parseCallback when a load-more fails.
 * Pull-to-refresh reloads everything seen so far into the cleared list.
 */
package com.aliyun.vodplayerview.view.course.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.api.ContentCommentAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.comment.ContentComment;
import com.aliyun.vodplayerview.net.bean.course.CourseSeminarInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.utils.UIUtils;
import com.aliyun.vodplayerview.widget.MooreCourseKeyBoardView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentCommentView extends FrameLayout implements View.OnClickListener {
    private MooreCourseKeyBoardView mooreSeminarKeyBoardView;
    // 主题信息
    private CourseSeminarInfo mCourseInfo;
    private LinearLayout emptyView;
    private RelativeLayout rlCommentManagerContent;
    private XRecyclerView commentListView;
    private CourseCommentRecycleAdapter commentAdapter;
    private String courseId;
    private String seminarId;
    /**
     * Next page for onLoadMore; it starts at 1 and becomes 2 after the first load in setSeminarId.
     */
    private int page;
    private int perPage;

    /**
     * Held weakly. initView reads it inside the constructor while the parameter still holds the
     * context, so get() is non-null there.
     */
    private WeakReference<Context> context;

    public ContentCommentView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public ContentCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public ContentCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }

    private void initView() {
        perPage = 10;
        page = 1;
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_course_comment_view_layout, this, true);
        mooreSeminarKeyBoardView = (MooreCourseKeyBoardView) findViewById(R.id.mkb_keyboard);
        emptyView = (LinearLayout) findViewById(R.id.alivc_layout_empty_view);
        rlCommentManagerContent = (RelativeLayout) findViewById(R.id.rl_comment_manager_content);
        commentListView = (XRecyclerView) findViewById(R.id.comment_list_view);
        commentListView.setLoadingMoreProgressStyle(17);
        commentListView.setRefreshProgressStyle(25);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        commentListView.setLayoutManager(staggeredGridLayoutManager);
        commentListView.setEmptyView(emptyView);

        //加载监听
        commentListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 with a size covering everything loaded so far. After
                // setSeminarId and one load-more, page is 3 and the size is 20, so the cleared
                // list is refilled with those 20 rows; page itself is not reset.
                int offset = (page - 1) * perPage;
                Call<BaseResponse<SimpleWarpper<ContentComment>>> call = ContentCommentAPI.contentCommentList(seminarId, 1, offset);
                parseCallback(call, true);
            }

            @Override
            public void onLoadMore() {
                // The current page is requested and page is incremented before the answer arrives,
                // so the next scroll asks for the following page; parseCallback decrements it if
                // this load fails.
                Call<BaseResponse<SimpleWarpper<ContentComment>>> call = ContentCommentAPI.contentCommentList(seminarId, page, perPage);
                page++;
                parseCallback(call, false);
            }
        });

        // Created before the adapter and before any request, because parseCallback writes into it.
        ContentCommentList = new ArrayList<>();
        commentAdapter = new CourseCommentRecycleAdapter(getContext());
        commentListView.setAdapter(commentAdapter);




    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    private List<ContentComment> ContentCommentList;

    /**
     * A non-null body on a refresh clears the list before the rows are appended. The same list
     * instance goes to the adapter, and the redraw is posted to the main thread. A null body or a
     * network failure leaves the list unchanged and undoes a load-more's page step. Both complete
     * calls always run, so whichever spinner is active stops.
     */
    public void parseCallback(Call<BaseResponse<SimpleWarpper<ContentComment>>> call, boolean refresh) {
        call.enqueue(new Callback<BaseResponse<SimpleWarpper<ContentComment>>>() {
            @Override
            public void onResponse(Call<BaseResponse<SimpleWarpper<ContentComment>>> call, Response<BaseResponse<SimpleWarpper<ContentComment>>> response) {
                Log.e("onResponse:请求评论数据", "请求成功: " + response.body());
                if (response.body() != null) {
                    SimpleWarpper<ContentComment> data = response.body().getData();
                    if (refresh) {
                        ContentCommentList.clear();
                    }

                    // An empty or missing page still redraws, so a refresh that returns nothing
                    // leaves an empty list on screen.
                    if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                        ContentCommentList.addAll(data.getRows());
                    }
                    System.out.println("onResponse:请求评论数据+ContentCommentList.siza" + ContentCommentList.size());
                    commentAdapter.setList(ContentCommentList);
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Log.e("onResponse:请求评论数据", "请求失败: " + response.code());
                    if (!refresh) {
                        page--;
                    }
                }
                commentListView.loadMoreComplete();
                commentListView.refreshComplete();
            }

            @Override
            public void onFailure(Call<BaseResponse<SimpleWarpper<ContentComment>>> call, Throwable t) {
                Log.e("onResponse:请求评论数据", "请求失败信息: " + t.getMessage());
                if (!refresh) {
                    page--;
                }
                commentListView.loadMoreComplete();
                commentListView.refreshComplete();
            }
        });

    }

    // 增加消息刷新评论数据
    public void addMessage(SimpleWarpper pSimpleWarpper) {
        // Prepends the rows so new comments appear at the top; null or empty rows change nothing.
        // The raw wrapper's rows are taken as ContentComment, and notifyDataSetChanged runs on the
        // caller's thread.
        List<ContentComment> rows = pSimpleWarpper.getRows();
        if (rows != null && rows.size() > 0) {
            ContentCommentList.addAll(0, rows);
            commentAdapter.setList(ContentCommentList);
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void onDestory() {
        // Releases the list through XRecyclerView.destroy when the host is torn down.
        commentListView.destroy();
    }

    public String getSeminarId() {
        return seminarId;
    }

    /**
     * Stores both ids and passes them to the adapter. It then loads page 1 as a refresh and bumps
     * page so the next load-more asks for page 2.
     */
    public void setSeminarId(String seminarId, String courseId) {
        this.seminarId = seminarId;
        this.courseId = courseId;
        commentAdapter.setSeminarId(seminarId);
        commentAdapter.setCourseId(courseId);
        Call<BaseResponse<SimpleWarpper<ContentComment>>> call = ContentCommentAPI.contentCommentList(seminarId, 1, perPage);
        page++;
        parseCallback(call, true);
    }

    /**
     * Keyboard open and close events are forwarded to the keyboard widget.
     */
    public void onSoftKeyboardOpened(int softInputheight) {
        mooreSeminarKeyBoardView.onSoftKeyboardOpened(softInputheight);
    }

    public void onSoftKeyboardClosed() {
        mooreSeminarKeyBoardView.onSoftKeyboardClosed();
    }

    public CourseSeminarInfo getmCourseInfo() {
        return mCourseInfo;
    }

    /**
     * Kept here and also passed on to the keyboard widget.
     */
    public void setmCourseInfo(CourseSeminarInfo mCourseInfo) {
        this.mCourseInfo = mCourseInfo;
        mooreSeminarKeyBoardView.setmCourseInfo(mCourseInfo);
    }
}
