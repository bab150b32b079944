/*
 * Builds and drives a login screen with two modes: phone plus verification code, or mail plus
 * password. The mode is held as an integer status. initView inflates the layout, decodes the
 * background bitmap, finds the fields and calls initData and initEvent. refreshView then reads the
 * status from getData, clears every field and shows the rows of the chosen mode. Tab clicks in
 * onClick pass a new status to setData, the other buttons report to one outside listener given
 * through setOnClickListener, and startCountDown with the Handler-driven runnable counts the
 * verification label down once a second until recycle stops it and frees the bitmap.
 */
package com.rendavo.app.ui.holder.usercenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.holder.BaseHolder;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;
import com.rendavo.app.util.UIUtils;

/**
 * 用户登录界面Holder
 * 
 */
public class LoginHolder2 extends BaseHolder<Integer> implements
        OnClickListener {

    /**
     * Status codes stored in LOGIN_STATUS; refreshView lays out only the first two, so the two
     * bind statuses leave the current visibilities as they are.
     */
    private final int STATUS_LOGINBYPHONE = 0;
    private final int STATUS_LOGINBYMAIL = 1;
    private final int STATUS_BINDPHONE = 2;
    private final int STATUS_BINDMAIL = 3;

    /**
     * Mirror of the holder data, set by initData and refreshView; onClick and the mail reset icon
     * read it to decide what to do.
     */
    public int LOGIN_STATUS;

    private ImageView iv_login_bg;

    private LoginCombineLayout lcl_phone;
    private LoginCombineLayout lcl_verification_code;
    private LoginCombineLayout lcl_mail;
    private LoginCombineLayout lcl_secret;
    private EditText editPhone;
    private EditText editVerificate;
    private EditText editMail;
    private EditText editSecret;
    private ImageView phonereset;
    private ImageView iv_mail;
    private ImageView iv_secret;

    private TextView tv_verificate;
    private TextView tv_forgetpass;
    private RelativeLayout rl_login_by_phone;
    private RelativeLayout rl_login_by_mail;
    private ImageView iv_by_phone;
    private ImageView iv_by_mail;
    private RelativeLayout rl_phonecode;
    private ImageView iv_weixin;
    private Button login_bt;
    private LinearLayout ll_user_protocol;
    private RelativeLayout rl_bottom;
    private TextView tv_user_head;
    private TextView tv_user_protocol;
    private TextView tv_logfromweb;

    /**
     * The handler, leftTime and the runnable below form the countdown; leftTime holds the
     * remaining seconds and is changed only by startCountDown and refreshLeftTime.
     */
    Handler handler = new Handler();
    private int leftTime;
    private String login_verificatetimeleft;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements and shows the new value, then reposts itself one second later;
            // at zero the label gets its prompt back and becomes clickable again. With left_time
            // of 3, startCountDown shows 2, the next ticks show 1 and 0, and the third tick
            // restores the label.
            if (leftTime > 0) {
                refreshLeftTime();
                LoginHolder2.this.handler.postDelayed(this, 1000);
            } else {
                tv_verificate.setText(UIUtils.getString(R.string.login_getverificate));
                tv_verificate.setClickable(true);
            }
        }
    };

    @Override
    public void recycle() {
        // The countdown is stopped first so no pending tick writes to views after teardown.
        handler.removeCallbacks(runnable);
        // Relies on the background still being the BitmapDrawable set in initView. It is detached
        // from the view before its bitmap is recycled, so the view no longer draws a recycled
        // bitmap.
        BitmapDrawable bd = (BitmapDrawable) iv_login_bg.getBackground();
        iv_login_bg.setBackgroundResource(0);
        bd.setCallback(null);
        bd.getBitmap().recycle();
        Runtime.getRuntime().gc();
    }

    @Override
    protected View initView() {
        View contentView = UIUtils
                .inflate(R.layout.fragment_login_main_new);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.ll_login_base);
        iv_login_bg = (ImageView) contentView.findViewById(R.id.iv_login_bg);
        Options options = new BitmapFactory.Options();
        // Decoded with default options and wrapped using the foreground activity's resources, so a
        // foreground activity must exist when the view is created; recycle later frees this
        // bitmap.
        Bitmap bm = BitmapFactory.decodeResource(BaseActivity.getForegroundActivity().getResources(), R.mipmap.iv_login_bg_new,options);
        BitmapDrawable bd = new BitmapDrawable(BaseActivity.getForegroundActivity().getResources(), bm);
        iv_login_bg.setBackground(bd);
        rl_login_by_phone = (RelativeLayout) contentView
                .findViewById(R.id.rl_login_by_phone);
        rl_login_by_mail = (RelativeLayout) contentView
                .findViewById(R.id.rl_login_by_mail);
        iv_by_phone = (ImageView) contentView.findViewById(R.id.iv_by_phone);
        iv_by_mail = (ImageView) contentView.findViewById(R.id.iv_by_mail);

        tv_user_protocol = (TextView) contentView.findViewById(R.id.tv_user_protocol);

        lcl_phone = (LoginCombineLayout) contentView
                .findViewById(R.id.lcl_phone);
        lcl_verification_code = (LoginCombineLayout) contentView.findViewById(R.id.lcl_verification_code);

        lcl_mail = (LoginCombineLayout) contentView.findViewById(R.id.lcl_mail);
        lcl_secret = (LoginCombineLayout) contentView
                .findViewById(R.id.lcl_secret);

        // The four edit fields come from the combined layouts and share their look; only hints and
        // input types differ, with phone and code taking digits and the password starting masked.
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

        phonereset = lcl_phone.getIv_operate();
        iv_mail = lcl_mail.getIv_operate();
        iv_secret = lcl_secret.getIv_operate();
        // Unselected means the password is masked; the iv_secret click handler flips this flag
        // together with the input type.
        iv_secret.setSelected(false);

        // Keeps the code field left of ll_verificate, which the verification item inflated below
        // is expected to supply in the same RelativeLayout, so the field does not run under the
        // right-aligned item.
        LayoutParams verificateLayoutParams = (LayoutParams) editVerificate.getLayoutParams();
        verificateLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.ll_verificate);

        RelativeLayout rl_verification_code_content = lcl_verification_code.getRl_content();
        View verificationitem = UIUtils.inflate(R.layout.item_login_verification);
        RelativeLayout.LayoutParams verificationitemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        verificationitemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verificationitem.setLayoutParams(verificationitemLayoutParams);
        // The item must be added before tv_verificate is looked up, because that lookup searches
        // the hierarchy under contentView.
        rl_verification_code_content.addView(verificationitem,0);

        tv_verificate = (TextView) contentView.findViewById(R.id.tv_verificate);
        rl_phonecode = (RelativeLayout) contentView.findViewById(R.id.rl_phonecode);
        iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
        ll_user_protocol = (LinearLayout) contentView.findViewById(R.id.ll_user_protocol);

        login_bt = (Button) contentView.findViewById(R.id.login_bt);

        tv_forgetpass = (TextView) contentView.findViewById(R.id.tv_forgetpass);
        // Runs last because initEvent attaches listeners to views found above.
        initData();
        initEvent();

        return contentView;
    }

    private void initData() {
        LOGIN_STATUS = 0;
    }

    private void initEvent() {
        phonereset.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                editPhone.setText("");
            }
        });

        iv_mail.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In the bind-mail status the mail field is left as it is.
                if (LOGIN_STATUS == STATUS_BINDMAIL) {
                } else {
                    editMail.setText("");
                }
            }
        });

        iv_secret.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The old selection decides the new input type: unselected becomes selected and
                // shows the text, selected becomes unselected and masks it again.
                boolean isVisibility = iv_secret.isSelected();
                iv_secret.setSelected(!isVisibility);

                if (!isVisibility) {
                    editSecret
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editSecret
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        rl_login_by_phone.setOnClickListener(this);
        rl_login_by_mail.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // Fields are emptied on every refresh, so switching mode discards anything typed.
        editPhone.setText("");
        editVerificate.setText("");
        editMail.setText("");
        editSecret.setText("");

        LOGIN_STATUS = getData();
        // Each branch sets the selected tab, its indicator, the two input rows of the mode, the
        // forgot-password link and the phone-code row; both branches set the same views, so none
        // keeps the other mode's state.
        switch (LOGIN_STATUS) {

            case STATUS_LOGINBYPHONE:
                rl_login_by_phone.setSelected(true);
                rl_login_by_mail.setSelected(false);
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
                rl_login_by_mail.setSelected(true);
                rl_login_by_phone.setSelected(false);
                iv_by_phone.setVisibility(View.INVISIBLE);
                iv_by_mail.setVisibility(View.VISIBLE);
                lcl_phone.setVisibility(View.GONE);
                lcl_verification_code.setVisibility(View.GONE);
                lcl_mail.setVisibility(View.VISIBLE);
                lcl_secret.setVisibility(View.VISIBLE);
                tv_forgetpass.setVisibility(View.VISIBLE);
                rl_phonecode.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * One listener serves all six views and has to tell them apart by id. View.setOnClickListener
     * also makes a view clickable, so calling this during a countdown would make tv_verificate
     * clickable again.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        login_bt.setOnClickListener(onClickListener);
        tv_verificate.setOnClickListener(onClickListener);
        rl_phonecode.setOnClickListener(onClickListener);
        iv_weixin.setOnClickListener(onClickListener);
        tv_user_protocol.setOnClickListener(onClickListener);
        tv_forgetpass.setOnClickListener(onClickListener);
    }

    public void startCountDown() {
        // The format string is loaded here, before refreshLeftTime uses it, so the runnable must
        // not run before this method has been called.
        login_verificatetimeleft = UIUtils.getString(R.string.login_verificatetimeleft);
        leftTime = BaseActivity.getForegroundActivity().getResources().getInteger(R.integer.left_time);
        tv_verificate.setClickable(false);
        refreshLeftTime();
        // The runnable is posted instead of run directly, so the first tick comes one second after
        // the first shown value.
        handler.postDelayed(runnable, 1000);
    }

    public void setPhoneCodeUnclickable() {
        // Only the phone-code row loses its listener; the other five views keep the one given to
        // setOnClickListener.
        rl_phonecode.setOnClickListener(null);
    }

    private void refreshLeftTime() {
        // Decrements before formatting, so the number shown is one less than leftTime was on
        // entry.
        leftTime--;
        String str = String.format(login_verificatetimeleft, leftTime);
        tv_verificate.setText("" + str);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_login_by_phone:
                // Switches only from the other login mode, so tapping the active tab or tapping
                // while in a bind status changes nothing.
                if (LOGIN_STATUS == STATUS_LOGINBYMAIL) {
                    setData(STATUS_LOGINBYPHONE);
                }
                break;
            case R.id.rl_login_by_mail:
                if (LOGIN_STATUS == STATUS_LOGINBYPHONE) {
                    setData(STATUS_LOGINBYMAIL);
                }
                break;
            default:
                break;
        }
    }
}
