/*
 * Drives the chat input bar of an activity screen: an EditText inside a FlowLayout that also holds
 * removable @-mention tags, a send button, an ask toggle and a spacer that grows to the soft
 * keyboard's height. initView inflates the layout, wires the listeners and registers this holder
 * for keyboard open/close callbacks, which route through switchInputStatus. Each added tag is
 * paired with an atChatInfo entry appended to atChatInfoList, and the delete key removes the last
 * of both together. Two controller methods decide whether the send button or the ask panel is
 * shown, and whether the button is selected, from the tag count, the text and INPUT_STATUS.
 */
package com.rendavo.app.ui.holder.aty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.rendavo.app.R;
import com.rendavo.app.bean.msg.chat.atChatInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.FlowLayout;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.SoftKeyboardStateHelper;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractionHolder extends BaseHolder<String> implements SoftKeyboardStateHelper.SoftKeyboardStateListener{

    /**
     * Status pushed from the host side; 1 and 2 allow asking, and any other value hides the ask
     * switch and blocks its toggle.
     */
    private int seminarStatus;
    private RelativeLayout ll_space;
    private EditText et_input;
    private Button bt_send;
    //第一行
    private ImageView iv_input_ask_switch;
    //判断到底是 `文本状态` 还是 `未弹出键盘状态` 切换，只是操作关闭键盘的时候也会触发 ``未弹出键盘``，做出一个标志来解决这个问题
    private int INPUT_STATUS;
    private final int STATUS_TEXTINPUT = 0;
    private final int STATUS_EMOTIONINPUT = 1;
    private final int STATUS_HIDEINPUT = 2;
    /**
     * Created only when a foreground activity exists during initView; when it stays null, keyboard
     * callbacks never arrive and the spacer never resizes.
     */
    private SoftKeyboardStateHelper mKeyboardHelper;
    private FlowLayout flowl_input;
    /**
     * Kept parallel to the tag views in flowl_input: addAtTag appends to both, and the delete key
     * removes the last of both.
     */
    private List<atChatInfo> atChatInfoList;
    /**
     * Background of the first tag ever created, captured once in addAtTag.
     */
    private Drawable defaultTagBg;
    private View view_msginput_bottomline;
    private LinearLayout ll_ask;

    /**
     * 根据大端的提问状态来及反应现小端的状态
     * @return
     */
    public int getSeminarStatus() {
        return seminarStatus;
    }

    /**
     * 根据大端的提问状态来及反应现小端的状态
     * @param seminarStatus
     */
    public void setSeminarStatus(int seminarStatus) {
        // Touches views, so this must only be called after initView. INVISIBLE rather than GONE
        // keeps the switch's space in the layout.
        if(seminarStatus==1||seminarStatus==2){//可提问 或者 暂停提问
            iv_input_ask_switch.setVisibility(View.VISIBLE);
            et_input.setHint(UIUtils.getString(R.string.ask_input_hint));
        }else{//不可提问
            iv_input_ask_switch.setVisibility(View.INVISIBLE);
            et_input.setHint(UIUtils.getString(R.string.ask_input_hint_noask));
        }
        this.seminarStatus = seminarStatus;
    }

    /**
     * 获取输入框的列表
     * @return
     */
    public List<atChatInfo> getAtChatInfoList() {
        return atChatInfoList;
    }

    /**
     * 设置带输入框列表
     * @param atChatInfoList
     */
    public void setAtChatInfoList(List<atChatInfo> atChatInfoList) {
        this.atChatInfoList = atChatInfoList;
    }

    @Override
    public void recycle() {

    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_aty_interaction);
        // A fresh list on every inflate, so tags and mention entries always start empty for a new
        // view.
        atChatInfoList=new ArrayList<>();
        ll_space= (RelativeLayout) view.findViewById(R.id.ll_space);

        et_input= (EditText) view.findViewById(R.id.et_input);
        //解决键盘遮挡，及其余4个键盘弹出消失的交互事件
        BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
        if (foregroundActivity != null) {
            // The helper watches the whole window's decor view, not just this holder's view, so it
            // can detect the keyboard for the whole activity.
            mKeyboardHelper = new SoftKeyboardStateHelper(foregroundActivity.getWindow().getDecorView());
            addKeyboardListener();
        }
        ll_ask= (LinearLayout) view.findViewById(R.id.ll_ask);
        view_msginput_bottomline=view.findViewById(R.id.view_msginput_bottomline);
        flowl_input= (FlowLayout) view.findViewById(R.id.flowl_input);
        iv_input_ask_switch= (ImageView) view.findViewById(R.id.iv_input_ask_switch);
        bt_send=(Button)view.findViewById(R.id.bt_send);

        // Multi-line text capped at 4 visible lines and scrolling vertically, so long input grows
        // the box up to 4 lines and then scrolls.
        et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_input.setMaxLines(4);
        et_input.setGravity(Gravity.TOP);
        et_input.setSingleLine(false);
        et_input.setHorizontallyScrolling(false);
        et_input.setVerticalScrollBarEnabled(true);

        initEvent();
        return view;
    }

    /**
     * 各种事件输入
     */
    private void initEvent() {
        et_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //光标在最前面时按删除键，删除最后一个标签
                if(keyCode == KeyEvent.KEYCODE_DEL&&event.getAction() == KeyEvent.ACTION_DOWN) {
                    et_input.getText().toString();
                    int end = et_input.getSelectionStart();
                    // Only when the cursor sits at position 0 does delete remove a tag. Otherwise
                    // the key falls through, because onKey returns false, and deletes text as
                    // usual.
                    if (end == 0) {
                        int tagCount = flowl_input.getChildCount();
                        // addAtTag always inserts before the final child, so that child stays last
                        // and the last tag sits at count-2. Example: 3 children means 2 tags, and
                        // the child at index 1 is removed.
                        if (tagCount > 1) {
                            flowl_input.removeViewAt(tagCount - 2);
                            if (!atChatInfoList.isEmpty()) {
                                atChatInfoList.remove(atChatInfoList.size() - 1);
                            }
                        }
                    }
                }
                return false;
            }
        });
        flowl_input.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Focus is requested before the soft input is toggled, so the keyboard opens for
                // the EditText. toggleSoftInput flips the current keyboard state rather than
                // forcing it open.
                UIUtils.runInMainThread(new Runnable() {
                @Override public void run() {
                    et_input.setFocusable(true);
                    et_input.requestFocus();
                    InputMethodManager imm = (InputMethodManager) et_input.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                });
            }
        });

        // Adding or removing a tag changes whether the send button should be selected, so both
        // events re-run the controller.
        flowl_input.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                sendBtStateController();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                sendBtStateController();
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            @Override
            public void afterTextChanged(Editable s) {
                sendBtStateController();
            }
        });
        //控制输入框的边框是否存在
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    view_msginput_bottomline.setSelected(true);
                else
                    view_msginput_bottomline.setSelected(false);
            }
        });
        iv_input_ask_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The toggle works only while asking is allowed; in any other status a tap forces
                // the switch back to unselected.
                if(seminarStatus==1||seminarStatus==2){
                    iv_input_ask_switch.setSelected(!iv_input_ask_switch.isSelected());
                }else {
                    iv_input_ask_switch.setSelected(false);
                }

            }
        });

    }

    public InteractionHolder() {

    }

    public void addKeyboardListener() {
        // hasListener prevents this holder from being registered twice when addKeyboardListener is
        // called again.
        if (mKeyboardHelper != null && !mKeyboardHelper.hasListener()) {
            mKeyboardHelper.addSoftKeyboardStateListener(this);
        }
    }

    //移除键盘事件
    public void removeKeyboaardListener() {
        if (mKeyboardHelper != null) {
            mKeyboardHelper.addSoftKeyboardStateListener(null);
        }
    }

    @Override
    public void refreshView() {
    }
    /**
     * **********************************************************************&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&***********************************************
     * 大部分的是软键盘显示和隐藏的方法
     */
    /**
     * 输入状态切换(包括以下逻辑）
     * 文本键盘<->表情键盘<->高级表情键盘
     * 软键盘<->无键盘
     * @param status
     * @param keyboardHeight 软键盘高度
     */
    public void switchInputStatus(int status, int keyboardHeight) {
        //分为3种状态 1.打开键盘状态 2.键盘状态的切换 3.关闭键盘的状态
        INPUT_STATUS = status;
        switch (status) {
            case STATUS_TEXTINPUT:
                sendBtStateController2();
                handleTextInput(keyboardHeight);
                break;
            case STATUS_EMOTIONINPUT:

                break;            case STATUS_HIDEINPUT:
                handleHideInput();
                sendBtStateController2();
                break;
        }
    }
    private void handleTextInput(int keyboardHeight) {
        // The cast requires ll_space's parent to be a LinearLayout. The spacer is sized to the
        // keyboard height in pixels so the content above it is pushed clear of the keyboard.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_space.getLayoutParams();
        layoutParams.height = keyboardHeight;
        ll_space.setLayoutParams(layoutParams);
        ll_space.setVisibility(View.VISIBLE);
    }

    private void handleHideInput() {
        // GONE collapses the spacer entirely, so the input bar drops back to the bottom once the
        // keyboard closes.
        ll_space.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        switchInputStatus(STATUS_TEXTINPUT, keyboardHeightInPx);
        LogUtils.e("*******keyboardHeightInPx:"+keyboardHeightInPx);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputStatus(STATUS_HIDEINPUT, 0);
    }

    private TextView createTag(String tagName) {
        // Inflated with flowl_input as parent but not attached (false), so the layout params come
        // from the XML and the caller decides the insert position.
        TextView tagTv = (TextView) LayoutInflater.from(BaseActivity.getForegroundActivity()).inflate(R.layout.view_default_tag, flowl_input, false);

        tagTv.setText(tagName);
        return tagTv;
    }


    /**
     * 添加@标签
     * @param message
     */
    public void addAtTag(EMMessage message) {
        String bigTitle = message.getStringAttribute("bigTitle", "");
        String title1 = message.getStringAttribute("title1", "");
        String title2=message.getStringAttribute("title2","");
        // Missing attributes fall back to "" and 0. Example: bigTitle "A", title1 "B" and no
        // title2 give the tag text "@A B " with a trailing space, and the name "A B ".
        int chatFromId=message.getIntAttribute("chatFromId", 0);
        String tagText="@" + bigTitle +" " + title1 +" "+title2;
        TextView tagTextView = createTag(tagText+"");
        if(defaultTagBg==null){
            defaultTagBg=tagTextView.getBackground();
        }
        // Inserting at childCount-1 keeps the existing last child at the end, which the delete-key
        // logic relies on.
        flowl_input.addView(tagTextView,flowl_input.getChildCount()-1);
        atChatInfo info=new atChatInfo();
        // The stored name omits the leading "@" that the visible tag shows. setTo records the
        // sender id taken from chatFromId.
        info.setName(bigTitle+" "+title1+" "+title2);
        info.setTo(chatFromId);
        atChatInfoList.add(info);
    }
    public FlowLayout getFlowl_input() {
        return flowl_input;
    }
    /**
     * Always shows the send button and hides the ask panel; the button is selected when there is
     * at least one tag (2 or more children) or any text. Example: 1 child and empty text leaves it
     * unselected.
     */
    private void sendBtStateController(){
        int tagCount = flowl_input.getChildCount();
        String inputTxt=et_input.getText().toString();
        bt_send.setVisibility(View.VISIBLE);
        ll_ask.setVisibility(View.GONE);
        if((tagCount<2)&&inputTxt.length()<1){
            bt_send.setSelected(false);
        }else{
            bt_send.setSelected(true);
        }
    }
    /**
     * Same selection rule, but when the input is empty and the keyboard is hidden, the ask panel
     * replaces the send button.
     */
    private void sendBtStateController2(){
        int tagCount = flowl_input.getChildCount();
        String inputTxt=et_input.getText().toString();
        if((tagCount<2)&&inputTxt.length()<1){
            if(INPUT_STATUS==STATUS_HIDEINPUT){
                bt_send.setVisibility(View.GONE);
                ll_ask.setVisibility(View.VISIBLE);
            }else{
                bt_send.setVisibility(View.VISIBLE);
                ll_ask.setVisibility(View.GONE);
            }

            bt_send.setSelected(false);
        }else{
            bt_send.setVisibility(View.VISIBLE);
            ll_ask.setVisibility(View.GONE);
            bt_send.setSelected(true);
        }
    }

}
