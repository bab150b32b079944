/*
 * Hosts a seminar comment list with pull-to-refresh and load-more, plus a keyboard view for
 * writing comments. Pulling to refresh or scrolling to the end calls
 * SeminarMessageAPI.groupChatMessages with the seminar id. The returned page is fed in through
 * setData or addMessage, which merge its rows into chatMsgInfoList, hand that list to the adapter
 * and stop both loading indicators. Load-more asks for the page after the hxMsgId of the last row
 * held.
 */
package com.aliyun.vodplayerview.view.seminar.comment;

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
import com.aliyun.vodplayerview.net.api.SeminarMessageAPI;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfo;
import com.aliyun.vodplayerview.net.bean.chat.GroupChatMessagesInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.widget.MooreSeminarKeyBoardView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentView extends FrameLayout implements View.OnClickListener {

    private LinearLayout emptyView;
    private MooreSeminarKeyBoardView mooreSeminarKeyBoardView;
    private RelativeLayout rlCommentManagerContent;
    private XRecyclerView commentListView;
    private CommentRecycleAdapter commentAdapter;
    /**
     * Read by the loading listener at call time, so it must be set through setSeminarId before the
     * user can refresh or page.
     */
    private String seminarId;

    public String getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(String seminarId) {
        this.seminarId = seminarId;
    }

    /**
     * Held weakly and read only in initView, while the constructor's own context argument is still
     * live, so get() is non-null there.
     */
    private WeakReference<Context> context;

    public CommentView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }

    /**
     * Called from each constructor after super. The layout is inflated into this view with
     * attachToRoot true, so the findViewById lookups below resolve against the inflated children.
     */
    private void initView() {
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_comment_view_layout
                , this, true);
        mooreSeminarKeyBoardView = findViewById(R.id.mkb_keyboard);
        emptyView = (LinearLayout) findViewById(R.id.alivc_layout_empty_view);
        rlCommentManagerContent = (RelativeLayout) findViewById(R.id.rl_comment_manager_content);
        commentListView = (XRecyclerView) findViewById(R.id.comment_list_view);
        commentListView.setLoadingMoreProgressStyle(17);
        commentListView.setRefreshProgressStyle(25);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        commentListView.setLayoutManager(staggeredGridLayoutManager);
        // The list switches to emptyView whenever it holds no rows.
        commentListView.setEmptyView(emptyView);
        commentListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks from the start, with an empty offset and the refresh flag
                // set to true.
                String offMsgId = "";
                SeminarMessageAPI.groupChatMessages(seminarId, offMsgId, true);
            }

            @Override
            public void onLoadMore() {
                // page from the last loaded message
                String offMsgId = "";
                // With no rows held yet, the offset stays empty, so load-more asks for the first
                // page like a refresh, but with the flag set to false.
                if (null != chatMsgInfoList && chatMsgInfoList.size() > 0) {
                    ChatMsgInfo chatMsgInfo = chatMsgInfoList.get(chatMsgInfoList.size() - 1);
                    offMsgId = chatMsgInfo.getHxMsgId();
                }
                SeminarMessageAPI.groupChatMessages(seminarId, offMsgId, false);
            }
        });
        // The single list object is kept for the view's lifetime; addMessage only clears or
        // extends it.
        chatMsgInfoList = new ArrayList<>();
        commentAdapter = new CommentRecycleAdapter(getContext());
        commentListView.setAdapter(commentAdapter);
    }

    private List<ChatMsgInfo> chatMsgInfoList;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Appends the page's rows to the end; a page marked as refresh clears the held rows first.
     */
    public void setData(GroupChatMessagesInfo chatMessagesInfo) {
        addMessage(chatMessagesInfo, false);
    }

    /**
     * The parameter shadows the field of the same name, so the held list is reached through this.
     * With held rows [a,b] and page rows [c], isAdd true gives [c,a,b] and false gives [a,b,c]. If
     * getRefresh() is true, both give [c]. A null or empty page changes nothing, even on refresh.
     */
    public void addMessage(GroupChatMessagesInfo chatMsgInfoList, Boolean isAdd) {
        Boolean isRefresh = chatMsgInfoList.getRefresh();
        List<ChatMsgInfo> chatMsgs = chatMsgInfoList.getRows();
        if (null != chatMsgs && chatMsgs.size() > 0) {
            if (isRefresh) {
                this.chatMsgInfoList.clear();
            }
            if (isAdd) {
                this.chatMsgInfoList.addAll(0, chatMsgs);
            } else {
                this.chatMsgInfoList.addAll(chatMsgs);
            }
            commentAdapter.setList(this.chatMsgInfoList);
            commentAdapter.notifyDataSetChanged();
        }
        // Both indicators are stopped on every call, including for empty pages, so the spinner
        // ends even when no rows arrive.
        commentListView.loadMoreComplete();
        commentListView.refreshComplete();
    }

    /**
     * Tears down only the list; the keyboard view is left as it is.
     */
    public void onDestory() {
        commentListView.destroy();
    }

    /**
     * The keyboard, head and join calls pass straight to the keyboard view; this view keeps no
     * copy of the height or the info objects.
     */
    public void onSoftKeyboardOpened(int keyHeight) {
        mooreSeminarKeyBoardView.onSoftKeyboardOpened(keyHeight);
    }

    public void onSoftKeyboardClosed() {
        mooreSeminarKeyBoardView.onSoftKeyboardClosed();
    }

    public void setHeadInfo(HeadInfo headInfo) {
        mooreSeminarKeyBoardView.setMheadInfo(headInfo);
    }

    public void setSeminarJoinInfo(SeminarJoinInfo seminarJoinInfo) {
        mooreSeminarKeyBoardView.setmSeminarJoinInfo(seminarJoinInfo);
    }
}
