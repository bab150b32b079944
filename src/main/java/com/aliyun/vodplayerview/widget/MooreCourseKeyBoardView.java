/*
 * Comment input panel for a course topic, with a collapsed row (ll_close, et_input) and an
 * expanded row (ll_open, et_input_open, flowl_input, send button). Tapping the collapsed field or
 * the flow layout focuses the expanded field and toggles the soft keyboard. The host reports
 * keyboard changes through onSoftKeyboardOpened and onSoftKeyboardClosed, which swap the rows and
 * copy the draft back. Text edits and flow-layout child changes both recompute the send button.
 * Sending builds a request from mCourseInfo and posts it through ContentCommentAPI, then clears
 * the input, so setmCourseInfo must be called before any send.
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
import com.aliyun.vodplayerview.net.api.ContentCommentAPI;
import com.aliyun.vodplayerview.net.bean.chat.atChatInfo;
import com.aliyun.vodplayerview.net.bean.course.CourseSeminarInfo;
import com.aliyun.vodplayerview.utils.Constants;
import com.aliyun.vodplayerview.utils.FixedToastUtils;
import com.aliyun.vodplayerview.utils.SpUtil;
import com.aliyun.vodplayerview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MooreCourseKeyBoardView extends FrameLayout implements View.OnClickListener{
    /**
     * Held weakly; initView uses it only during construction to inflate the layout.
     */
    private WeakReference<Context> context;
    private CourseSeminarInfo mCourseInfo;

    private EditText et_input_open;
    private List<atChatInfo> atChatInfoList;
    private EditText et_input;
    private FlowLayout flowl_input;
    private ImageView iv_input_ask_switch_open;
    private TextView tv_input_ask;
    private Button bt_send_open;
    private LinearLayout ll_open;
    private LinearLayout ll_close;
    private TextView tv_reply_title;
    private TextView tv_et_input_amt;

    //输入法状态控制部分
    private int INPUT_STATUS ;
    private final int STATUS_TEXTINPUT = 0;             // 键盘输入状态
    private final int STATUS_EMOTIONINPUT = 1;          // 表情输入状态
    private final int STATUS_HIDEINPUT = 2;             // 键盘隐藏输入状态

    public MooreCourseKeyBoardView(@NonNull Context context) {
        super(context);
        this.context = new WeakReference<>(context);
        initView();
    }

    public MooreCourseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        initView();
    }

    public MooreCourseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<>(context);
        initView();
    }
    private void initView(){
        LayoutInflater.from(context.get()).inflate(R.layout.chat_input_layout,MooreCourseKeyBoardView.this,true);
        atChatInfoList = new ArrayList<>();
        et_input_open = findViewById(R.id.et_input_open);
        et_input = findViewById(R.id.et_input);
        flowl_input = findViewById(R.id.flowl_input);
        iv_input_ask_switch_open = findViewById(R.id.iv_input_ask_switch_open);
        tv_input_ask = findViewById(R.id.tv_input_ask);
        // The ask switch and label start hidden and nothing in this view shows them again.
        iv_input_ask_switch_open.setVisibility(GONE);
        tv_input_ask.setVisibility(GONE);
        bt_send_open = findViewById(R.id.bt_send_open);
        // Together these make the expanded field wrap onto up to four lines and scroll vertically
        // beyond that.
        et_input_open.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);//设置多行
        et_input_open.setMaxLines(4);// 设置最多行数
        et_input_open.setGravity(Gravity.TOP);// 设置对齐方向
        et_input_open.setSingleLine(false);
        et_input_open.setHorizontallyScrolling(false);
        et_input_open.setVerticalScrollBarEnabled(true);
        ll_open = findViewById(R.id.ll_open);
        ll_close = findViewById(R.id.ll_close);
        tv_reply_title = findViewById(R.id.tv_reply_title);
        tv_et_input_amt = findViewById(R.id.tv_et_input_amt);
        initEvent();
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
        switch (view.getId()){
        }
    }

    /**
     * 输入框弹出输入法
     * 针对弹出式输入框
     * 先调EditText.requestFocus()方法
     * 再调用InputMethodManager.toggleSoftInput()方法顯示軟鍵盤。
     */
    private void softkeyboardOut(){
        // toggleSoftInput flips the keyboard, so a tap while it is already showing can hide it
        // instead.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                et_input_open.setFocusable(true);
                et_input_open.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_input_open.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }

    private void initEvent() {
        // Starting in the hidden state makes an empty input hide the send button until the
        // keyboard opens.
        INPUT_STATUS = STATUS_HIDEINPUT;
        et_input_open.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                System.out.println("点击事件"+keyCode);

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)//如果删除键被按下
                {   //重写删除方法
                    String text = et_input_open.getText().toString();
                    int cursor = et_input_open.getSelectionStart();// 获取光标所在值
                    // Backspace at position 0 removes the flow child just before the last one; the
                    // last child is never removed here. Returning false lets the field still
                    // handle the key itself.
                    if (cursor == 0) {
                        int childAmt = flowl_input.getChildCount();
                        if (childAmt > 1){
                            flowl_input.removeViewAt(childAmt - 2);
                        }
                    }
                }
                return false;
            }
        });

        //控制发送按钮的状态
        flowl_input.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                sendBtStateController();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                sendBtStateController();
            }

        });
        et_input_open.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                sendBtStateController();
                String text = et_input_open.getText().toString();
                // Shows the length out of 300, e.g. five characters gives "5/300".
                tv_et_input_amt.setText(text.length()+"/300");
            }
        });


        bt_send_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsgPrepare();
            }
        });
    }

    /**
     * Content means text or more than one flow child, since one child is always present. Empty
     * content hides the button only while the keyboard is hidden and unselects it; otherwise it
     * stays visible, and it is selected when there is content.
     */
    private void sendBtStateController(){
        int child = flowl_input.getChildCount();
        String text = et_input_open.getText().toString();
        bt_send_open.setVisibility(VISIBLE);
        if (child < 2 && text.length() < 1){
            if (INPUT_STATUS == STATUS_HIDEINPUT){
                bt_send_open.setVisibility(GONE);
            }else{
                bt_send_open.setVisibility(VISIBLE);
            }
            bt_send_open.setSelected(false);
        }else{
            bt_send_open.setSelected(true);
        }
    }

    private void sendBtStateController2(){
        int child = flowl_input.getChildCount();
        String text = et_input_open.getText().toString();
        if (child < 2 && text.length() < 1){
            if (INPUT_STATUS == STATUS_HIDEINPUT){
                bt_send_open.setVisibility(GONE);
            }else{
                bt_send_open.setVisibility(VISIBLE);
            }
            bt_send_open.setSelected(false);
        }else{
            bt_send_open.setVisibility(VISIBLE);
            bt_send_open.setSelected(true);
        }
    }

    /**
     * 软键盘弹出
     * @param keyboardHeight
     */
    public void onSoftKeyboardOpened(int keyboardHeight) {
        switchInputStatus(STATUS_TEXTINPUT,keyboardHeight);
    }
    /**
     * 软键盘关闭
     */
    public void onSoftKeyboardClosed(){
        switchInputStatus(STATUS_HIDEINPUT,0);
    }

    /**
     * 输入框状态转换
     * @param status
     */
    private void switchInputStatus(int status,int keyboardHeight) {
        // Stored before the branches because sendBtStateController2 reads it to decide visibility.
        INPUT_STATUS = status;
        switch (status) {
            case STATUS_TEXTINPUT:
                sendBtStateController2();
                ll_open.setVisibility(VISIBLE);
                ll_close.setVisibility(GONE);
                break;
            case STATUS_HIDEINPUT:
                sendBtStateController2();
                ll_close.setVisibility(VISIBLE);
                ll_open.setVisibility(GONE);
                // Copies the draft into the collapsed field so it stays visible after the keyboard
                // closes.
                et_input.setText(et_input_open.getText().toString());
                break;
        }
    }

    /**
     * 发送消息预操作
     */
    private void sendMsgPrepare() {
        String msg = et_input_open.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();

        if (TextUtils.isEmpty(msg)){
            FixedToastUtils.show(getContext(),UIUtils.getString(R.string.toast_msg_empty));
        }else{
            // A plain comment is sent as type 1 with reply id 0, meaning it replies to nothing.
            commentContentComment(stringBuilder.append(msg).toString(),1,Long.valueOf(0));
        }
    }

    /**
     * 针对内容评论
     * 参数仅仅是添加于要发送的内容
     * @param content
     * @param type
     * @param replyId
     */
    private void commentContentComment(String content, Integer type, Long replyId){
        // Falls back to an empty user id when none is stored. mCourseInfo and its topic must be
        // set, or these lookups fail.
        String userId = SpUtil.getString(Constants.KEY_USER_ID,"");
        Map<String,Object> request = new HashMap<>();
        request.put("contentId",mCourseInfo.getId());
        request.put("topicId",mCourseInfo.getTopic().getTopicId());
        request.put("userId",userId);
        request.put("content",content);
        request.put("type",type);
        request.put("contentType",2);
        //针对话题类型的评论
        request.put("replyId",replyId);
        // Both reply ids get the same value, so a top-level comment sends 0 for each.
        request.put("replyRootId",replyId);
        sendComent(request);
    }

    /**
     *发送评论
     * @param request
     */
    private void sendComent(Map<String, Object> request){
        ContentCommentAPI.contentCommentSend(request);
        // The UI is reset right after the call, without checking any result.
        afterSendMsg();
    }

    /**
     * 消息发送之后 UI上的消息
     */
    private void afterSendMsg() {
        et_input_open.setText("");
        int childAmt = flowl_input.getChildCount();
        // Removes from the front until one child is left, matching the single-child empty state
        // used by the send button.
        while (childAmt > 1){
            flowl_input.removeViewAt(0);
            childAmt = flowl_input.getChildCount();
        }
        afterSend();
    }

    /**
     * 消息发送之后的统一处理
     */
    public void afterSend() {
        tv_reply_title.setText("");
        tv_reply_title.setVisibility(GONE);
        //清空提问后保存的数据
        et_input_open.setTag(R.id.msg_level_type,null);
        et_input_open.setTag(R.id.msg_parent_id,null);
        et_input_open.setTag(R.id.msg_root_id,null);
        et_input_open.setTag(R.id.msg_id,null);
        et_input_open.setTag(R.id.msg_type,null);
        // 隐藏键盘
        try {
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(BaseActivity.getBaseActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {}
    }

    public CourseSeminarInfo getmCourseInfo() {
        return mCourseInfo;
    }

    public void setmCourseInfo(CourseSeminarInfo mCourseInfo) {
        this.mCourseInfo = mCourseInfo;
    }
}
