/*
 * Runs a seminar screen that plays a live stream or a replay over a cover image, with chat, job
 * and prize tabs. onCreate reads the extras, builds the views, registers for EventBus, logs in to
 * the IM client and sends the join and job-list requests; every answer comes back through
 * onResponse, which routes it by payload type. The join info and head info are kept in fields that
 * the IM listener, the command parser, the prize logic and the share button all read. The head
 * info also sets isLive, which decides whether the live chat view or the replay comment view
 * serves the chat tab. Leaving the foreground pauses playback and reports the viewing time.
 */
package com.aliyun.vodplayerview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.net.api.SeminarAPI;
import com.aliyun.vodplayerview.net.api.SeminarJobAPI;
import com.aliyun.vodplayerview.net.api.SeminarMessageAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.ChatMsgInfoWarper;
import com.aliyun.vodplayerview.net.bean.chat.GroupChatMessagesInfo;
import com.aliyun.vodplayerview.net.bean.job.SimpleWarpper;
import com.aliyun.vodplayerview.net.bean.seminar.EventInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.utils.Constants;
import com.aliyun.vodplayerview.utils.ImageUtils;
import com.aliyun.vodplayerview.utils.ShareUtil;
import com.aliyun.vodplayerview.utils.IntentUtils;
import com.aliyun.vodplayerview.utils.SpUtil;
import com.aliyun.vodplayerview.view.seminar.comment.CommentView;
import com.aliyun.vodplayerview.view.seminar.hudong.HuDongView;
import com.aliyun.vodplayerview.view.seminar.job.JobRecycleView;
import com.aliyun.vodplayerview.view.seminar.prize.PrizeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播/回放详情：播放器、互动（直播时的聊天室，回放时带点赞的聊天记录）、职位、抽奖。
 * Extras (strings): mediaUrl, preImg, status ("1" = live), seminarId.
 */
public class AliyunPlayerSkinActivity extends BaseActivity implements View.OnClickListener {
    private String mediaUrl;
    private String preImg;
    private String status;
    private String seminarId;

    private VideoView vv_player;
    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_lecture;
    private TextView tv_signup;
    private TextView tv_tab_chat;
    private TextView tv_tab_job;
    private TextView tv_tab_prize;
    private HuDongView huDongView;
    private CommentView commentView;
    private JobRecycleView jobRecycleView;
    private PrizeView prizeView;

