/*
 * Shows a seminar's live chat as a reversed list in which index 0 sits at the bottom, so the
 * newest message is kept at the front of eMessageList. Pull-to-refresh and load-more ask
 * SeminarMessageAPI for history. The pages come back through addMessage(GroupChatMessagesInfo,
 * Boolean), which turns server rows into Hyphenate EMMessage objects, while live messages arrive
 * one at a time through addMessage(EMMessage). The same list object is handed to
 * HuDongRecycleAdapter on every change, and each change ends with an adapter refresh posted
 * through UIUtils.runInMainThread. setSeminarId and setHxChatGroupId should be called before
 * loading, since requests and converted messages read those fields.
 */
package com.aliyun.vodplayerview.view.seminar.hudong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.api.SeminarMessageAPI;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfo;
import com.aliyun.vodplayerview.net.bean.chat.ExtCell;
import com.aliyun.vodplayerview.net.bean.chat.GroupChatMessagesInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.utils.UIUtils;
import com.aliyun.vodplayerview.widget.LinearLayoutManagerWithSmoothScroller;
import com.aliyun.vodplayerview.widget.MooreSeminarKeyBoardView;
import com.hyphenate.chat.EMMessage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播互动界面相关布局
 */

public class HuDongView extends FrameLayout implements View.OnClickListener {

    /**
     * Held weakly; only initView reads it, during construction, while the caller still holds the
     * context it passed in.
     */
    private WeakReference<Context> context;
    private XRecyclerView hudongListView;
    private HuDongRecycleAdapter huDongAdapter;

    private String seminarId;
    private String hxChatGroupId;
    /**
     * Backing list shared with the adapter; index 0 is the bottom row, and load-more reads the
     * last element as its paging cursor.
     */
    private List<EMMessage> eMessageList;
    private LinearLayout emptyView;
    private MooreSeminarKeyBoardView mooreSeminarKeyBoardView;

