/*
 * Shows a user's chat with a customer-service account, backed by the Hyphenate (EMClient) SDK and
 * the app's server protocols. onCreateView builds the views and starts getMsg, which fetches the
 * chat detail by the "group_id" argument. When that succeeds, getMsg registers the
 * incoming-message listener and stores mCSMsgDetailInfo, then loadMsg(String) and getHistoryInfo
 * merge server history into the local Hyphenate store and rebuild the list. Sending goes from
 * sendMsgPrepare to sendMsg, which shows the message at once and reports it to the server after
 * the SDK confirms it. The rows list mDatas and the detail mCSMsgDetailInfo are shared by most of
 * these steps, and doBack marks messages read before the page closes.
 */
package com.rendavo.app.ui.fragment.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.msg.chat.CSMsgDetailInfo;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.bean.msg.chat.ExtCell;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.msg.CSMsgByIdProtocol;
import com.rendavo.app.http.protocol.msg.CSMsgDetailProtocol;
import com.rendavo.app.http.protocol.msg.CSMsgReadedBeforeProtocol;
import com.rendavo.app.http.protocol.msg.messageAddProtocol;
import com.rendavo.app.http.protocol.user.FeedbackToServiceProtocol;
import com.rendavo.app.ui.adapter.ChatBaseAdapter;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.msg.CSChatCellHolder;
import com.rendavo.app.ui.holder.msg.CSMsgHolder;
import com.rendavo.app.ui.holder.msg.TipsHolder;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 用户与客服的聊天页面
 */
