/*
 * Drives one login layout that serves four modes: phone login, mail login, phone binding and mail
 * binding, chosen by the Integer data. initView looks up the rows, places the verification-code
 * button to the right of the code input and wires the clear and password-visibility buttons
 * through initEvent. refreshView clears all four inputs, stores the mode in LOGIN_STATUS and
 * switches which rows, indicators and links are visible. startCountDown runs a one-second Handler
 * loop that relabels the code button until the count reaches zero, and recycle removes the pending
 * tick. onClick moves between the two login modes through setData, while the listener given to
 * setOnClickListener receives the submit, code and link clicks.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;
import com.rendavo.app.util.UIUtils;

public class BindHolder extends BaseHolder<Integer> implements View.OnClickListener {
    private ImageView iv_by_phone;
    private ImageView iv_by_mail;
    private ImageView iv_weixin;
    private TextView tv_user_protocol;
    private LoginCombineLayout lcl_phone;
    private LoginCombineLayout lcl_mail;
    private LoginCombineLayout lcl_secret;
    private LoginCombineLayout lcl_verification_code;
    private RelativeLayout rl_phonecode;
    private EditText editPhone;
    private EditText editVerificate;
    private EditText editMail;
    private EditText editSecret;
    private TextView tv_verificate;
    private Button login_bt;
    private ImageView phonereset;
    private ImageView iv_secret;
    private ImageView iv_mail;
    private LinearLayout ll_user_protocol;
    private TextView tv_forgetpass;
    private TextView passwithoutbind;

    /**
     * Holds the current mode, one of the four constants below. Any other value reaches the default
     * branch in refreshView and changes no visibility.
     */
    public int LOGIN_STATUS;
    private final int STATUS_LOGINBYPHONE = 0;
    private final int STATUS_LOGINBYMAIL = 1;
    private final int STATUS_BINDPHONE = 2;
    private final int STATUS_BINDMAIL = 3;

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the holder, so the
     * countdown ticks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * leftTime is the remaining count shown on the code button, and login_verificatetimeleft is
     * the format string it is inserted into. startCountDown sets both before the first tick.
     */
    private int leftTime;
    private String login_verificatetimeleft;

    @Override
    protected View initView() {
        View contentView = UIUtils.inflate(R.layout.fragment_login_bind);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.ll_login_base);

        iv_by_phone = (ImageView) contentView.findViewById(R.id.iv_by_phone);
        iv_by_mail = (ImageView) contentView.findViewById(R.id.iv_by_mail);

        tv_user_protocol = (TextView) contentView.findViewById(R.id.tv_user_protocol);

        lcl_phone = (LoginCombineLayout) contentView.findViewById(R.id.lcl_phone);
        lcl_verification_code = (LoginCombineLayout) contentView.findViewById(R.id.lcl_verification_code);
        lcl_mail = (LoginCombineLayout) contentView.findViewById(R.id.lcl_mail);
        lcl_secret = (LoginCombineLayout) contentView.findViewById(R.id.lcl_secret);

        //不需要绑定的按钮
        passwithoutbind = (TextView) contentView.findViewById(R.id.passwithoutbind);

        // 编辑框自定义
        editPhone = lcl_phone.getEdit();
        editVerificate = lcl_verification_code.getEdit();
        editMail = lcl_mail.getEdit();
        editSecret = lcl_secret.getEdit();

        editPhone.setHint(UIUtils.getString(R.string.login_hint_phone));
        editVerificate.setHint(UIUtils.getString(R.string.login_hint_code));
        editMail.setHint(UIUtils.getString(R.string.login_hint_mail));
        editSecret.setHint(UIUtils.getString(R.string.login_hint_pass));
        editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        editVerificate.setInputType(InputType.TYPE_CLASS_NUMBER);
        editMail.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 编辑框后面的操作按钮
        phonereset = lcl_phone.getIv_operate();
        iv_mail = lcl_mail.getIv_operate();
        iv_secret = lcl_secret.getIv_operate();
        // The selected state records whether the password is shown. It starts false to match the
        // masked input type set above.
        iv_secret.setSelected(false);

        // 验证码输入框位于获取验证码布局的左侧，获取验证码布局靠右添加
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editVerificate.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.ll_verificate);

        RelativeLayout rl_verification_code_content = lcl_verification_code.getRl_content();
        View verificationitem = UIUtils.inflate(R.layout.item_login_verification);
        RelativeLayout.LayoutParams verificationitemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        verificationitemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verificationitem.setLayoutParams(verificationitemLayoutParams);
        // Inserting at index 0 makes the code button the first child of the content row, so it is
        // drawn before the children that were already there.
        rl_verification_code_content.addView(verificationitem,0);

        tv_verificate = (TextView) contentView.findViewById(R.id.tv_verificate);
        rl_phonecode = (RelativeLayout) contentView.findViewById(R.id.rl_phonecode);
        iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
        ll_user_protocol = (LinearLayout) contentView.findViewById(R.id.ll_user_protocol);
        login_bt = (Button) contentView.findViewById(R.id.login_bt);
        tv_forgetpass = (TextView) contentView.findViewById(R.id.tv_forgetpass);
        initEvent();
        return contentView;
    }

    private void initEvent() {
        /**
         * 手机号重置按钮点击
         */
        phonereset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                editPhone.setText("");
            }
        });

        /**
         * 邮箱重置按钮点击
         */
        iv_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // In bind-mail mode the clear button does nothing. This matches refreshView, which
                // makes the mail field unfocusable in that mode.
                if(LOGIN_STATUS != STATUS_BINDMAIL){
                    editMail.setText("");
                }
            }
        });

        /**
         * 密码显示/隐藏切换
         */
        iv_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Not selected means masked. A tap flips the state and switches between the
                // visible-password variation and the masked text-password type.
                boolean selected = iv_secret.isSelected();
                iv_secret.setSelected(!selected);
                if(!selected){
                    editSecret.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    editSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void recycle() {
        // Removes the pending countdown tick so the loop stops and no longer relabels
        // tv_verificate.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void refreshView() {
        // Clearing every input first keeps text from one mode from carrying into the next.
        editPhone.setText("");
        editVerificate.setText("");
        editMail.setText("");
        editSecret.setText("");
        LOGIN_STATUS = getData();
        switch (LOGIN_STATUS) {
            case STATUS_LOGINBYPHONE:
                iv_by_phone.setVisibility(View.VISIBLE);
                iv_by_mail.setVisibility(View.INVISIBLE);
                lcl_phone.setVisibility(View.VISIBLE);
                lcl_verification_code.setVisibility(View.VISIBLE);
                lcl_mail.setVisibility(View.GONE);
                lcl_secret.setVisibility(View.GONE);
                tv_forgetpass.setVisibility(View.GONE);
                rl_phonecode.setVisibility(View.VISIBLE);
                break;
            case STATUS_LOGINBYMAIL:
                iv_by_phone.setVisibility(View.INVISIBLE);
                iv_by_mail.setVisibility(View.VISIBLE);
                lcl_phone.setVisibility(View.GONE);
                lcl_verification_code.setVisibility(View.GONE);
                lcl_mail.setVisibility(View.VISIBLE);
                lcl_secret.setVisibility(View.VISIBLE);
                tv_forgetpass.setVisibility(View.VISIBLE);
                rl_phonecode.setVisibility(View.GONE);
                break;
            // The bind modes leave iv_by_phone and iv_by_mail untouched, so those indicators keep
            // their previous visibility.
            case STATUS_BINDPHONE:
                lcl_phone.setVisibility(View.VISIBLE);
                lcl_verification_code.setVisibility(View.VISIBLE);
                lcl_mail.setVisibility(View.GONE);
                lcl_secret.setVisibility(View.GONE);
                tv_forgetpass.setVisibility(View.GONE);
                rl_phonecode.setVisibility(View.VISIBLE);
                passwithoutbind.setVisibility(View.VISIBLE);
                break;
            case STATUS_BINDMAIL:
                lcl_phone.setVisibility(View.GONE);
                lcl_verification_code.setVisibility(View.GONE);
                lcl_mail.setVisibility(View.VISIBLE);
                lcl_secret.setVisibility(View.VISIBLE);
                tv_forgetpass.setVisibility(View.VISIBLE);
                rl_phonecode.setVisibility(View.GONE);
                // The mail field cannot take focus in this mode, so it cannot be edited, and the
                // clear button above is disabled here as well.
                editMail.setFocusable(false);
                passwithoutbind.setVisibility(View.INVISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * The outer listener handles submit, requesting a code, the phone-code row, the WeChat icon,
     * the user protocol, forgotten password and skipping binding.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        login_bt.setOnClickListener(listener);
        tv_verificate.setOnClickListener(listener);
        rl_phonecode.setOnClickListener(listener);
        iv_weixin.setOnClickListener(listener);
        tv_user_protocol.setOnClickListener(listener);
        tv_forgetpass.setOnClickListener(listener);
        passwithoutbind.setOnClickListener(listener);
    }

    /**
     * Shows the first count at once and then ticks every second. With left_time 60,
     * refreshLeftTime shows 59 immediately, and each tick shows one less down to 0. The next tick
     * finds 0 and restores the "get code" label and clickability, about 60 seconds after the
     * start.
     */
    public void startCountDown() {
        login_verificatetimeleft = UIUtils.getString(R.string.login_verificatetimeleft);
        leftTime = BaseActivity.getForegroundActivity().getResources().getInteger(R.integer.left_time);
        tv_verificate.setClickable(false);
        refreshLeftTime();
        // The first tick is scheduled one second out because refreshLeftTime has already shown the
        // first value.
        handler.postDelayed(runnable, 1000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The check comes before the decrement, so 0 is shown for one full second before the
            // label is restored.
            if (leftTime > 0) {
                refreshLeftTime();
                handler.postDelayed(this, 1000);
            } else {
                tv_verificate.setText(UIUtils.getString(R.string.login_getverificate));
                tv_verificate.setClickable(true);
            }
        }
    };

    /**
     * Only the phone-code row loses its listener; tv_verificate and the other views keep theirs.
     */
    public void setPhoneCodeUnclickable() {
        rl_phonecode.setOnClickListener(null);
    }

    /**
     * Decrements first and then formats, so the number shown is always one less than the count
     * before the call.
     */
    private void refreshLeftTime() {
        leftTime--;
        String str = String.format(login_verificatetimeleft, leftTime);
        tv_verificate.setText("" + str);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the two login modes switch into each other. Tapping the tab that is already active,
        // or either tab in a bind mode, leaves the mode unchanged.
        switch (view.getId()) {
            case R.id.rl_login_by_phone:
                if (LOGIN_STATUS == STATUS_LOGINBYMAIL) {
                    setData(STATUS_LOGINBYPHONE);
                }
                break;
            case R.id.rl_login_by_mail:
                if (LOGIN_STATUS == STATUS_LOGINBYPHONE) {
                    setData(STATUS_LOGINBYMAIL);
                }
                break;
        }
    }
}