    public HuDongView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public HuDongView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public HuDongView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }


    private void initView() {
        System.out.println("hudongview初始化");
        LayoutInflater.from(context.get()).inflate(R.layout.alivc_comment_view_layout, this, true);
        eMessageList = new ArrayList<>();

        mooreSeminarKeyBoardView = findViewById(R.id.mkb_keyboard);

        emptyView = (LinearLayout) findViewById(R.id.alivc_layout_empty_view);

        hudongListView = (XRecyclerView) findViewById(R.id.comment_list_view);
        hudongListView.setLoadingMoreProgressStyle(17);
        LinearLayoutManagerWithSmoothScroller layout = new LinearLayoutManagerWithSmoothScroller(getContext());
        // Reverse layout draws position 0 at the bottom, which is why live messages are inserted
        // at index 0 and scrollToBottom targets position 0.
        layout.setReverseLayout(true);
        hudongListView.setLayoutManager(layout);
        hudongListView.setEmptyView(emptyView);
        hudongListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Sends no cursor and the flag true, unlike onLoadMore, which pages from the last
                // element of the list.
                SeminarMessageAPI.groupChatMessages(seminarId, "", true);
            }

            @Override
            public void onLoadMore() {
                // The cursor is the id of the last element, the top row; with an empty list it
                // stays empty, giving the same request as a refresh but with false.
                String msgId = "";
                if (eMessageList != null && eMessageList.size() > 0) {
                    msgId = eMessageList.get(eMessageList.size() - 1).getMsgId();
                }
                SeminarMessageAPI.groupChatMessages(seminarId, msgId, false);

            }
        });
        huDongAdapter = new HuDongRecycleAdapter(getContext());
        hudongListView.setAdapter(huDongAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setData(GroupChatMessagesInfo groupChatMessagesInfo) {
        addMessage(groupChatMessagesInfo, false);
    }


    /**
     * Merges one page of server history. When getRefresh is true the list is first reset to two
     * tip messages, and the converted rows then go to the front if fromInit is true, otherwise to
     * the end. Example with refresh true and rows r1, r2: fromInit false gives [time, welcome, r1,
     * r2], and fromInit true gives [r1, r2, time, welcome]. Both Booleans are unboxed, so neither
     * may be null when rows are present.
     */
    public void addMessage(GroupChatMessagesInfo groupChatMessagesInfo, Boolean fromInit) {

        Boolean refresh = groupChatMessagesInfo.getRefresh();

        List<ChatMsgInfo> chatMsgInfoList = groupChatMessagesInfo.getRows();
        if (chatMsgInfoList != null && chatMsgInfoList.size() > 0) {
            if (refresh) {
                eMessageList.clear();
                // Tip entries are plain text messages whose texts 'time' and 'welcome' are the
                // values TipsHolder matches on; they take MSG_TIPS_TYPE as the second argument
                // instead of the group id.
                EMMessage timeMsg = EMMessage.createTxtSendMessage("time", MSG_TIPS_TYPE);
                EMMessage welcomeMsg = EMMessage.createTxtSendMessage("welcome", MSG_TIPS_TYPE);

                eMessageList.add(timeMsg);
                eMessageList.add(welcomeMsg);
            }

            List<EMMessage> eMessageList2 = parseChatMsgInfoInfo(chatMsgInfoList);
            if (fromInit) {

                eMessageList.addAll(0, eMessageList2);
            } else {
                eMessageList.addAll(eMessageList2);
            }
            huDongAdapter.setList(eMessageList);
            //刷新适配器
            notifyDataSetChanged();

        }

        // Both spinners are stopped even when the page had no rows, so an empty response still
        // ends the pull or load-more state.
        hudongListView.loadMoreComplete();

        hudongListView.refreshComplete();
    }

    /**
     * Passed as the second argument when the two tip messages are created.
     */
    private final String MSG_TIPS_TYPE = "1001001";

    /**
     * Adds one live message at index 0, which the reversed layout shows at the bottom; it does not
     * scroll, since scrollToBottom does that separately.
     */
    public void addMessage(EMMessage message) {

        eMessageList.add(0, message);
        huDongAdapter.setList(eMessageList);
        notifyDataSetChanged();
    }


    /**
     * Marks the first message whose 'mid' attribute equals mid by setting 'isClear' to 1, leaving
     * it in the list. A message without the attribute reads as '0', so a mid of '0' would match
     * it. Only the first hit is marked, and the adapter is refreshed even when nothing matched.
     */
    public void clearMessage(String mid) {
        for (int i = 0; i < eMessageList.size(); i++) {
            EMMessage emMessage = eMessageList.get(i);
            String mid2 = emMessage.getStringAttribute("mid", "0");
            if (mid2.equals(mid)) {
                eMessageList.get(i).setAttribute("isClear", 1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void onDestory() {
        hudongListView.destroy();

    }

    public String getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(String seminarId) {
        this.seminarId = seminarId;
    }

    /**
     * Converts server rows, in order, into group-chat text messages addressed to hxChatGroupId.
     * Each one keeps the server's Hyphenate message id and time, so load-more cursors and
     * TipsHolder timestamps come from the server. ExtCell copies the row's sender data, and setExt
     * receives the row's mid and returns the message that is kept, with status set to INPROGRESS.
     */
    private List<EMMessage> parseChatMsgInfoInfo(List<ChatMsgInfo> chatMsgInfoList) {

        List<EMMessage> eMessageList = new ArrayList<>();

        for (int i = 0; i < chatMsgInfoList.size(); i++) {
            ChatMsgInfo chatMsgInfo = chatMsgInfoList.get(i);
            String text = chatMsgInfo.getText();
            EMMessage message = EMMessage.createTxtSendMessage(text, hxChatGroupId);

            if (message != null) {
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setMsgId(chatMsgInfo.getHxMsgId());
                message.setMsgTime(chatMsgInfo.getTime());
                ExtCell extCell = new ExtCell();
                extCell.cloneFromChatUserselfInfo(chatMsgInfo);

                EMMessage message1 = extCell.setExt(message, chatMsgInfo.getMid());
                message1.setStatus(EMMessage.Status.INPROGRESS);
                eMessageList.add(message1);
            }

        }
        return eMessageList;
    }


    public String getHxChatGroupId() {
        return hxChatGroupId;
    }

    public void setHxChatGroupId(String hxChatGroupId) {
        this.hxChatGroupId = hxChatGroupId;
    }


    /**
     * Waits 100 ms, then scrolls on the main thread to position 0, the bottom of the reversed
     * list.
     */
    public void scrollToBottom() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hudongListView.smoothScrollToPosition(0);
                    }
                });

            }
        }, 100);
    }

    /**
     * Only the adapter notification is handed to runInMainThread; the list itself has already been
     * changed on the caller's thread.
     */
    private void notifyDataSetChanged() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                huDongAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Keyboard events, head info and join info are all forwarded unchanged to the input bar view.
     */
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mooreSeminarKeyBoardView.onSoftKeyboardOpened(keyboardHeight);
    }

    public void onSoftKeyboardClosed() {
        mooreSeminarKeyBoardView.onSoftKeyboardClosed();
    }

    public void setHeadInfo(HeadInfo headInfo) {
        mooreSeminarKeyBoardView.setMheadInfo(headInfo);
    };

    public void setSeminarJoinInfo(SeminarJoinInfo seminarJoinInfo) {
        mooreSeminarKeyBoardView.setmSeminarJoinInfo(seminarJoinInfo);
    }
}
