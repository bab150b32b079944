/*
 * Runs the chat tab of an activity detail screen: a group chat on the Hyphenate SDK (EMClient),
 * plus a question panel, a resume-delivery check and a full-size image viewer with save and share
 * actions. load() reads SeminarJoinInfo and HeadInfo from the arguments, then createLoadedView
 * builds the views through InteractionHolder, seeds mDatas with two local tip rows, registers
 * listeners, reads the group ids from HeadInfo and fills history from the local conversation or,
 * when none exists, from the server. A send goes sendMsgPrepare → sendMsg → SDK send, and only on
 * SDK success does it report to the server and append the row. Incoming messages reach parseMsg
 * through msgListener, which appends chat rows or applies command messages (mute, clear, live
 * status). mDatas, newMsgCount and the list's transcript mode are shared by the send, receive and
 * scroll paths.
 */
package com.rendavo.app.ui.fragment.aty.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.bean.aty.HeadInfo;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;
import com.rendavo.app.bean.msg.chat.ExtCell;
import com.rendavo.app.bean.msg.chat.atChatInfo;
import com.rendavo.app.bean.msg.question.QuestionInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.chat.ChatMessagesByIdProtocol;
import com.rendavo.app.http.protocol.chat.QueationProtocol;
import com.rendavo.app.http.protocol.msg.messageAddProtocol;
import com.rendavo.app.http.protocol.user.deliver.DeliverCheckProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.ui.activity.usercenter.ResumeActivity;
import com.rendavo.app.ui.adapter.ChatBaseAdapter;
import com.rendavo.app.ui.adapter.ListBaseAdapter;
import com.rendavo.app.ui.fragment.BaseViewpagerFragment;
import com.rendavo.app.ui.fragment.aty.detail.factory.AryDetailRelatedFragmentFactory;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.holder.aty.ChatCellHolder;
import com.rendavo.app.ui.holder.aty.InteractionHolder;
import com.rendavo.app.ui.holder.aty.QuestionListPortraitHolder;
import com.rendavo.app.ui.holder.msg.TipsHolder;
import com.rendavo.app.ui.widget.FlowLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.ImageUtils;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * aty与用户交互相关fragment
 *
 */

public class AtyRelatedInteractionFragment extends BaseViewpagerFragment<EMMessage> implements View.OnClickListener{

    /**
     * Owns the root view, the chip FlowLayout, the @ list and the keyboard listener; created in
     * createLoadedView and recycled in onDestroy.
     */
    private InteractionHolder interactionHolder;
    private Button bt_send;
    private EditText et_input;
    private ListView mListView;
    private LinearLayout ll_deliver;
    //接收到新消息提示
    private LinearLayout ll_newmsg;
    private TextView tv_newmsg;
    private LinearLayout ll_ask;
    private ImageView iv_input_ask_switch;
    private LinearLayout ll_ask_area;
    private RelativeLayout rl_question_list;
    private RelativeLayout rl_question_empty;
    private RelativeLayout ll_pic_area;
    private FrameLayout fl_save;
    private ImageView iv_pic;
    private ImageView iv_download;
    private ImageView iv_share_wxfriend;
    private ImageView iv_save_local;
    private ImageView iv_share_wxcircle;
    private Button bt_save_cancel;

    //问题
    private ListView lv_ask;
    private Button bt_commit;


    /**
     * Recipient given to locally built tip messages; the adapter and the long-click handler
     * compare getTo() with it to tell tip rows from chat rows.
     */
    private final String MSG_TIPS_TYPE = "1001001";
    /**
     * Kept so parseDeliver can hand the same arguments to the fragment factory.
     */
    private Bundle bundle;
    private SeminarJoinInfo mSeminarJoinInfo;
    private HeadInfo mheadInfo;
    private AtyRelatedInteractionAdapter mAdapter;

    /**
     * The current user's chat identity; compared against chatFromId and mute entries, and given to
     * every row holder.
     */
    private ChatUserSelfInfo chatUserSelfInfo;
    /**
     * Group id used as the recipient of sent messages and as the conversation key; parseMsg drops
     * messages addressed to anything else.
     */
    private String hxChatGroupId;
    /**
     * App-side group id copied into each outgoing ExtCell.
     */
    private int chatGroupId;
    private int direction;
    /**
     * Messages received while auto-scroll was off; shown in the banner and reset by
     * setMsgInvisiable.
     */
    private int newMsgCount = 0;
    private EMMessageListener msgListener;
    private List<atChatInfo> atChatInfoList;
    /**
     * The most recently sent message and its ext data; sendMsgToService and afterSendMsg read both
     * fields, so the send callback restores them before calling those methods.
     */
    private ExtCell extCell;
    private EMMessage outMessage;