    private HeadInfo mHeadInfo;
    private SeminarJoinInfo mSeminarJoinInfo;
    /**
     * Starts from the status extra, is overwritten by the head info's seminarStatus, and then
     * showTab is re-run so the chat tab switches to the matching view.
     */
    private boolean isLive;
    /**
     * Keeps the prize draw screen from opening more than once per activity, even if head info
     * arrives again.
     */
    private boolean prizeDrawShown;
    /**
     * Holds the view id of the last tab chosen, so showTab can reapply it after isLive changes.
     */
    private int currentTab;
    /**
     * Set on each resume; onPause turns the elapsed time into seconds.
     */
    private long viewStartTime;
    /**
     * Kept so that onDestroy can remove this same listener from the IM chat manager.
     */
    private EMMessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_skin);
        Bundle bundle = getIntent().getExtras();
        mediaUrl = bundle.getString("mediaUrl");
        preImg = bundle.getString("preImg");
        status = bundle.getString("status");
        seminarId = bundle.getString("seminarId");
        // Only the exact string "1" counts as live; null or any other value starts the screen in
        // replay mode.
        isLive = "1".equals(status);
        // initView must run before initPlayer and before any answer arrives, since both use the
        // views it looks up.
        initView();
        initPlayer();
        // Registered before the requests below so their answers find a subscriber.
        EventBus.getDefault().register(this);
        loginIM();
        watchSoftKeyboard();
        // The head info is requested once the join has answered; the chat history after the head
        // info, since its rows are addressed to the head's chat group.
        SeminarAPI.joinSeminar(seminarId);
        // Loads the first page of jobs, ten rows, whose answer comes back as a SimpleWarpper and
        // is routed to the job view in onResponse.
        SeminarJobAPI.seminarJobs(seminarId, 1, 10, true);
    }

    private void initView() {
        vv_player = findViewById(R.id.vv_player);
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        tv_lecture = findViewById(R.id.tv_lecture);
        tv_signup = findViewById(R.id.tv_signup);
        tv_tab_chat = findViewById(R.id.tv_tab_chat);
        tv_tab_job = findViewById(R.id.tv_tab_job);
        tv_tab_prize = findViewById(R.id.tv_tab_prize);
        huDongView = findViewById(R.id.hudong_view);
        commentView = findViewById(R.id.comment_view);
        jobRecycleView = findViewById(R.id.job_view);
        prizeView = findViewById(R.id.prize_view);
        huDongView.setSeminarId(seminarId);
        commentView.setSeminarId(seminarId);
        jobRecycleView.setSeminarId(seminarId);
        tv_signup.setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        tv_tab_chat.setOnClickListener(this);
        tv_tab_job.setOnClickListener(this);
        tv_tab_prize.setOnClickListener(this);
        // Starts on the chat tab; isLive comes from the extras at this point, so the head info may
        // later swap which chat view shows.
        showTab(R.id.tv_tab_chat);
    }

    private void initPlayer() {
        ImageUtils.display(iv_cover, preImg);
        // A missing URL or the literal text "null" leaves only the cover shown, and the player
        // never gets a source.
        if (TextUtils.isEmpty(mediaUrl) || "null".equals(mediaUrl)) {
            return;
        }
        vv_player.setOnPreparedListener(mp -> {
            iv_cover.setVisibility(View.GONE);
            vv_player.start();
        });
        // On an error the cover stays in place.
        vv_player.setOnErrorListener((mp, what, extra) -> true);
        vv_player.setVideoURI(Uri.parse(mediaUrl));
    }

    /**
     * Logs in to the IM server with the account the Flutter side stored, then shows the new
     * messages of this seminar's chat group.
     */
    private void loginIM() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // runOnUiThread moves the handling onto the main thread, where the views may be
                // touched.
                runOnUiThread(() -> {
                    for (EMMessage message : messages) {
                        // Messages for other groups are dropped, and so is every message that
                        // arrives before the head info, because the group id is only known from
                        // mHeadInfo.
                        if (mHeadInfo != null && message.getTo().equals(mHeadInfo.getHxChatGroupId())) {
                            huDongView.addMessage(message);
                            huDongView.scrollToBottom();
                        }
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                runOnUiThread(() -> {
                    for (EMMessage message : messages) {
                        if (mHeadInfo != null && message.getTo().equals(mHeadInfo.getHxChatGroupId())) {
                            // Commands pass the same group filter as chat messages before they are
                            // parsed.
                            parseCMDMsg(message);
                        }
                    }
                });
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Both credentials fall back to empty strings when nothing is stored; the login outcome is
        // only printed, and nothing else in this screen waits on it.
        String userName = SpUtil.getString(Constants.KEY_USER_HX_UN, "");
        String password = SpUtil.getString(Constants.KEY_USER_HX_PW, "");
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                System.out.println("环信登录成功");
            }

            @Override
            public void onError(int code, String error) {
                System.out.println("环信登录失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The native chat's commands: type 1 mutes/unmutes ("dumb" entries, chatUserId 0 = everyone,
     * opType 1 = on) with a "dumb:" tip row, type 2 clears the messages whose mid is in clearMids.
     */
    private void parseCMDMsg(EMMessage message) {
        // A missing "type" attribute reads as 0, which matches neither branch, so the command is
        // ignored.
        int type = message.getIntAttribute("type", 0);
        try {
            if (type == 1) {
                JSONArray dumbArray = message.getJSONArrayAttribute("dumb");
                for (int i = 0; i < dumbArray.length(); i++) {
                    JSONObject info = dumbArray.getJSONObject(i);
                    int chatUserId = info.getInt("chatUserId");
                    // self is true when the entry names this user's own chat user id from the head
                    // info.
                    boolean self = chatUserId == mHeadInfo.getChatUserSelf().getChatUserId();
                    // Example: {chatUserId: 0, opType: 1} mutes everyone, while the same entry
                    // with opType 0 (or any other value) lifts the mute. An entry with this user's
                    // id sets only the personal mute, and entries for other users change no state
                    // but still add a row.
                    if (chatUserId == 0) {
                        mSeminarJoinInfo.setAllDumb(info.getInt("opType") == 1);
                    } else if (self) {
                        mSeminarJoinInfo.setDumb(info.getInt("opType") == 1);
                    }
                    // Everyone-wide entries and this user's own entries take the selfTip text, and
                    // others take the tip text; the message is only built locally and added to the
                    // view, not sent.
                    huDongView.addMessage(EMMessage.createTxtSendMessage("dumb:" + info.getString(chatUserId == 0 || self ? "selfTip" : "tip"), "1001001"));
                }
            } else if (type == 2) {
                JSONArray clearMids = message.getJSONArrayAttribute("clearMids");
                for (int i = 0; i < clearMids.length(); i++) {
                    huDongView.clearMessage(clearMids.getString(i));
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(BaseResponse response) {
        Object data = response.getData();
        if (data instanceof SeminarJoinInfo) {
            mSeminarJoinInfo = (SeminarJoinInfo) data;
            huDongView.setSeminarJoinInfo(mSeminarJoinInfo);
            commentView.setSeminarJoinInfo(mSeminarJoinInfo);
            prizeView.setJoinInfo(mSeminarJoinInfo);
            // The signup button shows only while the user has not signed up.
            tv_signup.setVisibility(mSeminarJoinInfo.isSignUp() ? View.GONE : View.VISIBLE);
        } else if (data instanceof HeadInfo) {
            setHeadInfo((HeadInfo) data);
        } else if (data instanceof GroupChatMessagesInfo) {
            // Chat history goes to the live chat view or the replay comment view, depending on
            // isLive when the answer arrives.
            if (isLive) {
                huDongView.setData((GroupChatMessagesInfo) data);
            } else {
                commentView.setData((GroupChatMessagesInfo) data);
            }
        } else if (data instanceof ChatMsgInfoWarper) {
            // The message just sent goes to the newest end of the list.
            GroupChatMessagesInfo info = new GroupChatMessagesInfo();
            // The sent message is wrapped as a one-row GroupChatMessagesInfo with refresh false,
            // so it can go through the views' page-taking addMessage.
            info.setRefresh(false);
            info.addRows(((ChatMsgInfoWarper) data).getMsgInfo());
            if (isLive) {
                huDongView.addMessage(info, true);
                huDongView.scrollToBottom();
            } else {
                commentView.addMessage(info, true);
            }
        } else if (data instanceof SimpleWarpper) {
            // On this screen, any SimpleWarpper is treated as a page of jobs.
            jobRecycleView.setData((SimpleWarpper) data);
        } else if (data instanceof EventInfo) {
            EventInfo eventInfo = (EventInfo) data;
            // Only a signUp event whose map holds Boolean true under "success" changes the button;
            // a false or null value leaves it as it is.
            if ("signUp".equals(eventInfo.getEventKey()) && Boolean.TRUE.equals(eventInfo.getEventValueMap().get("success"))) {
                tv_signup.setText("已报名");
                // After a successful signup, the button shows the signed-up text and stops taking
                // clicks.
                tv_signup.setEnabled(false);
            }
        }
    }

    private void setHeadInfo(HeadInfo headInfo) {
        mHeadInfo = headInfo;
        // Only seminarStatus 1 counts as live; this replaces the value taken from the status
        // extra.
        isLive = headInfo.getSeminarStatus() == 1;
        tv_title.setText(headInfo.getTitle());
        tv_lecture.setText(headInfo.getLectureName() + "  " + headInfo.getCompanyName());
        huDongView.setHxChatGroupId(headInfo.getHxChatGroupId());
        huDongView.setHeadInfo(headInfo);
        commentView.setHeadInfo(headInfo);
        // Reapplying the current tab swaps between the live chat view and the comment view if
        // isLive has just changed.
        showTab(currentTab);
        SeminarMessageAPI.groupChatMessages(seminarId, "", true);
        // The prize tab becomes visible only when hasPrize is true and a prize object exists.
        if (Boolean.TRUE.equals(headInfo.getHasPrize()) && headInfo.getPrize() != null) {
            tv_tab_prize.setVisibility(View.VISIBLE);
            prizeView.setPrizeDate(headInfo);
            // Once drawn, the draw screen reveals this user's result.
            if (Boolean.TRUE.equals(headInfo.getPrize().getDraw()) && mSeminarJoinInfo != null && !prizeDrawShown) {
                prizeDrawShown = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWinningPrize", mSeminarJoinInfo.isWinningPrize());
                bundle.putSerializable("prize", headInfo.getPrize());
                IntentUtils.ToPrizeActivity(bundle);
            }
        }
    }

    /**
     * At most one of the four content views is visible, and none when tabId is not one of the
     * three tab ids. Example: the chat tab with isLive false shows only commentView and marks only
     * tv_tab_chat as selected.
     */
    private void showTab(int tabId) {
        currentTab = tabId;
        boolean chat = tabId == R.id.tv_tab_chat;
        huDongView.setVisibility(chat && isLive ? View.VISIBLE : View.GONE);
        commentView.setVisibility(chat && !isLive ? View.VISIBLE : View.GONE);
        jobRecycleView.setVisibility(tabId == R.id.tv_tab_job ? View.VISIBLE : View.GONE);
        prizeView.setVisibility(tabId == R.id.tv_tab_prize ? View.VISIBLE : View.GONE);
        tv_tab_chat.setSelected(chat);
        tv_tab_job.setSelected(tabId == R.id.tv_tab_job);
        tv_tab_prize.setSelected(tabId == R.id.tv_tab_prize);
    }

    @Override
    public void onClick(View v) {
        // Any click other than signup or share is treated as a tab id, which holds because only
        // the three tabs also have this listener.
        if (v.getId() == R.id.tv_signup) {
            SeminarAPI.seminarSignup(seminarId);
        } else if (v.getId() == R.id.tv_share) {
            // Share does nothing until the head info has arrived.
            if (mHeadInfo != null) {
                ShareUtil.share(mHeadInfo.getShareTitle(), mHeadInfo.getShareDescription(), mHeadInfo.getShareImgUrl(), mHeadInfo.getShareUrl());
            }
        } else {
            showTab(v.getId());
        }
    }

    /**
     * Result of the prize draw: 101 查看物流 (won), 103 closed after a win, 102 closed after a loss.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and so is a result that comes back before the head info
        // exists.
        if (requestCode == 100 && mHeadInfo != null) {
            // Codes 101 and 103 count as won; 102 or any other code, including a cancel, counts as
            // not won.
            prizeView.refreshWinningStatus(resultCode == 101 || resultCode == 103, mHeadInfo.getPrize());
            // The prize tab is brought to the front to show the refreshed status.
            showTab(R.id.tv_tab_prize);
        }
    }

    @Override
    protected void onSoftKeyboardOpened(int keyboardHeight) {
        // Both chat views receive keyboard events, whichever one is visible.
        huDongView.onSoftKeyboardOpened(keyboardHeight);
        commentView.onSoftKeyboardOpened(keyboardHeight);
    }

    @Override
    protected void onSoftKeyboardClosed() {
        huDongView.onSoftKeyboardClosed();
        commentView.onSoftKeyboardClosed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, so each report covers one stretch in the foreground.
        viewStartTime = System.currentTimeMillis();
        vv_player.start();
    }

    /**
     * 听课时长: the seconds the screen was shown since it came to the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        vv_player.pause();
        Map<String, Object> map = new HashMap<>();
        map.put("seminarId", seminarId);
        // Integer division truncates, so 2900 ms is reported as 2 seconds.
        map.put("time", (System.currentTimeMillis() - viewStartTime) / 1000);
        // A report goes out on every pause, so a visit with two trips to the background sends two
        // reports.
        SeminarAPI.seminarViewingTime(map);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes the listener added in loginIM, so the IM client stops calling into this screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        vv_player.stopPlayback();
        huDongView.onDestory();
        commentView.onDestory();
        jobRecycleView.onDestory();
        super.onDestroy();
    }
}