@Instrumented
public class CSDetailMsgFragment extends Fragment {
    private CSMsgHolder mCSMsgHolder;
    private ListView mListView;
    private View mRootView;
    private EditText et_input;
    private Button bt_send;
    private CSMsgAdapter mAdapter;
    /**
     * Rows shown by the adapter, in the order they are added; it stays null until history loads, a
     * message arrives or one is sent.
     */
    protected List<EMMessage> mDatas;
    private ExtCell extCell;
    private BarHolder bar;
    private FrameLayout fl_bar;
    private CSMsgDetailInfo mCSMsgDetailInfo;//Chat对向信息的bean对象

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCSMsgHolder = new CSMsgHolder();
        mRootView = mCSMsgHolder.getRootView();
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        RelativeLayout rl_chat = (RelativeLayout) mRootView.findViewById(R.id.rl_chat);
        et_input = (EditText) mRootView.findViewById(R.id.et_input);
        bt_send = (Button) mRootView.findViewById(R.id.bt_send);
        mListView = (ListView) rl_chat.findViewById(R.id.lv_chat);
        // The adapter is created here, with mDatas still null, because getMsg's asynchronous
        // callbacks and later sends call mAdapter.setData on it.
        initListDate();
        getMsg();
        initImInput();
        initBar();
        return mRootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregistered here so the SDK stops delivering into a fragment whose views are gone; the
        // null check covers the case where getMsg never succeeded and no listener was registered.
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
            msgListener = null;
        }
        super.onDestroyView();
    }

    //add bar
    private void initBar() {
        bar = new BarHolder();
        fl_bar.addView(bar.getRootView());
        setBar();
    }

    //set bar
    public void setBar() {
        bar.setBackButtonVisibility(View.VISIBLE);
        String big_title = getArguments().getString("big_title");
        bar.setTitle(UIUtils.getString(R.string.msg_cs_title));
        bar.setOperateVisibility(View.GONE);
        // Back goes through doBack, so read marking runs before the page closes.
        bar.setBackClickListener(new BarHolder.BackClickListener() {

            @Override
            public void BackClick() {
                doBack();
            }

        });
    }

    //本地与网络交互 - 消息重建
    private void getMsg() {
        // The arguments bundle must hold "group_id"; Bundle.getInt gives 0 when the key is absent.
        final int group_id = getArguments().getInt("group_id");
        final CSMsgDetailProtocol protocol = new CSMsgDetailProtocol();
        protocol.setId("" + group_id);
        Map<String, Object> map = new HashMap<String, Object>();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // Only success is handled; on any other state mCSMsgDetailInfo stays null, so no
                // listener is registered, no history loads and sendMsg does nothing.
                switch (LoadResult.check(baseInfo)) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<CSMsgDetailInfo> myBaseInfo = baseInfo;
                        // The listener is registered before mCSMsgDetailInfo is assigned on the
                        // next line; its callback reads that field only when messages arrive.
                        initImListener();
                        mCSMsgDetailInfo = myBaseInfo.getDataInfo().getInfo();

                        //环信消息拉取
                        loadMsg(mCSMsgDetailInfo.getHxChatServiceId());

                        break;
                }
            }
        });
    }

    //获取当前会话中的消息记录，并刷新列表
    public void loadMsg(String hxChatId) {
        //加载所有会话
        final EMClient client = EMClient.getInstance();
        EMChatManager chatManager = client.chatManager();
        // Loading all conversations from the local database first lets later getConversation calls
        // by the service id find a stored conversation.
        chatManager.loadAllConversations();
        EMConversation conversation = chatManager.getConversation(hxChatId);
        // The list itself is filled later, in getHistoryInfo's callback, after server history has
        // been merged in.
        getHistoryInfo();
    }

    /**
     * Rebuilds the rows from the local store: loadMoreMsgFromDB returns messages before the last
     * one, up to the total count, and the last message is appended so it becomes the final row.
     * Example: a conversation of 5 messages yields the 4 earlier ones plus the last, 5 rows.
     * mDatas is replaced by this list, not merged with it.
     */
    private void loadMsg(EMConversation conversation) {
        EMMessage lastMessage = conversation.getLastMessage();
        String msgId = lastMessage.getMsgId();
        int allMsgCount = conversation.getAllMsgCount();
        List<EMMessage> list = conversation.loadMoreMsgFromDB(msgId, allMsgCount);
        list.add(lastMessage);
        for (int i = 0; i < list.size(); i++) {
            EMMessage emMessage = list.get(i);
            String s = emMessage.getBody().toString();
        }
        mDatas = list;
        //创建提示消息
        EMMessage serviceTimesMsg = EMMessage.createTxtSendMessage("time", MSG_TIPS_TYPE);
        EMMessage serviceWelcomeMsg = EMMessage.createTxtSendMessage("welcome", MSG_TIPS_TYPE);
        // Each replacement of mDatas is paired with setData and notifyDataSetChanged because
        // getView reads mDatas while the base adapter keeps its own list reference.
        mAdapter.setData(mDatas);
        for (int i = 0; i < mDatas.size(); i++) {
            EMMessage emMessage = mDatas.get(i);
            String s = emMessage.getBody().toString();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void finish() {
        getActivity().finish();
    }

    /**
     * Used as the recipient of tip rows; getItemViewType compares each row's recipient with it to
     * choose the tips layout.
     */
    private final String MSG_TIPS_TYPE = "1001001";

    //设置数据适配器
    public void initListDate() {
        mAdapter = new CSMsgAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
    }

    private EMMessageListener msgListener;
    private EMMessage outMessage;

    private void initImListener() {
        //注册消息监听
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // Only messages sent from the service account to the current user's Hyphenate name
                // are kept, so messages of other conversations are dropped.
                final List<EMMessage> received = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    EMMessage emMessage = list.get(i);
                    String to = list.get(i).getTo();
                    String from = list.get(i).getFrom();
                    // The user's Hyphenate name is stored in preferences under a key taken from a
                    // string resource and defaults to an empty string.
                    String myHXuserId = AppPreference.getString(UIUtils.getString(R.string.apf_user_name), "");
                    if (from.equals(mCSMsgDetailInfo.getHxChatServiceId()) && to.equals(myHXuserId)) {
                        received.add(emMessage);
                    }
                }
                // The listener runs off the main thread, so the list change and
                // notifyDataSetChanged are posted to the main thread.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // mDatas can still be null if no history was loaded, so it is created here
                        // before the received messages are appended.
                        if (mDatas == null) {
                            mDatas = new ArrayList<>();
                        }
                        mDatas.addAll(received);
                        mAdapter.setData(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Commands, read and delivery receipts and message changes are not acted on.
            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void getHistoryInfo() {
        final CSMsgByIdProtocol procotol = new CSMsgByIdProtocol();
        procotol.setId("" + mCSMsgDetailInfo.getChatGroupId());
        Map<String, Object> map = new HashMap<String, Object>();
        // Asks the server for up to 100 of the chat group's messages in descending direction.
        map.put("direction", "desc");
        map.put("count", 100);
        procotol.setParames(map);
        procotol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                switch (LoadResult.check(baseInfo)) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<ChatMsgInfo>> myBaseInfo = baseInfo;
                        //有历史消息时，存入本地并刷新列表
                        int count = myBaseInfo.getDataInfo().getCount();
                        // When the server returns no messages, nothing is loaded and the list
                        // keeps whatever it already shows, even if local messages exist.
                        if (count != 0) {
                            List<ChatMsgInfo> info = myBaseInfo.getDataInfo().getInfo();
                            parseHistoryInfo(info);

                            // The conversation is looked up after parseHistoryInfo has saved
                            // messages, so it can include the ones just merged in.
                            final EMClient client = EMClient.getInstance();
                            //获取会话对象
                            EMConversation conversation = client.chatManager().getConversation(mCSMsgDetailInfo.getHxChatServiceId() + "");
                            if (conversation != null) {
                                loadMsg(conversation);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Merges server history into the local store. A server message counts as already stored when
     * some local message's "mid" attribute equals its mid; example: server mids a, b, c and local
     * mids b lead to saves of a and c. Each saved message is a text message addressed to the
     * service id, given the server mid as its message id, the server time, ExtCell attributes and
     * SUCCESS status.
     */
    private void parseHistoryInfo(List<ChatMsgInfo> info) {

        //将服务器中的消息集中本地尚未保存的消息存入环信
        final EMClient client = EMClient.getInstance();
        EMConversation conversation = client.chatManager().getConversation(mCSMsgDetailInfo.getHxChatServiceId() + "");
        List<EMMessage> localMsgList = null;
        if (conversation != null) {
            // Same load as loadMsg(EMConversation): earlier messages from the database plus the
            // last one.
            EMMessage lastMessage = conversation.getLastMessage();
            String msgId = lastMessage.getMsgId();
            int allMsgCount = conversation.getAllMsgCount();
            localMsgList = conversation.loadMoreMsgFromDB(msgId, allMsgCount);
            localMsgList.add(lastMessage);
        }

        for (int i = 0; i < info.size(); i++) {
            ChatMsgInfo chatMsgInfo = info.get(i);
            EMMessage message = EMMessage.createTxtSendMessage(chatMsgInfo.getText(), mCSMsgDetailInfo.getHxChatServiceId() + "");
            message.setChatType(EMMessage.ChatType.Chat);
            // localMsgList is not updated as messages are saved, so two server entries with the
            // same mid would both pass the check; with no conversation or no local messages the
            // else branch saves every entry unchecked.
            if (conversation != null && localMsgList != null && localMsgList.size() > 0) {
                //本地已有聊天记录
                boolean saveFlag = true;
                for (int j = 0; j < localMsgList.size(); j++) {
                    EMMessage localMsg = localMsgList.get(j);
                    String mid = localMsg.getStringAttribute("mid", "");
                    if (chatMsgInfo.getMid().equals(mid)) {
                        saveFlag = false;
                        break;
                    }
                }
                if (saveFlag) {
                    message.setMsgId(chatMsgInfo.getMid() + "");
                    message.setMsgTime(chatMsgInfo.getTime());
                    ExtCell extCell = new ExtCell();
                    extCell.cloneFromChatUserselfInfo(chatMsgInfo);
                    EMMessage outMessage = extCell.setExt(message, chatMsgInfo.getMid());
                    outMessage.setStatus(EMMessage.Status.SUCCESS);

                    client.chatManager().saveMessage(outMessage);
                }
            } else {
                message.setMsgId(chatMsgInfo.getMid() + "");
                message.setMsgTime(chatMsgInfo.getTime());
                ExtCell extCell = new ExtCell();
                extCell.cloneFromChatUserselfInfo(chatMsgInfo);
                EMMessage outMessage = extCell.setExt(message, chatMsgInfo.getMid());
                outMessage.setStatus(EMMessage.Status.SUCCESS);

                client.chatManager().saveMessage(outMessage);
            }

        }
    }

    private void initImInput() {
        //软键盘发送键触发
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendMsgPrepare();
                        break;
                }
                // Returning true consumes every editor action, not only send.
                return true;
            }
        });
        //"发送" 按钮触发
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendMsgPrepare();
            }
        });
    }

    private void sendMsgPrepare() {
        String text = et_input.getText().toString();
        StringBuilder build = new StringBuilder();
        // Empty input, as StringUtils.isEmpty decides, shows a toast and sends nothing.
        if (StringUtils.isEmpty(text)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_empty));
        } else {
            build.append(text);
            sendMsg(build.toString());
        }
    }

    /**
     * 发送文本消息到环信，成功后上报到服务器
     */
    private void sendMsg(String text) {
        // Before getMsg has loaded the chat detail, sending is ignored and the typed text stays in
        // the field, since it is cleared only further down.
        if (mCSMsgDetailInfo == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, mCSMsgDetailInfo.getHxChatServiceId());
        //会话扩展属性设置
        extCell = new ExtCell();
        // The message's ext attributes come from the user's own chat info, the chat group id and
        // the service id.
        extCell.cloneFromServiceChatUserselfInfo(mCSMsgDetailInfo.getChatUserSelf(), mCSMsgDetailInfo.getChatGroupId(), mCSMsgDetailInfo.getChatServiceId());
        //客户端生成的消息mid
        UUID uuid = UUID.randomUUID();
        // A random UUID is the client-side mid stored in the message attributes; doBack later
        // reads "mid" from the newest row to mark messages read.
        outMessage = extCell.setExt(message, uuid.toString());
        // These locals capture this send's message and ExtCell, because the outMessage and extCell
        // fields are overwritten if another message is sent before this one's success callback.
        final EMMessage sentMessage = outMessage;
        final ExtCell sentExtCell = extCell;

        // The message is shown at once, before the SDK confirms it. On error it stays in the list
        // and is never reported to the server.
        if (mDatas != null) {
            mDatas.add(outMessage);
        } else {
            mDatas = new ArrayList<>();
            mDatas.add(outMessage);
        }
        mAdapter.setData(mDatas);
        mAdapter.notifyDataSetChanged();
        et_input.setText("");
        //设置消息发送回调
        outMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                //上报到服务器
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restoring the fields and reporting in one main-thread runnable keeps a
                        // send made from the UI from changing them between the two steps.
                        outMessage = sentMessage;
                        extCell = sentExtCell;
                        sendMsgToService(text);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                //消息发送到环信失败
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(outMessage);
    }

    //发送到服务器,通知客服人员有消息
    private void noticeService(Map<String, Object> map) {
        // Posts the given map through FeedbackToServiceProtocol; the result is only passed to
        // LoadResult.check.
        FeedbackToServiceProtocol protocol = new FeedbackToServiceProtocol();
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                LoadResult.check(baseInfo);
            }
        });
    }

    /**
     * 已经发送到环信,同时上报到服务器
     */
    private void sendMsgToService(String text) {
        // Reports the message using the outMessage and extCell fields, set to this message just
        // before the call. The "ext" map mirrors the attributes attached to the Hyphenate message, plus
        // os.
        messageAddProtocol protocol = new messageAddProtocol();
        protocol.setLoading(false);
        Map<String, Object> map = new HashMap<>();
        map.put("chatType", 1);
        // Sender and recipient are read from the Hyphenate message, so the server gets the same
        // ids the SDK used.
        map.put("hxMsgId", outMessage.getMsgId());
        map.put("msgType", 1);
        map.put("text", text);
        map.put("isMark", 0);
        map.put("hxMsgFrom", outMessage.getFrom());
        map.put("hxMsgTo", outMessage.getTo());
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("chatGroupId", extCell.getChatGroupId());
        extMap.put("chatToId", extCell.getChatToId());
        extMap.put("os", "android");
        extMap.put("mid", extCell.getMid());
        extMap.put("title1", extCell.getTitle1());
        extMap.put("title2", extCell.getTitle2());
        extMap.put("avatar", extCell.getAvatar());
        extMap.put("chatFromId", extCell.getChatFromId());
        extMap.put("groupRoleType", extCell.getGroupRoleType());
        extMap.put("roleType", extCell.getRoleType());
        extMap.put("bigTitle", extCell.getBigTitle());
        map.put("ext", extMap);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // The outcome is only checked; a failed report is not retried.
                LoadResult.check(baseInfo);
            }
        });
    }

    /**
     * 标记此id以前的消息已读
     */
    private void ReadedBefore(String mid) {
        final CSMsgReadedBeforeProtocol procotol = new CSMsgReadedBeforeProtocol();
        procotol.setId("" + mCSMsgDetailInfo.getChatGroupId());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mid", mid);
        procotol.setParames(map);
        // The activity is finished in every callback, whatever the result, so a failed request
        // does not keep the user on the page.
        procotol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                //销毁当前Activity
                getActivity().finish();
            }
        });
    }

    /**
     * 在返回的时候，标记此id以前的消息已读
     */
    public void doBack() {
        if (mDatas != null && mDatas.size() > 0) {
            // Only the newest row's "mid" is sent. If the list is empty or that message has no
            // mid, no request is made and the activity is finished directly.
            String mid = mDatas.get(mDatas.size() - 1).getStringAttribute("mid", "");
            if (!StringUtils.isEmpty(mid)) {
                LogUtils.e("mid:" + mid);
                ReadedBefore(mid);
                return;
            }
        }
        finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * getView and getItemViewType read the fragment's mDatas rather than the list held by
     * ChatBaseAdapter; they stay in step because each change to mDatas is followed by
     * setData(mDatas).
     */
    class CSMsgAdapter extends ChatBaseAdapter<EMMessage> {
        public static final int ITEM_TIPS_TYPE = 0;

        public CSMsgAdapter(AbsListView listView, List<EMMessage> list) {
            super(listView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            // mCSMsgDetailInfo must be loaded before any chat row is built, since the user's chat
            // id is read from it here.
            CSChatCellHolder chatCellHolder = new CSChatCellHolder();
            chatCellHolder.setMyHXUserId(mCSMsgDetailInfo.getChatUserSelf().getChatUserId());
            return chatCellHolder;
        }

        private BaseHolder getTipsHolder() {
            TipsHolder holder = new TipsHolder();
            return holder;
        }

        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<EMMessage> holder = null;
            // A recycled view's holder is reused as is; ListView recycles a view only into a
            // position of the same view type, so a tips holder never gets a chat row.
            if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
                //取出holder对象
                holder = (BaseHolder<EMMessage>) convertView.getTag();
            } else {
                //holder对象不存在
                if (getItemViewType(position) == ITEM_TIPS_TYPE) {
                    holder = getTipsHolder();
                } else {
                    holder = getHolder();
                }

            }
            Map<String, Object> map = new HashMap<>();
            //添加上一条属性信息进去
            if (position > 0) {
                map.put("lastMsg", mDatas.get(position - 1));
            } else {
                map.put("lastMsg", null);
            }
            holder.setmMap(map);
            //更新数据
            holder.setData(mDatas.get(position));
            //保存所有展示过的holder对象
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of values getItemViewType returns: ITEM_TIPS_TYPE (0) for tips
            // and 1 for chat rows.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage emMessage = mDatas.get(position);
            // Example: a row created with MSG_TIPS_TYPE as recipient returns 0 and gets a
            // TipsHolder; a message addressed to the service id returns 1 and gets a
            // CSChatCellHolder.
            if (emMessage.getTo().equals(MSG_TIPS_TYPE)) {
                return ITEM_TIPS_TYPE;
            } else {
                return 1;
            }
        }
    }
}
