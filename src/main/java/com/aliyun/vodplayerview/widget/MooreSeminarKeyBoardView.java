/*
 * Provides a chat input bar with a collapsed row (ll_close with et_input) and an expanded row
 * (ll_open with et_input_open, a FlowLayout of text chips, a toggle icon and a send button).
 * Tapping the collapsed field or the chip area raises the soft keyboard, and the host then calls
 * onSoftKeyboardOpened or onSoftKeyboardClosed to swap rows, which mirrors the draft into the
 * collapsed field. Sending joins the chip texts with the typed text and checks the mute flags from
 * SeminarJoinInfo. It then sends a group text message through EMClient with extension fields built
 * from HeadInfo. On success it posts a record of the message to SeminarMessageAPI and resets the
 * input; on error it only resets. setMheadInfo and setmSeminarJoinInfo must be called before any
 * send, because sendMsg dereferences both without a check.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.BaseActivity;
import com.aliyun.vodplayerview.net.api.SeminarMessageAPI;
import com.aliyun.vodplayerview.net.bean.base.BaseResponse;
import com.aliyun.vodplayerview.net.bean.chat.ExtCell;
import com.aliyun.vodplayerview.net.bean.chat.atChatInfo;
import com.aliyun.vodplayerview.net.bean.seminar.HeadInfo;
import com.aliyun.vodplayerview.net.bean.seminar.SeminarJoinInfo;
import com.aliyun.vodplayerview.utils.FixedToastUtils;
import com.aliyun.vodplayerview.utils.UIUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MooreSeminarKeyBoardView extends FrameLayout implements View.OnClickListener {
    private EditText et_input, et_input_open;
    private TextView tv_reply_title;

    /**
     * @-mention entries for the upload: a non-empty list sets isMark to 1 and fills the atChat
     * list, and initView creates it empty.
     */
    private List<atChatInfo> atChatInfoList;

    private HeadInfo mheadInfo;

    private SeminarJoinInfo mSeminarJoinInfo;

    private LinearLayout ll_close, ll_open;

    /**
     * Extension data of the latest send; sendMsgToService reads its message type and sender fields
     * after the send succeeds.
     */
    private ExtCell extCell;

    /**
     * The latest outgoing message, shared by sendMsg, the success callback, sendMsgToService and
     * afterSendMsg; a later send can overwrite it before an earlier callback fires, so the
     * callback puts back its own copy.
     */
    private EMMessage outMessage;
    /**
     * Held weakly, but initView dereferences it while the constructor argument is still strongly
     * referenced, so get() returns the context there.
     */
    private WeakReference<Context> context;

    private ImageView iv_input_ask_switch_open;

    private Button bt_send_open;

    private FlowLayout flowl_input;


    /**
     * Refreshed in afterTextChanged with the expanded field's length over 300, e.g. "12/300" after
     * 12 characters.
     */
    private TextView tv_et_input_amt;//字数控制

    public MooreSeminarKeyBoardView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public MooreSeminarKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public MooreSeminarKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }

    private void initView() {
        // Attaches the layout to this FrameLayout, so the later findViewById calls on this view
        // find its children.
        LayoutInflater.from(context.get()).inflate(R.layout.chat_input_layout, MooreSeminarKeyBoardView.this, true);
        atChatInfoList = new ArrayList<>();
        et_input_open = findViewById(R.id.et_input_open);
        et_input = findViewById(R.id.et_input);
        flowl_input = findViewById(R.id.flowl_input);
        iv_input_ask_switch_open = this.findViewById(R.id.iv_input_ask_switch_open);
        bt_send_open = this.findViewById(R.id.bt_send_open);
        // Keeps the expanded field multi-line with at most 4 visible lines; turning off
        // single-line mode and horizontal scrolling makes long text wrap and scroll vertically.
        et_input_open.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_input_open.setMaxLines(4);
        et_input_open.setGravity(Gravity.TOP);
        et_input_open.setSingleLine(false);
        et_input_open.setHorizontallyScrolling(false);
        et_input_open.setVerticalScrollBarEnabled(true);//内容超出后出现滚动条
        ll_open = this.findViewById(R.id.ll_open);
        ll_close = this.findViewById(R.id.ll_close);
        tv_reply_title = findViewById(R.id.tv_reply_title);
        tv_et_input_amt = findViewById(R.id.tv_et_input_amt);
        // Runs only after every view is looked up, because the listeners it installs use them; it
        // also starts the bar in the hidden status.
        initEvent();
        // Tapping the collapsed field only raises the keyboard; the row switch happens when the
        // host reports the keyboard via onSoftKeyboardOpened.
        et_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                softkeyboardOut();
            }
        });

        flowl_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                softkeyboardOut();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * 调起键盘
     */
    private void softkeyboardOut() {
        // Focus is requested before the toggle so the input method attaches to et_input_open;
        // toggleSoftInput shows the keyboard when it is hidden.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                et_input_open.setFocusable(true);
                et_input_open.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_input_open.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


    private void initEvent() {
        // Starting in the hidden status makes the send button disappear while both the field and
        // the chip area are empty.
        INPUT_STATUS = STATUS_HIDEINPUT;
        et_input_open.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                System.out.println("点击事件" + i);
                if (i == 67) {
                    //删除键 67
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        String str_input = et_input_open.getText().toString();
                        // Only a backspace with the caret at position 0 removes a chip: the one
                        // just before the last child, which is always kept, e.g. with 3 children
                        // index 1 is removed.
                        if (et_input_open.getSelectionStart() == 0) {
                            //光标位于首端 才能删除
                            //删除输入框前的一个子控件
                            int flow_child_num = flowl_input.getChildCount();

                            if (flow_child_num > 1) {
                                flowl_input.removeViewAt(flow_child_num - 2);
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself, so ordinary
                // deletion inside the text still works.
                return false;
            }
        });
        // Every chip added or removed re-evaluates the send button, just as text edits do.
        flowl_input.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view1) {
                sendBtStateController();
            }

            @Override
            public void onChildViewRemoved(View view, View view1) {
                sendBtStateController();
            }
        });
        et_input_open.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                sendBtStateController();

                String str = et_input_open.getText().toString();
                tv_et_input_amt.setText(str.length() + "/300");

            }

        });

        // The selection state only flips here; sendMsg reads it to pick the message type.
        iv_input_ask_switch_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_input_ask_switch_open.setSelected(!iv_input_ask_switch_open.isSelected());
            }
        });
        bt_send_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送
                sendMsgPrepare();
            }
        });
    }

    /**
     * 发送按钮状态变化
     */
    private void sendBtStateController() {
        // The button is shown and selected when there is at least one chip (more than one child)
        // or any typed text; when both are empty it is unselected and hidden only in the hidden
        // status, e.g. 1 child and "" while typing gives visible but unselected.
        int childNum = flowl_input.getChildCount();
        String str_input = et_input_open.getText().toString();
        bt_send_open.setVisibility(VISIBLE);
        if (childNum < 2 && str_input.length() < 1) {
            if (INPUT_STATUS == STATUS_HIDEINPUT) {
                bt_send_open.setVisibility(GONE);
            } else {
                bt_send_open.setVisibility(VISIBLE);
            }
            bt_send_open.setSelected(false);
        } else {
            bt_send_open.setSelected(true);
        }
    }

    /**
     * Gives the same final visibility and selection as sendBtStateController; switchInputStatus
     * uses this one.
     */
    private void sendBtStateController2() {
        int childNum = flowl_input.getChildCount();
        String str_input = et_input_open.getText().toString();
        if (childNum < 2 && str_input.length() < 1) {
            if (INPUT_STATUS == STATUS_HIDEINPUT) {
                bt_send_open.setVisibility(GONE);
            } else {
                bt_send_open.setVisibility(VISIBLE);
            }
            bt_send_open.setSelected(false);
        } else {
            bt_send_open.setVisibility(VISIBLE);
            bt_send_open.setSelected(true);
        }
    }

    /**
     * 当前输入状态
     */
    private int INPUT_STATUS;
    private final int STATUS_TEXTINPUT = 0;
    private final int STATUS_EMOTIONINPUT = 1;
    private final int STATUS_HIDEINPUT = 2;

    /**
     * 输入框切换为文字状态
     * 当软件盘打开
     */
    public void onSoftKeyboardOpened(int keyboardHeight) {
        //软键盘打开
        switchInputStatus(STATUS_TEXTINPUT, keyboardHeight);
    }

    /**
     * 隐藏输入框
     * 当软键盘关闭
     */
    public void onSoftKeyboardClosed() {
        // A height of 0 is passed because the hidden status needs none.
        switchInputStatus(STATUS_HIDEINPUT, 0);
    }

    /**
     * 输入框状态切换
     * 输入框状态切换 主要 控制控件的显隐
     */
    private void switchInputStatus(int inputStatus, int soundHeight) {
        // Stored before the switch because sendBtStateController2 reads INPUT_STATUS to decide
        // whether an empty input hides the button.
        INPUT_STATUS = inputStatus;
        switch (INPUT_STATUS) {

            case STATUS_TEXTINPUT:
                sendBtStateController2();
                ll_open.setVisibility(VISIBLE);
                ll_close.setVisibility(GONE);
                break;
            case STATUS_HIDEINPUT:
                sendBtStateController2();
                ll_close.setVisibility(VISIBLE);
                ll_open.setVisibility(GONE);
                // Copies only the typed text into the collapsed field; chip texts are not carried
                // over.
                et_input.setText(et_input_open.getText().toString());
                break;
        }
    }


    /**
     * 发送文本
     * 扩展字段配置
     */
    private void sendMsgPrepare() {
        // Builds the outgoing text as every chip text except the last child, in order, followed by
        // the typed text, e.g. chips "@A " and "@B " plus "hi" give "@A @B hi".
        String input_str = et_input_open.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();
        int flow_child_num = flowl_input.getChildCount();
        // With chips present an empty typed text still sends; without chips an empty field only
        // shows a toast.
        if (flow_child_num > 1) {
            for (int i = 0; i < flow_child_num - 1; i++) {
                TextView textView = (TextView) flowl_input.getChildAt(i);
                String str = textView.getText().toString();
                stringBuilder.append(str);
            }
            stringBuilder.append(input_str);
            sendMsg(stringBuilder.toString());
        } else {
            //校验输入信息
            if (TextUtils.isEmpty(input_str)) {
                FixedToastUtils.show(getContext(), UIUtils.getString(R.string.toast_msg_empty));
            } else {
                sendMsg(stringBuilder.append(input_str).toString());
            }
        }
    }

    /**
     * 发送文本
     * 根据水面要求做消息拼接
     */
    private void sendMsg(String text) {
        //发送前判断是否禁言
        boolean isDumb = mSeminarJoinInfo.isDumb();
        boolean isAllDumb = mSeminarJoinInfo.isAllDumb();

        // The all-members mute is checked first, so its toast wins when both flags are set.
        if (isAllDumb) {
            //全员禁言
            FixedToastUtils.show(getContext(), UIUtils.getString(R.string.toast_msg_alldumb));
            return;
        }
        if (isDumb) {
            //被禁言
            FixedToastUtils.show(getContext(), UIUtils.getString(R.string.toast_msg_dumb));
            return;
        }
        // Uses the group id from HeadInfo as the recipient and marks the message as a group chat.
        EMMessage emMessage = EMMessage.createTxtSendMessage(text, mheadInfo.getHxChatGroupId());
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        //配置扩展消息对象
        extCell = new ExtCell();
        System.out.println("发送前：" + mheadInfo.toString());
        extCell.cloneFromChatUserselfInfo(mheadInfo.getChatUserSelf(), mheadInfo.getChatGroupId().intValue());
        // The toggle picks message type 6 when selected and 1 otherwise; the same value is
        // uploaded as msgType.
        if (iv_input_ask_switch_open.isSelected()) {
            extCell.setMsgType(6);
        } else {
            extCell.setMsgType(1);
        }
        // setExt gets a fresh random UUID string with the message, and its return value becomes
        // outMessage.
        UUID uuid = UUID.randomUUID();
        outMessage = extCell.setExt(emMessage, uuid.toString());
        // Final copies let the callback restore the fields to this send's message and extension
        // data before uploading.
        final EMMessage sentMessage = outMessage;
        final ExtCell sentExtCell = extCell;
        // The status callback is attached before sendMessage so it is in place when delivery
        // starts.
        outMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                System.out.println("发送成功");
                // Moves to the main thread because afterSendMsg edits views; the upload is made
                // only here, after a successful send, with the same text.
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
                System.out.println("发送失败" + s);
                // The input is also cleared on error, so typed text is dropped whether or not the
                // send succeeds.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        afterSendMsg();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                System.out.println("发送中" + s);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(outMessage);
    }

    /**
     * 发送后动作
     */
    private void afterSendMsg() {
        BaseResponse<EMMessage> emMessageCustomer = new BaseResponse<>();
        emMessageCustomer.setData(outMessage);

        et_input_open.setText("");
        // Removes index 0 again and again until only the last child remains, clearing every chip.
        while (flowl_input.getChildCount() > 1) {
            flowl_input.removeViewAt(0);
        }
        afterSend();
    }


    /**
     * 发送成功 还原输入框
     */
    public void afterSend() {
        // Public so the host can also reset the bar; it clears the reply title and the reply tags
        // stored on et_input_open, then hides the keyboard.
        tv_reply_title.setText("");
        tv_reply_title.setVisibility(GONE);

        et_input_open.setTag(R.id.msg_level_type, null);
        et_input_open.setTag(R.id.msg_parent_id, null);
        et_input_open.setTag(R.id.msg_root_id, null);
        et_input_open.setTag(R.id.msg_id, null);
        et_input_open.setTag(R.id.msg_type, null);
        // Any failure in hiding the keyboard, e.g. when no view has focus, is swallowed so the
        // reset still completes.
        try {
            BaseActivity activity = BaseActivity.getBaseActivity();
            InputMethodManager imm = (InputMethodManager) MooreSeminarKeyBoardView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * 水面消息上传
     *
     * @param text
     */
    private void sendMsgToService(String text) {
        // Upload payload: the SDK message id, sender and group come from outMessage, and the
        // message type and user fields come from extCell.
        Map<String, Object> map = new HashMap<>();
        map.put("chatType", 0);//聊天类型
        map.put("hxMsgId", outMessage.getMsgId());
        map.put("msgType", extCell.getMsgType());//消息类型
        map.put("text", text);
        // isMark is 1 only when at least one @-mention entry exists.
        if (atChatInfoList != null && atChatInfoList.size() > 0) {
            map.put("isMark", 1);//是否含@信息
        } else {
            map.put("isMark", 0);//是否含@信息
        }
        map.put("seminarId", mheadInfo.getId());//直播ID
        map.put("hxMsgFrom", outMessage.getFrom());//发送人
        map.put("hxMsgTo", outMessage.getTo());//群ID
        Map<String, Object> ext = new HashMap<>();
        ext.put("chatGroupId", extCell.getChatGroupId());
        ext.put("chatToId", extCell.getChatToId());
        ext.put("os", "android");
        ext.put("mid", extCell.getMid());
        ext.put("title1", extCell.getTitle1());
        ext.put("title2", extCell.getTitle2());
        ext.put("avatar", extCell.getAvatar());
        ext.put("chatFromId", extCell.getChatFromId());
        ext.put("groupRoleType", extCell.getGroupRoleType());
        ext.put("roleType", extCell.getRoleType());
        ext.put("bigTitle", extCell.getBigTitle());
        // atChat holds one map per mention with its "to" and "name"; with no entries the list is
        // empty.
        try {
            List<Map<String, Object>> map_list = new ArrayList<>();
            for (int i = 0; i < atChatInfoList.size(); i++) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("to", atChatInfoList.get(i).getTo());
                maps.put("name", atChatInfoList.get(i).getName());
                map_list.add(maps);
            }
            ext.put("atChat", map_list);

        } catch (Exception e) {

        }
        map.put("ext", ext);//扩展
        SeminarMessageAPI.messageAdd(map);
    }

    /**
     * Supplies the group id, seminar id and user info that sendMsg and sendMsgToService read.
     */
    public void setMheadInfo(HeadInfo mheadInfo) {
        this.mheadInfo = mheadInfo;
    }

    /**
     * Supplies the mute flags checked at the start of every send.
     */
    public void setmSeminarJoinInfo(SeminarJoinInfo seminarJoinInfo) {
        this.mSeminarJoinInfo = seminarJoinInfo;
    }
}