    /**
     * URL of the last image opened in the viewer; read by the save and share actions.
     */
    private String picUrl;
    /**
     * Null until the first question is sent; then the time of the last accepted question, used for
     * the 10-second limit.
     */
    private Long lastAskTime;
    /**
     * Starting value only; createLoadedView replaces it with half the screen height.
     */
    private int mTouchSlop = 500;
    private AtyRelatedPortraitAskAdapter atyRelatedPortraitAskAdapter;
    private List<QuestionInfo> questionList;

    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    @Override
    protected int load() {
        // createLoadedView reads mheadInfo and sendMsg reads mSeminarJoinInfo, so both serialized
        // objects must be present under these keys.
        bundle = getArguments();
        mSeminarJoinInfo = (SeminarJoinInfo) bundle.getSerializable("SeminarJoinInfo");
        mheadInfo = (HeadInfo) bundle.getSerializable("HeadInfo");

        return LoadResult.STATE_SUCCEED;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard listener is attached only while the fragment is resumed and taken off again
        // in onPause.
        if(interactionHolder!=null){
            interactionHolder.addKeyboardListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(interactionHolder!=null){
            interactionHolder.removeKeyboaardListener();
        }
    }

    public void loadMsg(){
        // Loads groups and conversations into SDK memory so the getConversation call in
        // createLoadedView can find a stored conversation.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        AtyDetailActivity activity = (AtyDetailActivity) getActivity();
        // The ids are copied only while the fragment is attached; otherwise hxChatGroupId stays
        // null for the lookup that follows.
        if(null!=activity){
            hxChatGroupId = mheadInfo.getHxChatGroupId();
            chatUserSelfInfo = mheadInfo.getChatUserSelfInfo();
            chatGroupId = mheadInfo.getChatGroupId();
        }
    }

    /**
     * 加载聊天记录
     * @param conversation
     */
    private void loadMsg(EMConversation conversation){
        // Takes the newest stored message, asks the SDK for up to the conversation's total count
        // of messages before it, then appends the newest one so the list ends with it; e.g. with 5
        // stored messages the call returns the 4 older ones and the list becomes all 5 in order.
        EMMessage lastMessage = conversation.getLastMessage();
        String msgId = lastMessage.getMsgId();
        int allMsgCount = conversation.getAllMsgCount();
        List<EMMessage> messages = conversation.loadMoreMsgFromDB(msgId,allMsgCount);
        LogUtils.e("allMsgCount:"+allMsgCount);
        LogUtils.e("msgId:"+msgId);
        LogUtils.e("messages.size:"+messages.size());
        messages.add(lastMessage);
        for (int i = 0;i<messages.size();i++){
            EMMessage message1 = messages.get(i);
            String s = message1.getBody().toString();
        }
        // Inserted at index 0 so history sits above the two tip rows that createLoadedView already
        // placed in mDatas.
        mDatas.addAll(0,messages);
        mAdapter.setData(mDatas);
        for (int i = 0;i<mDatas.size();i++){
            EMMessage message = mDatas.get(i);
            String s = message.getBody().toString();
        }
        mAdapter.notifyDataSetChanged();
    }



    @Override
    protected View createLoadedView() {
        //初始化试图
        int seminarStatus = mheadInfo.getSeminarStatus();
        // The seminar status is passed in before getRootView so the holder can build its layout
        // for that status.
        interactionHolder = new InteractionHolder();
        interactionHolder.setSeminarStatus(seminarStatus);
        View rootView = interactionHolder.getRootView();
        RelativeLayout rl_chat = (RelativeLayout) rootView.findViewById(R.id.rl_chat);
        et_input = (EditText) rootView.findViewById(R.id.et_input);
        bt_send = (Button) rootView.findViewById(R.id.bt_send);
        mListView = (ListView) rl_chat.findViewById(R.id.lv_chat);
        // Starts in follow mode so appended rows scroll into view; the scroll listener switches
        // this off when the user leaves the bottom.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        ll_newmsg = (LinearLayout) rootView.findViewById(R.id.ll_newmsg);
        tv_newmsg = (TextView) rootView.findViewById(R.id.tv_newmsg);
        ll_deliver = (LinearLayout)rootView.findViewById(R.id.ll_deliver);
        ll_ask = (LinearLayout)rootView.findViewById(R.id.ll_ask);
        iv_input_ask_switch = (ImageView)rootView.findViewById(R.id.iv_input_ask_switch);
        ll_ask_area = (LinearLayout)rootView.findViewById(R.id.ll_ask_area);
        rl_question_list = (RelativeLayout)rootView.findViewById(R.id.rl_question_list);
        rl_question_empty = (RelativeLayout)rootView.findViewById(R.id.rl_question_empty);
        ll_pic_area = (RelativeLayout)rootView.findViewById(R.id.ll_pic_area);
        fl_save = (FrameLayout)rootView.findViewById(R.id.fl_save);
        iv_pic = (ImageView)rootView.findViewById(R.id.iv_pic);
        iv_download = (ImageView)rootView.findViewById(R.id.iv_download);
        iv_share_wxfriend = (ImageView)rootView.findViewById(R.id.iv_share_wxfriend);
        iv_save_local = (ImageView)rootView.findViewById(R.id.iv_save_local);
        iv_share_wxcircle = (ImageView)rootView.findViewById(R.id.iv_share_wxcircle);
        bt_save_cancel = (Button)rootView.findViewById(R.id.bt_save_cancel);
        lv_ask = (ListView) ll_ask_area.findViewById(R.id.lv_ask);
        bt_commit = (Button)rootView.findViewById(R.id.bt_commit);

        //更新试图
        mDatas = new ArrayList<EMMessage>();
        // Tip rows addressed to MSG_TIPS_TYPE; the adapter renders them with TipsHolder, which
        // receives the body texts "time" and "welcome".
        EMMessage timeMsg = EMMessage.createTxtSendMessage("time", MSG_TIPS_TYPE);
        EMMessage welcomeMsg = EMMessage.createTxtSendMessage("welcome", MSG_TIPS_TYPE);
        mDatas.add(timeMsg);
        mDatas.add(welcomeMsg);
        mAdapter = new AtyRelatedInteractionAdapter(mListView, mDatas);
        mListView.setAdapter(mAdapter);
        //加监听器
        initImListener();
        //初始化Im输入/输出
        initImInput();
        //滚动停止时，在底部则恢复自动滚动，否则停止自动滚动
        ListChangerListener();
        //初始化点击事件
        initClickListener();
        //加载会话并初始化群聊信息
        loadMsg();

        // mTouchSlop becomes half the screen height, e.g. 1920 px tall gives 960.
        Resources resources = UIUtils.getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        mTouchSlop = heightPixels / 2;


        //获取数据库内聊天记录，没有则从服务器获取
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(hxChatGroupId);
        if(conversation==null){
            getHistoryInfo();
        }else {
            loadMsg(conversation);
        }
        return rootView;
    }

    private void initClickListener() {
        //点击新消息提示，滚动到底部
        ll_newmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListView.setSelection(mAdapter.getCount()-1);
                setMsgInvisiable();
            }
        });
        //长按加@
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Own messages and tip rows get no @ tag; every other row adds its sender as a chip.
            // Both branches return false, so the long press is never consumed.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDatas directly, which holds because the list has no header
                // views.
                EMMessage message = mDatas.get(position);
                // Messages without a chatFromId attribute read as 0.
                int chatFromId = message.getIntAttribute("chatFromId", 0);
                String to = message.getTo();
                if(chatFromId==chatUserSelfInfo.getChatUserId()
                        ||to.equals(MSG_TIPS_TYPE)){
                    return false;
                }else {
                    interactionHolder.addAtTag(message);
                    return false;
                }
            }
        });
    }
    //滚动停止时，在底部则恢复自动滚动，否则停止自动滚动
    private void ListChangerListener() {
        // On idle, being at the last row (e.g. last visible 29 of 30 rows) hides the banner and
        // restores follow mode; stopping anywhere else sets mode 0, TRANSCRIPT_MODE_DISABLED,
        // which parseMsg checks to count unseen messages.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            setMsgInvisiable();
                        }else {
                            mListView.setTranscriptMode(0);
                        }
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //初始化Im输入/输出
    private void initImInput() {
        // The send key of the keyboard sends; returning true consumes every editor action, not
        // only send.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendMsgPrepare();
                        break;
                }
                return true;
            }
        });
        // All these views route to onClick below.
        bt_send.setOnClickListener(this);
        ll_deliver.setOnClickListener(this);
        ll_ask.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        iv_download.setOnClickListener(this);
        ll_pic_area.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_share_wxfriend.setOnClickListener(this);
        iv_share_wxcircle.setOnClickListener(this);
        iv_save_local.setOnClickListener(this);
        bt_save_cancel.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes each click to the VdsAgent instrumentation before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // share(2) targets WEIXIN and share(1) targets WEIXIN_CIRCLE.
            case R.id.iv_share_wxfriend://分享给微信好友
               share(2);
                break;
            case R.id.iv_share_wxcircle://分享到朋友圈
               share(1);
                break;
            // Only hides the question panel; nothing is sent from here.
            case R.id.bt_commit://问题提交
                //隐藏提问框
                ll_ask_area.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_deliver://投简历
                checkDeliver();
                break;
            case R.id.bt_send:
                sendMsgPrepare();
                break;
            case R.id.ll_ask:
                getQuestionInfo();
                break;
            case R.id.ll_pic_area://点击图片区域，关闭
            case R.id.iv_pic:
                ll_pic_area.setVisibility(View.GONE);
                break;
            case R.id.iv_download://弹出下载后的分享页面
                fl_save.setVisibility(View.VISIBLE);
                break;
            // The view's tag is read as the image URL, shown full size and kept in picUrl for
            // saving and sharing.
            case R.id.iv_imagemsg_left://显示图片（网络）
                picUrl = (String) view.getTag();
                ll_pic_area.setVisibility(View.VISIBLE);
                ImageUtils.display(iv_pic,picUrl);
                break;
            case R.id.rl_job_cell://跳转详情
                // The tag is turned into an int through its string form; a non-numeric tag throws
                // NumberFormatException.
                IntentUtils.ToJobDetail(Integer.valueOf(view.getTag()+""),0,"activityInfo");
                break;
            case R.id.iv_save_local://存到本地
                // The URL is copied at click time so the background thread saves that image even
                // if picUrl changes meanwhile.
                final String savePicUrl = picUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // loadImageSync blocks, which is why this runs on its own thread; the
                        // toast helper is the thread-safe variant, and nothing is shown when
                        // saving fails.
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(savePicUrl);
                        boolean isSave = ImageUtils.saveImageToGallery(UIUtils.getContext(), bitmap);
                        if(isSave){
                            UIUtils.showToastSafe("图片保存成功");
                        }
                    }
                }).start();
                break;
            case R.id.bt_save_cancel://取消保存
                fl_save.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //分享
    private void share(int id){
        // 6.0 动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }

        SHARE_MEDIA mSHARE_MEDIA = null;
        // Any id other than 1 or 2 leaves the platform null.
        switch (id){
            case 1:
                mSHARE_MEDIA =   SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                mSHARE_MEDIA = SHARE_MEDIA.WEIXIN;
                break;
        }
        // Shares the image last opened in the viewer.
        UMImage image = new UMImage(getActivity(), picUrl);
        new ShareAction(getActivity()).setPlatform(mSHARE_MEDIA)
                .withMedia(image)
                .share();
    }


    /**
    *从服务器检验能否投递简历
    */
    private void checkDeliver() {
        DeliverCheckProtocol protocol = new DeliverCheckProtocol();
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // The callback result goes straight to parseDeliver, where null means the request
                // failed.
                parseDeliver(baseInfo);
            }
        });
    }
    /**
     * 解析简历投递检验数据
     */
    private void parseDeliver(BaseInfo baseInfo) {
        if(baseInfo==null){
            //提示数据获取失败
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
        }else {
            // "200" asks the details tab, built by the factory from the same bundle, to reload
            // seminar and company data; "401" logs out and opens login; other codes show the
            // resume dialog only when an error list came back.
            if(baseInfo.getCode().equals("200")){
                //刷新活动详情fragment
                AtyRelatedDetailFragment jobFoundFragment = (AtyRelatedDetailFragment) AryDetailRelatedFragmentFactory.createFragment(AryDetailRelatedFragmentFactory.TAB_DETAILS,bundle);
                jobFoundFragment.getSeminarsAndCampany();

            }else if(baseInfo.getCode().equals("401")){
                //登录失效
                UIUtils.logOut();
                UIUtils.tendToLogin();
            }else {
                List<ErrorInfo> errorinofs = baseInfo.getErrorinofs();
                if(errorinofs!=null){
                    //弹出简历投递不成功
                    DiliverError();
                }
            }
        }

    }
    private void DiliverError(){
        //弹出dialog
        String title = UIUtils.getString(R.string.deliver_deliver_noperfect);
        String content = UIUtils.getString(R.string.deliver_deliver_noperfect_content);
        String leftstr = UIUtils.getString(R.string.deliver_deliver_didntdo);
        String rightstr = UIUtils.getString(R.string.deliver_deliver_donow);
        // The left button only closes the dialog; the right one opens ResumeActivity from the
        // foreground activity, then closes it.
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content,
                leftstr, rightstr,
                new AlertDialogUtils.AlertDialogClickListener() {
                    @Override
                    public void operateClickListener(AlertDialog dialog) {

                    }

                    @Override
                    public void content1ClickListener(AlertDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void content2ClickListener(AlertDialog dialog) {
                        //跳转至我的简历
                        Intent intent = new Intent(BaseActivity.getForegroundActivity(), ResumeActivity.class);
                        UIUtils.startActivity(intent);
                        dialog.cancel();
                    }
                });
    }

    /**
     * 准备并通过环信发送消息
     */
    private void sendMsgPrepare() {
        // The FlowLayout holds chip TextViews followed by one last child that is skipped; more
        // than one child means chips exist, and their texts are joined before the typed text, e.g.
        // chips "@A " and "@B " with "hi" give "@A @B hi".
        String text = et_input.getText().toString();
        StringBuilder build = new StringBuilder();
        FlowLayout flowl_input = interactionHolder.getFlowl_input();
        int childCount = flowl_input.getChildCount();
        if(childCount>1){//检查是否有chip
            for(int i = 0;i<childCount-1;i++){
                TextView textView = (TextView) flowl_input.getChildAt(i);
                String str = textView.getText().toString();
                build.append(str);
            }
            // With chips present an empty text field still sends the chip text.
            build.append(text);
            sendMsg(build.toString());
        }else {
            // Without chips, empty input only shows a toast.
            if(StringUtils.isEmpty(text)){
                //提示
                UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_empty));
            }else {
                //发送消息
                build.append(text);
                sendMsg(build.toString());
            }
        }
    }

    @Override
    protected void refresh() {
    }

    /**
     * 1.发送消息
     * 2.统计服务
     * 3.等待消息返回后在添入list显示
     * @param text
     */
    private void sendMsg(final String text) {
        //检查是否被禁言
        boolean isDumb = mSeminarJoinInfo.isDumb();
        boolean isAllDumb = mSeminarJoinInfo.isAllDumb();
        if(isAllDumb){
            //提示全群禁言
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_alldumb));
        }else if(isDumb){
            //禁言
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_msg_dumb));

        }else {
            //发消息
            //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的id，后文皆是如此
            EMMessage message = EMMessage.createTxtSendMessage(text, hxChatGroupId);
            message.setChatType(EMMessage.ChatType.GroupChat);
            extCell = new ExtCell();
            extCell.cloneFromChatUserselfInfo(chatUserSelfInfo,chatGroupId);
            //是否是提问
            boolean selected = iv_input_ask_switch.isSelected();
            // Question mode sets msgType 6 and allows one question per 10,000 ms: asking at t=0,
            // again at t=4000 is rejected with lastAskTime unchanged, and t=12000 is accepted and
            // becomes the new base. The time is recorded before sending, so a failed send still
            // counts.
            if(selected){
               //检测是否频繁当提问
                if(lastAskTime!=null){
                    Long currentTime = System.currentTimeMillis();
                    if(currentTime-lastAskTime<10*1000){
                        UIUtils.showToastSafe("提问频繁，等等再问吧");
                        return;
                    }else {
                        lastAskTime = currentTime;
                    }
                }else {
                    lastAskTime = System.currentTimeMillis();
                }
                extCell.setMsgType(6);
            }else {
                extCell.setMsgType(1);
            }
            atChatInfoList = interactionHolder.getAtChatInfoList();
            // A fresh random UUID is passed to setExt along with the message for each send.
            UUID uuid = UUID.randomUUID();
            if(atChatInfoList!=null&&atChatInfoList.size()>0){
                extCell.setAtChat(atChatInfoList);
            }
            outMessage = extCell.setExt(message, uuid.toString());
            // Captured per send so that the success callback, which may arrive after another send
            // has overwritten outMessage and extCell, restores this message's values first.
            final EMMessage sentMessage = outMessage;
            final ExtCell sentExtCell = extCell;
            outMessage.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {

                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            outMessage = sentMessage;
                            extCell = sentExtCell;
                            sendMsgToService(text);
                            afterSendMsg();
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // On failure only a toast is shown; the input, chips and @ list are kept.
                    UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
            EMClient.getInstance().chatManager().sendMessage(outMessage);

        }
    }

    /**
     * 发送消息以后：
     * 1、将发送的消息加入消息列表，显示
     * 2、重置发送状态
     * 3、清空输入框Text
     * 4、清空输入框Chip
     * 5、清除@列表
     */
    private void afterSendMsg() {

        // Appends the sent row and restores follow mode so the list scrolls to it.
        if(mDatas!=null){
            mDatas.add(outMessage);
        }else {
            mDatas = new ArrayList<>();
            mDatas.add(outMessage);
        }
        mAdapter.setData(mDatas);
        setMsgInvisiable();
        mAdapter.notifyDataSetChanged();

        et_input.setText("");
        FlowLayout flowl_input = interactionHolder.getFlowl_input();
        // Removes children from the front until only the last one is left, dropping every chip.
        while (flowl_input.getChildCount()>1){
                flowl_input.removeViewAt(0);
        }
        // Runs after sendMsgToService in the success callback, so the @ entries were already
        // copied into that request.
        interactionHolder.getAtChatInfoList().clear();

    }


    /**
     * 发送消息至服务器
     * @param msg
     */
    private void sendMsgToService(String msg){
        // Reports the sent message to the server: chatType 0, the SDK message id, msgType 1 or 6,
        // the full text, and isMark 1 plus the seminar id when @ entries exist, otherwise isMark
        // 0.
        messageAddProtocol protocol = new messageAddProtocol();
        protocol.setLoading(false);
        Map<String ,Object> map = new HashMap<>();
        map.put("chatType",0);
        map.put("hxMsgId",outMessage.getMsgId());
        map.put("msgType",extCell.getMsgType());
        map.put("text",msg);
        LogUtils.e("ChatInfoList.size()':"+atChatInfoList.size());
        if(atChatInfoList!=null&&atChatInfoList.size()>0){
            map.put("isMark",1);
            map.put("seminarId",mheadInfo.getId());
        }else {
            map.put("isMark",0);
        }
        map.put("hxMsgFrom",outMessage.getFrom());
        map.put("hxMsgTo",outMessage.getTo());
        // The ext map mirrors the fields of the ExtCell used for this message, plus os "android".
        Map<String,Object> extMap = new HashMap<>();
        extMap.put("chatGroupId",extCell.getChatGroupId());
        extMap.put("chatToId",extCell.getChatToId());
        extMap.put("os","android");
        extMap.put("mid",extCell.getMid());
        extMap.put("title1",extCell.getTitle1());
        extMap.put("title2",extCell.getTitle2());
        extMap.put("avatar",extCell.getAvatar());
        extMap.put("chatFromId",extCell.getChatFromId());
        extMap.put("groupRoleType",extCell.getGroupRoleType());
        extMap.put("roleType",extCell.getRoleType());
        extMap.put("bigTitle",extCell.getBigTitle());
        // Each @ entry becomes a {to, name} object; a JSON error is swallowed and leaves atChat
        // out of the ext map.
        try {
            JSONArray atChatArray = new JSONArray();
            for(int i=0;i<atChatInfoList.size();i++){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("to",atChatInfoList.get(i).getTo());
                jsonObject.put("name",atChatInfoList.get(i).getName());
                atChatArray.put(jsonObject);
            }
            extMap.put("atChat",atChatArray);
        }catch(Exception e){

        }


        map.put("ext",extMap);
        protocol.setParames(map);
        protocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                // The result only goes through LoadResult.check; nothing else depends on it.
                LoadResult.check(baseInfo);
            }
        });
    }


    /**
     * 初始化环信消息监听器
     */
    private void initImListener() {
        // Normal and command messages both go to parseMsg, posted to the main thread because the
        // SDK calls in on its own thread. The listener is removed in onDestroy.
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        parseMsg(messages);
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(final List<EMMessage> messages) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        parseMsg(messages);
                    }
                });
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }
    /**
     * 新消息到来：
     * 1、分类消息
     *     1）指令消息
     *     2）普通消息
     * 2、新消息列表
     *
     * @param messages
     */
    private void parseMsg(List<EMMessage> messages){
        // Only messages addressed to hxChatGroupId count. Command messages change state or add tip
        // rows; others are appended and counted when follow mode is off.
        for(int i = 0;i<messages.size();i++){
            EMMessage message = messages.get(i);
            EMMessage.Type type = message.getType();
            String to = message.getTo();
            if(to.equals(hxChatGroupId)){
                if(type == EMMessage.Type.CMD) {
                    //指命消息
                    parseCMDMsg(message);
                }else {
                    int transcriptMode = mListView.getTranscriptMode();
                    //未自动滚动时累计新消息数
                    if(transcriptMode==ListView.TRANSCRIPT_MODE_DISABLED){
                        newMsgCount++;
                    }
                    //添加item
                    mDatas.add(message);
                }
            }
        }
        // One adapter update after the whole batch, e.g. three messages arriving while the user is
        // scrolled up give newMsgCount 3 and a banner showing that count.
        mAdapter.setData(mDatas);

        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if(mListView.getTranscriptMode()==ListView.TRANSCRIPT_MODE_DISABLED){
                    if(newMsgCount>0){
                        //显示newMsg
                        ll_newmsg.setVisibility(View.VISIBLE);
                        setNewMsgTips(newMsgCount);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void parseCMDMsg(EMMessage message) {
        // type 1 applies mutes, 2 marks messages cleared, 3 reports live status; a missing type
        // reads as 0 and does nothing.
        int type = message.getIntAttribute("type", 0);
        if(type==1){
            //禁言
            try {
                JSONArray dumbArray = message.getJSONArrayAttribute("dumb");
                // For each mute entry, chatUserId 0 means the whole group and sets the all-mute
                // flag; the user's own id sets the personal flag; both show selfTip, while other
                // users show tip. opType 1 turns a flag on, anything else turns it off.
                if(dumbArray!=null&&dumbArray.length()>0){
                    for(int i = 0;i<dumbArray.length();i++){
                        JSONObject info = (JSONObject) dumbArray.get(i);
                        int chatUserId = info.getInt("chatUserId");
                        int myChatUserId = chatUserSelfInfo.getChatUserId();
                        EMMessage dubmMsg;
                        if(chatUserId==0){
                            // The "dumb:" prefix marks the row text for the tip row.
                            dubmMsg = EMMessage.createTxtSendMessage("dumb:"+info.getString("selfTip"), MSG_TIPS_TYPE);
                            mSeminarJoinInfo.setAllDumb(info.getInt("opType")==1);
                        }else if(chatUserId==myChatUserId){
                            dubmMsg = EMMessage.createTxtSendMessage("dumb:"+info.getString("selfTip"), MSG_TIPS_TYPE);
                            mSeminarJoinInfo.setDumb(info.getInt("opType")==1);
                        }else {
                            dubmMsg = EMMessage.createTxtSendMessage("dumb:"+info.getString("tip"), MSG_TIPS_TYPE);
                        }
                        mDatas.add(dubmMsg);
                    }
                }
            }catch(Exception e){

            }
        }else if(type==2){
            //清除消息
            try {
                // Each cleared mid marks the first local message whose "mid" attribute matches
                // with isClear 1 and saves it through the SDK; messages lacking the attribute read
                // as "0".
                JSONArray clearMids = message.getJSONArrayAttribute("clearMids");
                for(int i = 0;i<clearMids.length();i++){
                    String mid = (String) clearMids.get(i);
                    for(int j = 0;j<mDatas.size();j++){
                        EMMessage emMessage = mDatas.get(j);
                        String localMid = emMessage.getStringAttribute("mid", "0");
                        if(localMid.equals(mid)){
                            mDatas.get(j).setAttribute("isClear",1);
                            //存入数据库
                            EMClient.getInstance().chatManager().updateMessage(emMessage);
                            break;
                        }
                    }
                }
            }catch (Exception e){

            }

        }else if(type==3){
            //打开/关闭直播
            try {
                JSONObject live = message.getJSONObjectAttribute("live");
                int liveStatus = live.getInt("liveStatus");
                // liveStatus 1 has the host activity reload seminar data and 2 ends the live view;
                // other values do nothing.
                if(liveStatus==1){
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AtyDetailActivity activity = (AtyDetailActivity) getActivity();
                            activity.getSeminars();
                        }
                    });
                }else if (liveStatus==2){
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AtyDetailActivity activity = (AtyDetailActivity) getActivity();
                            activity.liveOver();
                        }
                    });
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the SDK from calling into this fragment after it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if(interactionHolder!=null){
            interactionHolder.recycle();
        }
        super.onDestroy();
    }

    /**
     * 获取历史聊天记录
     */
    private void getHistoryInfo(){
        // Asks the server for the latest 100 messages of this seminar in descending order; only
        // STATE_SUCCEED with a non-zero count is handled.
        ChatMessagesByIdProtocol chatMessagesProtocol = new ChatMessagesByIdProtocol();
        chatMessagesProtocol.setId(mheadInfo.getId()+"");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("direction","desc");
        map.put("count",100);
        chatMessagesProtocol.setParames(map);
        chatMessagesProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<ChatMsgInfo>> myBaseInfo = (BaseInfo<List<ChatMsgInfo>>) baseInfo;
                        int count = myBaseInfo.getDataInfo().getCount();
                        if(count!=0){
                            List<ChatMsgInfo> info = (List<ChatMsgInfo>) myBaseInfo.getDataInfo().getInfo();
                            // The messages are saved into the SDK store first, then read back
                            // through the conversation, so both history paths use
                            // loadMsg(conversation).
                            parseHistoryInfo(info);
                            //从数据库里加载
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(hxChatGroupId);
                            if(conversation!=null){
                                loadMsg(conversation);
                            }
                        }
                        break;
                }
            }
        });
    }
    /**
     * Turns each server record into a group text message carrying the server's SDK id, time, ext
     * data and mid, marked INPROGRESS and stored locally without sending.
     */
    private void parseHistoryInfo(List<ChatMsgInfo> info ) {
        for(int i = 0;i<info.size();i++){
            ChatMsgInfo chatMsgInfo = info.get(i);
            EMMessage message = EMMessage.createTxtSendMessage(chatMsgInfo.getText(), hxChatGroupId);
            if(message!=null) {
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setMsgId(chatMsgInfo.getHxMsgId());
                message.setMsgTime(chatMsgInfo.getTime());
                ExtCell extCell = new ExtCell();
                extCell.cloneFromChatUserselfInfo(chatMsgInfo);
                EMMessage outMessage = extCell.setExt(message, chatMsgInfo.getMid());
                outMessage.setStatus(EMMessage.Status.INPROGRESS);
                EMClient.getInstance().chatManager().saveMessage(outMessage);
            }
        }
    }

    public ListView getmListView(){
        return mListView;
    }

    public void setNewMsgTips(int msgCount){
        String atyrelated_interaction_newmsg = UIUtils.getString(R.string.atyrelated_interaction_newmsg);
        // The count is passed as a string into the format resource.
        String newMsgCount = String.format(atyrelated_interaction_newmsg, msgCount + "");
        tv_newmsg.setText(newMsgCount);
    }
    /**
     * Used by the banner tap, scrolling to the bottom and after a send; it restores follow mode,
     * hides the banner and zeroes the counter.
     */
    public void setMsgInvisiable(){
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        ll_newmsg.setVisibility(View.INVISIBLE);
        newMsgCount = 0;
    }
    /**
     * 获取问题
     */
    private void getQuestionInfo() {
        // Uses the same paging as history; the panel is shown either way, with the list for a
        // non-zero count and the empty view otherwise.
        QueationProtocol queationProtocol = new QueationProtocol();
        queationProtocol.setId(mheadInfo.getId()+"");
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("direction","desc");
        map.put("count",100);
        queationProtocol.setParames(map);
        queationProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result){
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<List<QuestionInfo>> myBaseInfo = (BaseInfo<List<QuestionInfo>>) baseInfo;
                        int count = myBaseInfo.getDataInfo().getCount();
                        if(count!=0){
                            List<QuestionInfo> info = (List<QuestionInfo>) myBaseInfo.getDataInfo().getInfo();
                            //显示问题弹出层
                            ll_ask_area.setVisibility(View.VISIBLE);
                            rl_question_list.setVisibility(View.VISIBLE);
                            rl_question_empty.setVisibility(View.GONE);
                            parseQuestionInfo(info);
                        }else {
                            ll_ask_area.setVisibility(View.VISIBLE);
                            rl_question_list.setVisibility(View.GONE);
                            rl_question_empty.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }
    /**
     * The adapter is created once, but its getView and getCount read the questionList field, so
     * assigning a new list here is enough to show it.
     */
    private void parseQuestionInfo(List<QuestionInfo> info) {
        questionList = info;
        if(atyRelatedPortraitAskAdapter==null){
            atyRelatedPortraitAskAdapter = new AtyRelatedPortraitAskAdapter(lv_ask,questionList);
        }
        lv_ask.setAdapter(atyRelatedPortraitAskAdapter);
        atyRelatedPortraitAskAdapter.notifyDataSetChanged();
    }

    /**
     * Single-type list of questions; each holder gets the current user's chat id.
     */
    class AtyRelatedPortraitAskAdapter extends ListBaseAdapter<QuestionInfo>{

        public AtyRelatedPortraitAskAdapter(AbsListView absListView, List<QuestionInfo> OperateMsgInfo) {
            super(absListView, OperateMsgInfo);
        }

        @Override
        protected BaseHolder getHolder() {
            QuestionListPortraitHolder holder = new QuestionListPortraitHolder();
            holder.setMyHXUserId(chatUserSelfInfo.getChatUserId());
            return holder;
        }

        @Override
        public void onItemClickInner(int position) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionListPortraitHolder holder;
            // A convertView tagged with a holder is reused; otherwise a new holder is built.
            if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
                holder = (QuestionListPortraitHolder) convertView.getTag();
            } else {
                holder = (QuestionListPortraitHolder) getHolder();
            }
            holder.setData(questionList.get(position));
            // Every bound holder is recorded in mDisplayedHolders.
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getCount() {
            return questionList!=null?questionList.size():0;
        }
    }

    /**
     * Two row types: tip rows addressed to MSG_TIPS_TYPE use TipsHolder, all others use
     * ChatCellHolder.
     */
    class AtyRelatedInteractionAdapter extends ChatBaseAdapter<EMMessage> {

        /**
         * Must match the 0 returned by getItemViewType for tip rows.
         */
        public static final int ITEM_TIPS_TYPE = 0;//提示条(TipsHolder)
        public AtyRelatedInteractionAdapter(AbsListView absListView, List<EMMessage> list) {
            super(absListView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            ChatCellHolder chatCellHolder = new ChatCellHolder();
            // Each chat row gets the current user's id and this fragment as its click listener,
            // which routes row clicks into onClick.
            chatCellHolder.setMyHXUserId(chatUserSelfInfo.getChatUserId());
            chatCellHolder.setListener(AtyRelatedInteractionFragment.this);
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
            BaseHolder<EMMessage> holder;

            // Reusing a tagged convertView is valid because ListView only recycles views of the
            // same view type.
            if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
                holder = (BaseHolder<EMMessage>) convertView.getTag();
            }else if (getItemViewType(position) == ITEM_TIPS_TYPE){
                holder = getTipsHolder();
            }else {
                holder = getHolder();
            }

            Map<String,Object> map = new HashMap<>();
            // Each holder gets the previous message under "lastMsg", or null for the first row, to
            // compare against.
            if(position>0) {
                map.put("lastMsg", mDatas.get(position-1));//到view里定义判断
            }else {
                map.put("lastMsg",null);
            }
            holder.setmMap(map);
            holder.setData(mDatas.get(position));
            mDisplayedHolders.add(holder);
            return holder.getRootView();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Type 0 for tip rows and 1 for chat rows, matching the count of 2 above.
         */
        @Override
        public int getItemViewType(int position) {
            EMMessage message = mDatas.get(position);
            String to = message.getTo();
            return to.equals(MSG_TIPS_TYPE)?0:1;
        }
    }
}
