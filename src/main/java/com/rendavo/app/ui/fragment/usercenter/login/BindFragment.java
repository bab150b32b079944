/*
 * Runs the phone and mail login and account-binding screen inside LoginActivity. A BindHolder
 * shows one of four modes, and onClick routes the submit button by the holder's current mode to a
 * login, register or bind request. Each request first runs a validate method that reads the input
 * fields and returns a validateResult, whose getParams builds the request map. On success the
 * returned TUser either goes through parseLogin and then completeBasicInfo, or is sent into a bind
 * step. The holder's mode and the typed phone or mail are saved in onPause and restored in
 * onResume.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.login.PhoneBindInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.BindMailProtocol;
import com.rendavo.app.http.protocol.user.BindPhoneProtocol;
import com.rendavo.app.http.protocol.user.LoginProtocol;
import com.rendavo.app.http.protocol.user.PushProtocol;
import com.rendavo.app.http.protocol.user.RegisterProtocol;
import com.rendavo.app.http.protocol.user.SendCodeProtocol;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.BindHolder;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.Device;
import com.rendavo.app.util.GrowingIoUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.MooreValidator;
import com.rendavo.app.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class BindFragment extends BaseBarFragment implements View.OnClickListener {
    /**
     * Mode given through the "LOGIN_STATUS" argument. After each pause it mirrors
     * bindHolder.LOGIN_STATUS, so onResume can put the holder back in the mode the user left.
     * Values match the four STATUS_ constants.
     */
    public int LOGIN_STATUS;
    /**
     * Modes 0 and 1 are the login forms. They double as getParams indexes, so changing a value
     * changes which keys a request sends.
     */
    private final int STATUS_LOGINBYPHONE = 0;
    private final int STATUS_LOGINBYMAIL = 1;

    private BarHolder barHolder;
    private EditText editPhone;
    private EditText editVerificate;
    private EditText editMail;
    private EditText editSecret;
    private BindHolder bindHolder;

    /**
     * Text saved by onPause, keyed "phoneNum" or "mail". It stays null until the first pause,
     * which is how onResume tells a first showing from a return.
     */
    private Map<String, String> dateMap;
    /**
     * Address from the arguments, used to prefill the mail field when the first resume is in
     * bind-mail mode.
     */
    private String email;
    /**
     * Account that bind steps finish with. It comes from the arguments, then is replaced by
     * parseFromMail when a mail login returns an account whose phone is not valid. The
     * skip-binding button and a phone bind without confirmation both log in with it.
     */
    private TUser userInfo;
    /**
     * Modes 2 and 3 are the binding forms; STATUS_BINDPHONE also selects the password-only
     * parameter set in getParams.
     */
    private final int STATUS_BINDPHONE = 2;
    private final int STATUS_BINDMAIL = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects an arguments bundle: the mode, mail and serialized user are read straight from
        // it.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        barHolder = getBar();
        bindHolder = new BindHolder();
        View contentView = bindHolder.getRootView();
        Bundle bundle = getArguments();
        LOGIN_STATUS = bundle.getInt("LOGIN_STATUS");
        email = bundle.getString("email");
        userInfo = (TUser) bundle.getSerializable("userInfo");
        // Content must be attached before initView, which looks the input layouts up under
        // mRootView.
        setContview(contentView);
        initView();
        initEvent();
        return mRootView;
    }

    private void initView() {
        // Only the inner EditTexts are kept. All four are read by the validate methods whatever
        // mode is showing.
        LoginCombineLayout lcl_phone = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_phone);
        LoginCombineLayout lcl_verification_code = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_verification_code);
        LoginCombineLayout lcl_mail = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_mail);
        LoginCombineLayout lcl_secret = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_secret);
        editPhone = lcl_phone.getEdit();
        editVerificate = lcl_verification_code.getEdit();
        editMail = lcl_mail.getEdit();
        editSecret = lcl_secret.getEdit();
    }

    @Override
    public void setBar() {
        barHolder.setBackButtonVisibility(View.VISIBLE);
        barHolder.setOperateVisibility(View.GONE);
        // Only the two bind modes set a title here; in the login modes the title is left as it is.
        if (LOGIN_STATUS == STATUS_BINDMAIL) {
            barHolder.setTitle("绑定邮箱");
        } else if (LOGIN_STATUS == STATUS_BINDPHONE) {
            barHolder.setTitle("绑定手机");
        }
        barHolder.getTitle().setTextColor(Color.parseColor("#666666"));
        barHolder.getIv_back().setBackgroundResource(R.mipmap.ic_back_orange);
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                doFragmentback();
            }
        });
        barHolder.setBackGround(R.color.loginbarbg);
        //调整Bar的位置
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, UIUtils.getDimens(R.dimen.login_bar_margintop), 0, 0);
        fl_bar.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        bindHolder.setOnClickListener(this);
    }

    private void finish() {
        getActivity().finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Both code buttons call getCode with a type that is sent to the server unchanged: 1
            // here, 0 for tv_verificate. The type also picks between the countdown and disabling
            // the phone-code button.
            case R.id.rl_phonecode:
                getCode(1);
                break;
            case R.id.tv_verificate:
                getCode(0);
                break;
            case R.id.tv_logfromweb:
                // Switches the holder to mail login without touching LOGIN_STATUS; onPause later
                // copies the new mode across.
                bindHolder.setData(STATUS_LOGINBYMAIL);
                break;
            case R.id.tv_forgetpass:
                ((LoginActivity) getActivity()).switchFragment(1, null);
                break;
            case R.id.login_bt:
                // Dispatch follows the holder's mode, not LOGIN_STATUS, because setData can change
                // the holder's mode after creation.
                switch (bindHolder.LOGIN_STATUS) {
                    case STATUS_LOGINBYPHONE:
                        loginByPhone();
                        break;
                    case STATUS_LOGINBYMAIL:
                        loginByMail();
                        break;
                    case STATUS_BINDPHONE:
                        bingPhone();
                        break;
                    case STATUS_BINDMAIL:
                        bingMail();
                        break;
                }
                break;
            case R.id.tv_user_protocol: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://wx.app.example/#!/useragreement");
                bundle.putString("title", "协议");
                // Started from whichever activity is in the foreground, with the page address and
                // title passed as extras.
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;
            }
            case R.id.passwithoutbind:
                // Skips binding and logs in with the held account. The flag then lets
                // completeBasicInfo choose between closing and the info screens.
                Boolean completeBasicInfo = userInfo.getCompleteBasicInfo();
                parseLogin(userInfo);
                completeBasicInfo(completeBasicInfo);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The holder is released before the base class tears the view down.
        bindHolder.recycle();
        super.onDestroyView();
    }

    //获取验证码
    public void getCode(int type) {
        SendCodeProtocol sendCodeProtocol = new SendCodeProtocol();
        String phoneNum = editPhone.getText().toString();
        // The toast and the request exclude each other: nothing is sent and no timer starts unless
        // isMobile accepts the text.
        if (!MooreValidator.isMobile(phoneNum)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_phonenum));
        } else {
            //开始计时...
            if (type == 0) {
                // The button lock starts before the request is sent, so it applies even if the
                // request later fails.
                bindHolder.startCountDown();
            } else {
                bindHolder.setPhoneCodeUnclickable();
            }

            //执行网络访问
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phoneNum);
            map.put("type", type);
            sendCodeProtocol.setParames(map);
            sendCodeProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    // Only the success state shows a toast here; any other result from
                    // LoadResult.check gets no handling in this callback.
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_codesended));
                            break;
                    }
                }
            });
        }
    }

    private void loginByPhone() {
        // validatePhone shows its own toast on bad input, so a false flag simply ends the call.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            LoginProtocol loginProtocol = new LoginProtocol();
            loginProtocol.setParames(result.getParams(STATUS_LOGINBYPHONE));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            TUser userInfo = (TUser) baseInfo.getDataInfo().getInfo();
                            // The token is stored as soon as the server answers, so it is kept
                            // even when parseFromPhon shows the dialog instead of calling
                            // parseLogin.
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            parseFromPhon(userInfo);
                            break;
                    }
                }
            });
        }
    }

    private void parseFromPhon(TUser userInfo) {
        if (userInfo.getMobileValid()) {
            //如果已验证手机了，直接进行登录操作。
            Boolean completeBasicInfo = userInfo.getCompleteBasicInfo();
            // parseLogin writes the group type that completeBasicInfo reads back, so these two
            // calls must keep this order.
            parseLogin(userInfo);
            completeBasicInfo(completeBasicInfo);
        } else {
            //手机未验证时，弹框选择用手机注册或绑定邮箱
            parsePhoneAlert(userInfo);
        }
    }

    private void parsePhoneAlert(final TUser userInfo) {
        String title = UIUtils.getString(R.string.login_bindmail_toast_title);
        String contenttemp = UIUtils.getString(R.string.login_bindmail_toast_content);
        // The content string is a format pattern filled with the account's full name.
        String content = String.format(contenttemp, userInfo.getFullname());
        String leftstr = UIUtils.getString(R.string.login_bindmail_toast_left);
        String rightstr = UIUtils.getString(R.string.login_bindmail_toast_right);
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog alertDialog) {
            }

            @Override
            public void content1ClickListener(AlertDialog alertDialog) {
                //使用手机注册
                registerByPhone();
                // The left button re-sends the phone and code still in the fields as a
                // registration.
                alertDialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog alertDialog) {
                //绑定邮箱
                Bundle bundle = new Bundle();
                // Page 2 of LoginActivity opens with STATUS_BINDMAIL as its only argument.
                bundle.putInt("LOGIN_STATUS", STATUS_BINDMAIL);
                ((LoginActivity) getActivity()).switchFragment(2, bundle);
                alertDialog.cancel();
            }
        });
    }

    private void registerByPhone() {
        // Uses the same validation and parameters as loginByPhone. The returned user goes through
        // parseFromPhon, so if its phone is still not valid the dialog shows again.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            RegisterProtocol loginProtocol = new RegisterProtocol();
            loginProtocol.setParames(result.getParams(STATUS_LOGINBYPHONE));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            TUser userInfo = (TUser) baseInfo.getDataInfo().getInfo();
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            parseFromPhon(userInfo);
                            //umeng的统计事件
                            MobclickAgent.onEvent(getActivity(), "login_phone");
                            break;
                    }
                }
            });
        }
    }

    private void loginByMail() {
        // Reads the mail and password fields; getParams(1) sends them as "email" and "password".
        validateResult result = validateMail();
        if (result.isFlag()) {
            LoginProtocol loginProtocol = new LoginProtocol();
            loginProtocol.setParames(result.getParams(STATUS_LOGINBYMAIL));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            TUser userInfo = (TUser) baseInfo.getDataInfo().getInfo();
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            parseFromMail(userInfo);
                            //umeng的统计事件
                            MobclickAgent.onEvent(getActivity(), "login_email");
                            break;
                    }
                }
            });
        }

    }

    private void parseFromMail(TUser userInfo) {
        if (userInfo.getMobileValid()) {
            //如果已绑定了手机，直接进行登录流程！
            Boolean completeBasicInfo = userInfo.getCompleteBasicInfo();
            parseLogin(userInfo);
            completeBasicInfo(completeBasicInfo);
        } else {
            //如果未绑定手机，引导绑定手机的流程！
            this.userInfo = userInfo;
            // Only the holder changes mode here; LOGIN_STATUS catches up in onPause.
            bindHolder.setData(STATUS_BINDPHONE);


        }
    }

    private void bingPhone() {
        // Validates and sends the same mobile and code pair as a phone login.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            BindPhoneProtocol bindPhoneProtocol = new BindPhoneProtocol();
            bindPhoneProtocol.setParames(result.getParams(STATUS_LOGINBYPHONE));
            bindPhoneProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<PhoneBindInfo> info = baseInfo;
                            final PhoneBindInfo bindinfo = (PhoneBindInfo) info.getDataInfo().getInfo();
                            parsePhoneBind(bindinfo);
                            //umeng的统计事件
                            MobclickAgent.onEvent(getActivity(), "binding");
                            break;
                    }
                }
            });
        }
    }

    private void parsePhoneBind(PhoneBindInfo bindinfo) {
        Boolean needConfirm = bindinfo.getNeedConfirm();
        // When confirmation is needed, the left button clears phone and code so another number can
        // be typed. The right button logs in with the current number through loginByPhone.
        if (needConfirm) {
            String title = UIUtils.getString(R.string.login_bindnum_toast_title);
            String content = UIUtils.getString(R.string.login_bindnum_toast_content);
            String leftstr = UIUtils.getString(R.string.login_bindnum_toast_left);
            String rightstr = UIUtils.getString(R.string.login_bindnum_toast_right);
            AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
                @Override
                public void operateClickListener(AlertDialog alertDialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog alertDialog) {
                    //使用其他手机号码登录。
                    editPhone.setText("");
                    editVerificate.setText("");
                    alertDialog.cancel();
                }

                @Override
                public void content2ClickListener(AlertDialog alertDialog) {
                    loginByPhone();
                    alertDialog.cancel();
                }
            });
        } else {
            // The bind result is not used for login here. The flow goes on with the userInfo field
            // set by parseFromMail or the arguments.
            Boolean completeBasicInfo = userInfo.getCompleteBasicInfo();
            parseLogin(userInfo);
            completeBasicInfo(completeBasicInfo);
        }

    }

    private void bingMail() {
        // Only the password field is checked, and getParams(STATUS_BINDPHONE) sends just
        // {"password": ...}. The result goes through parseFromPhon: a valid phone logs in,
        // otherwise the register-or-bind dialog shows.
        validateResult result = validatePass();
        if (result.isFlag()) {
            BindMailProtocol bindMailProtocol = new BindMailProtocol();
            bindMailProtocol.setParames(result.getParams(STATUS_BINDPHONE));
            bindMailProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            TUser userInfo = (TUser) baseInfo.getDataInfo().getInfo();
                            parseFromPhon(userInfo);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Outcome of one form check. flag says whether the input was accepted; only the fields that
     * the check stored are set, and the rest stay null.
     */
    class validateResult {
        private String email;
        private String password;
        private String mobile;
        private String code;
        private boolean flag;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * Builds request parameters by mode. Index 0 with mobile "m" and code "c" gives {mobile=m,
         * code=c}. Index 1 gives email and password, and index 2 gives password alone. Any other
         * index, such as 3, returns an empty map.
         */
        public Map<String, Object> getParams(int index) {
            Map<String, Object> map = new HashMap<String, Object>();
            switch (index) {
                case STATUS_LOGINBYPHONE:
                    map.put("mobile", mobile);
                    map.put("code", code);
                    break;
                case STATUS_LOGINBYMAIL:
                    map.put("email", email);
                    map.put("password", password);
                    break;
                case STATUS_BINDPHONE:
                    map.put("password", password);
                    break;
            }

            return map;
        }
    }

    private validateResult validatePhone() {
        validateResult result = new validateResult();
        // Starts rejected so each failing branch only has to show a toast. The phone is checked
        // first, so with both fields wrong only the phone toast appears.
        result.setFlag(false);
        String mobile = editPhone.getText().toString();
        String code = editVerificate.getText().toString();
        if (!MooreValidator.isMobile(mobile)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_phonenum));
        } else if (!MooreValidator.isNumber(code)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_code));
        } else {
            result.setMobile(mobile);
            result.setCode(code);
            result.setFlag(true);
        }
        return result;
    }

    private validateResult validateMail() {
        validateResult result = new validateResult();
        // The mail is checked before the password, so an invalid mail hides any password problem.
        result.setFlag(false);
        String mail = editMail.getText().toString();
        String password = editSecret.getText().toString();
        if (!MooreValidator.isEmail(mail)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_mail));
        } else if (MooreValidator.isEmpty(password)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_pass));
        } else {
            result.setEmail(mail);
            result.setPassword(password);
            result.setFlag(true);
        }
        return result;
    }

    private validateResult validatePass() {
        validateResult result = new validateResult();
        // Only emptiness of the password is checked; the other fields of the result stay null.
        result.setFlag(false);
        String password = editSecret.getText().toString();
        if (MooreValidator.isEmpty(password)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_pass));
        } else {
            result.setPassword(password);
            result.setFlag(true);
        }
        return result;
    }

    /**
     * Shows a fixed toast for the completion, failure or cancel of a social-login authorization;
     * onStart does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            UIUtils.showToastSafe("Authorize succeed");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            UIUtils.showToastSafe("Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            UIUtils.showToastSafe("Authorize cancel");
        }
    };

    private void parseLogin(final TUser userInfo) {
        // Saves the session under preference keys and reports the "login" event. It then starts an
        // asynchronous chat-client login. Push registration and the GrowingIO call run right away,
        // without waiting for the chat result.
        UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_success));
        //并且将其设置为偏好设置
        AppPreference.setString(UIUtils.getString(R.string.apf_user_id), userInfo.getUserId() + "");
        AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), userInfo.getCompleteBasicInfo());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_soure), userInfo.getSource());
        AppPreference.setInt(UIUtils.getString(R.string.apf_user_group_type), userInfo.getGroupType());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_name), userInfo.getHxUsername());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_pass), userInfo.getHxPassword());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_nickname), userInfo.getHxNickname());
        //umeng的统计事件
        MobclickAgent.onEvent(getActivity(), "login");
        //登录环信服务器
        EMClient.getInstance().login(userInfo.getHxUsername(), userInfo.getHxPassword(), new EMCallBack() {

            @Override
            public void onSuccess() {
                // After a successful chat login, groups and conversations are loaded into the
                // client.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.d("登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login is only logged; the preferences already written stay as they
                // are.
                LogUtils.d("登录聊天服务器失败！");
            }
        });
        registerPush();
        GrowingIoUtils.setCS("-");
    }

    private void completeBasicInfo(Boolean completeBasicInfo) {
        // A null flag counts as complete and closes the activity; only an explicit false leads to
        // the info screens. For example, false with a stored group type of 0 opens page 3, and
        // false with type 2 opens page 0.
        if (completeBasicInfo != null && !completeBasicInfo) {
            // As LoginFragment does: a user with no identity yet chooses one first (3), then completes the info (0).
            int groupType = AppPreference.getInt(UIUtils.getString(R.string.apf_user_group_type), 0);
            ((LoginActivity) getActivity()).switchFragment(groupType == 0 ? 3 : 0, null);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册推送设备
     */

    private void registerPush() {
        // Sends the Umeng registration id together with this device's id and a fixed "os" value.
        String device_token = UmengRegistrar.getRegistrationId(getActivity());
        PushProtocol pushProtocol = new PushProtocol();
        Map<String, Object> map = new HashMap<>();
        Device device = new Device();
        // init must run before deviceId is read.
        device.init();
        map.put("deviceId", device.deviceId);
        map.put("token", device_token);
        map.put("os", "1");
        pushProtocol.setParames(map);
        // load gets no callback, so the push response is not handled here.
        pushProtocol.load(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 页面恢复时，还原登录状态和输入内容
     */
    @Override
    public void onResume() {
        // The holder is put back in the saved mode before text is restored, because the switches
        // below read the holder's mode. For example, a mail login sent into bind-phone mode pauses
        // with LOGIN_STATUS 2 and comes back showing bind-phone with the saved number.
        bindHolder.setData(LOGIN_STATUS);
        if (dateMap != null) {
            // After a pause, only the two bind modes get text back; the login modes restore
            // nothing here.
            switch (bindHolder.LOGIN_STATUS) {
                case STATUS_BINDPHONE:
                    String phoneNum = dateMap.get("phoneNum");
                    editPhone.setText(phoneNum);
                    break;
                case STATUS_BINDMAIL:
                    String mail = dateMap.get("mail");
                    editMail.setText(mail);
                    break;
            }
        } else {
            switch (bindHolder.LOGIN_STATUS) {
                // On the first showing, only bind-mail mode prefills the mail field, using the
                // email argument.
                case STATUS_BINDMAIL:
                    editMail.setText(email);
                    break;
            }
        }
        super.onResume();
    }

    /**
     * 页面暂停时，保存登录状态和输入内容
     */
    @Override
    public void onPause() {
        // A fresh map is made on each pause, holding only the current mode's field: the phone for
        // modes 0 and 2, the mail for modes 1 and 3.
        dateMap = new HashMap<>();
        switch (bindHolder.LOGIN_STATUS) {
            case STATUS_LOGINBYPHONE:
            case STATUS_BINDPHONE:
                String phoneNum = editPhone.getText().toString();
                dateMap.put("phoneNum", phoneNum);
                break;
            case STATUS_LOGINBYMAIL:
            case STATUS_BINDMAIL:
                String mail = editMail.getText().toString();
                dateMap.put("mail", mail);
                break;
        }
        // Copies the holder's mode, which may have changed through setData, so the next onResume
        // restores it.
        LOGIN_STATUS = bindHolder.LOGIN_STATUS;
        super.onPause();
    }
}
