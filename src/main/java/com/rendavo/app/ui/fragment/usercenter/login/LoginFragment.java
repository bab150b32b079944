/*
 * Drives the login screen. It builds a bar-topped layout around a LoginHolder form, and one
 * onClick routes every click to phone, email, WeChat, bind and register requests sent through
 * protocol objects whose callbacks act only on STATE_SUCCEED. Each request first passes a validate
 * method that toasts the first bad field and returns a validateResult; its getParams index picks
 * the request body. Login, register and WeChat successes save the returned jwt in AppPreference.
 * The parse methods then either log the user in through ImplUserService and call
 * completeBasicInfo, or switch LoginActivity to a bind fragment with LOGIN_STATUS and userInfo in
 * a Bundle. onPause saves the typed account and the form mode, and onResume restores them.
 */
package com.rendavo.app.ui.fragment.usercenter.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.login.PhoneBindInfo;
import com.rendavo.app.http.LoadResult.LoadResult;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.protocol.user.BindMailProtocol;
import com.rendavo.app.http.protocol.user.BindPhoneProtocol;
import com.rendavo.app.http.protocol.user.BindWeChatProtocol;
import com.rendavo.app.http.protocol.user.LoginProtocol;
import com.rendavo.app.http.protocol.user.RegisterProtocol;
import com.rendavo.app.http.protocol.user.SendCodeProtocol;
import com.rendavo.app.service.ImplService.ImplUserService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;
import com.rendavo.app.ui.fragment.BaseBarFragment;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.ui.holder.usercenter.login.LoginHolder;
import com.rendavo.app.ui.widget.CombineLayout.LoginCombineLayout;
import com.rendavo.app.util.AlertDialogUtils;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.MooreValidator;
import com.rendavo.app.util.UIUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginFragment extends BaseBarFragment implements View.OnClickListener {
    /**
     * The four inputs are the EditText inside each LoginCombineLayout, looked up once in initView.
     * The validators, onPause and onResume read and write these fields directly.
     */
    private EditText editPhone;
    private EditText editVerificate;
    private EditText editMail;
    private EditText editSecret;
    /**
     * Holds the account text saved in onPause, under key phoneNum or mail depending on the form
     * mode. It is null until the first pause, so the first onResume restores nothing.
     */
    private Map<String, String> dateMap;
    private BarHolder barHolder;
    private LoginHolder loginHolder;
    private ImplUserService implUserService;
    /**
     * Holds the form mode copied from loginHolder.LOGIN_STATUS in onPause and passed back to
     * setData in onResume. It starts at 0, which onClick treats as phone login.
     */
    private int status = 0;
    /**
     * Set only by parseFromMail and parseFromWeiXin when the account has no valid mobile.
     * parsePhoneBind later logs this user in when the bind needs no confirmation.
     */
    private TUser userInfo;

    /**
     * The inflater and container are not used, because initView builds mRootView itself. initView
     * must run before initEvent, since initEvent uses the loginHolder created there.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        initEvent();
        // The service is used only by the parse methods, which run from request callbacks started
        // by clicks.
        implUserService = new ImplUserService();
        return mRootView;
    }

    /**
     * Inflates the shared transparent-bar frame, fills fl_bar via initBarFragment and takes its
     * holder, then puts the LoginHolder form into fl_content with setContview. The combine-layout
     * lookups below only find their views after that form is attached.
     */
    private void initView() {
        mRootView = UIUtils.inflate(R.layout.fragment_base_transparentbar);
        //初始化当前布局
        //layout
        fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        //初始化BAR
        initBarFragment();
        barHolder = getBar();
        //outlayout
        loginHolder = new LoginHolder();
        //进行组件接入
        setContview(loginHolder.getRootView());
        // These lookups go through mRootView, so the ids must belong to the LoginHolder view added
        // just above. A missing id would leave a null and make the getEdit calls throw.
        LoginCombineLayout lcl_phone = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_phone);
        LoginCombineLayout lcl_verification_code = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_verification_code);
        LoginCombineLayout lcl_mail = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_mail);
        LoginCombineLayout lcl_secret = (LoginCombineLayout) mRootView.findViewById(R.id.lcl_secret);

        editPhone = lcl_phone.getEdit();
        editVerificate = lcl_verification_code.getEdit();
        editMail = lcl_mail.getEdit();
        editSecret = lcl_secret.getEdit();
    }


    /**
     * bar布局设计
     */
    @Override
    public void setBar() {
        //BAR left
        barHolder.setBackButtonVisibility(View.VISIBLE);//可见
        //BAR right
        barHolder.setOperateVisibility(View.GONE);//不可见
        // Back on the bar closes the whole host activity through finish below, not just this
        // fragment.
        barHolder.setBackClickListener(new BarHolder.BackClickListener() {
            @Override
            public void BackClick() {
                finish();
            }
        });
        barHolder.setBackTranslucent();
        // Looks up fl_content again as a local and paints it with the login background colour.
        FrameLayout fl_content = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        //背景色
        fl_content.setBackground(UIUtils.getDrawable(R.color.colorLoginBg));
        //bar布局
        FrameLayout fl_bar = (FrameLayout) mRootView.findViewById(R.id.fl_bar);
        // Clears the bar frame's margins and sets its height to aty_bar_height. The inner layout
        // below gets bar_height, so the frame and its row use separate dimens.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_bar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = UIUtils.getDimens(R.dimen.aty_bar_height);
        fl_bar.setLayoutParams(layoutParams);
        //BAR布局
        RelativeLayout innerLayout = barHolder.getInnerLayout();
        ViewGroup.LayoutParams layoutParams2 = innerLayout.getLayoutParams();
        layoutParams2.height = UIUtils.getDimens(R.dimen.bar_height);
        innerLayout.setLayoutParams(layoutParams2);
    }

    /**
     * 事件监听
     */
    private void initEvent() {
        // Registers this fragment as the click listener for the holder's views, which onClick then
        // tells apart by id.
        loginHolder.setOnClickListener(this);
    }

    /**
     * 结束所在的Activity
     */
    private void finish() {
        // Ends the host activity. It relies on getActivity() returning the activity, which is the
        // case only while the fragment is attached.
        getActivity().finish();
    }

    /**
     * 所有点击事件处理
     *
     * @param view
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            //忘记密码点击
            case R.id.tv_forgetpass:
                ((LoginActivity) getActivity()).switchFragment(1, null);
                break;
            //发送验证码
            case R.id.rl_phonecode:
                // The phone-code control requests code type 1, which disables the control instead
                // of starting a countdown. The tv_verificate link below uses type 0.
                getCode(1);
                break;
            //登录绑定按钮点击
            case R.id.login_bt:
                // The button's action depends on the form mode: 0 phone login, 1 email login, 2
                // phone bind, 3 email bind. Any other value does nothing.
                switch (loginHolder.LOGIN_STATUS) {
                    case 0:
                        //手机登陆
                        loginByPhone();
                        break;
                    case 1:
                        //邮箱登陆
                        loginByMail();
                        break;
                    case 2:
                        //手机绑定
                        bingPhone();
                        break;
                    case 3:
                        //邮箱绑定
                        bingMail();
                        break;
                }
                break;
            //微信登录
            case R.id.iv_weixin:
                WXLogin();
                break;
            //点击协议
            case R.id.tv_user_protocol:
                // Opens the user agreement in WebViewActivity, passing url and title as extras and
                // starting it from the foreground activity.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://wx.site.example/#!/useragreement");
                bundle.putString("title", "协议");
                Intent intent = new Intent(BaseActivity.getForegroundActivity(), WebViewActivity.class);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;
            //点击web邮箱登录
            case R.id.tv_logfromweb:
                // Switches the form to mode 1, the email login layout, so the next login_bt click
                // runs loginByMail.
                loginHolder.setData(1);
                break;
            //点击验证码
            case R.id.tv_verificate:
                getCode(0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Lets the holder release its resources before the base class tears the view down.
        loginHolder.recycle();
        super.onDestroyView();
    }


    /**
     * 获取验证码
     *
     * @param type 验证码类型，0 时开始倒计时
     */
    public void getCode(int type) {
        SendCodeProtocol sendCodeProtocol = new SendCodeProtocol();
        String phoneNum = editPhone.getText().toString();
        // An invalid number only shows a toast. No request is sent and the control's state is left
        // as it was.
        if (!MooreValidator.isMobile(phoneNum)) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_phonenum));
        } else {
            // Type 0 starts the holder countdown, and any other type makes the phone-code view
            // unclickable. Both happen before the request is sent, and the callback below does not
            // undo them.
            if (type == 0) {
                loginHolder.startCountDown();
            } else {
                loginHolder.setPhoneCodeUnclickable();
            }
            // The body is the mobile plus the numeric type, for example mobile set to the typed
            // number and type 0.
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phoneNum);
            map.put("type", type);
            sendCodeProtocol.setParames(map);
            sendCodeProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    // Only a successful send is handled, with a toast. Every other result is
                    // ignored here.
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

    /**
     * *****************************************************************登录的相关请求
     * 手机登录
     */
    private void loginByPhone() {
        // When the flag is false, validatePhone has already shown the toast, so nothing else
        // happens.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            //手机号经过校验
            LoginProtocol loginProtocol = new LoginProtocol();
            // Index 0 makes the body mobile and code.
            loginProtocol.setParames(result.getParams(0));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            // The raw BaseInfo is assigned to BaseInfo<TUser> as an unchecked
                            // conversion. This assumes the login response carries a TUser.
                            BaseInfo<TUser> myBaseInfo = baseInfo;
                            TUser userInfo = myBaseInfo.getDataInfo().getInfo();
                            // The jwt is saved before parseFromPhon runs. It is therefore stored
                            // even when the user is next sent to register or to bind an email
                            // rather than being logged in.
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            parseFromPhon(userInfo);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Routes a phone-side result. A valid mobile logs the user in and continues to
     * completeBasicInfo; otherwise a dialog offers to register with this phone or to bind an
     * existing email account. bingMail also ends here after a successful email bind.
     */
    private void parseFromPhon(TUser userInfo) {
        //登录后判断用户是否绑定了手机号以及是否完善了信息
        if (userInfo.getMobileValid()) {
            //存在手机号
            userInfo.getCompleteBasicInfo();
            // The user is logged in before completeBasicInfo decides whether to finish the
            // activity or open the info fragments.
            implUserService.LogIn(userInfo);
            completeBasicInfo(userInfo);
        } else {
            //不存在手机号
            parsePhoneAlert(userInfo);
        }
    }

    /**
     * 手机登录后的邮箱判断
     *
     * @param userInfo 根据用户的信息
     */
    private void parsePhoneAlert(TUser userInfo) {
        String title = UIUtils.getString(R.string.login_bindmail_toast_title);
        String contenttemp = UIUtils.getString(R.string.login_bindmail_toast_content);
        // Formats the user's full name into the login_bindmail_toast_content template.
        String content = String.format(contenttemp, userInfo.getFullname());
        String leftstr = UIUtils.getString(R.string.login_bindmail_toast_left);
        String rightstr = UIUtils.getString(R.string.login_bindmail_toast_right);
        // The operate button does nothing. content1 registers with the phone and code still in the
        // form. content2 opens fragment 2 in mode 3, with the account email prefilled and the user
        // attached.
        AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
            @Override
            public void operateClickListener(AlertDialog dialog) {

            }

            @Override
            public void content1ClickListener(AlertDialog dialog) {
                //直接注册
                //注册并绑定手机号
                registerByPhone();
                // The dialog is cancelled right after the request starts, without waiting for its
                // result.
                dialog.cancel();
            }

            @Override
            public void content2ClickListener(AlertDialog dialog) {
                Bundle bundle = new Bundle();
                bundle.putInt("LOGIN_STATUS", 3);
                bundle.putString("email", userInfo.getEmail());
                bundle.putSerializable("userInfo", userInfo);
                ((LoginActivity) getActivity()).switchFragment(2, bundle);
                dialog.cancel();
            }
        });
    }


    /**
     * 手机注册
     */
    private void registerByPhone() {
        // Reads and validates the phone and code again from the form at click time. An invalid
        // form stops the registration with a toast.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            //手机号经过校验
            RegisterProtocol loginProtocol = new RegisterProtocol();
            loginProtocol.setParames(result.getParams(0));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<TUser> myBaseInfo = baseInfo;
                            TUser userInfo = myBaseInfo.getDataInfo().getInfo();
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            parseFromPhon(userInfo);
                            break;
                    }
                }
            });
        }
    }


    /**
     * 邮箱登录
     */
    private void loginByMail() {
        validateResult result = validateMail();
        if (result.isFlag()) {
            //邮箱经过校验
            LoginProtocol loginProtocol = new LoginProtocol();
            // Index 1 sends email and password.
            loginProtocol.setParames(result.getParams(1));
            loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<TUser> myBaseInfo = baseInfo;
                            TUser userInfo = myBaseInfo.getDataInfo().getInfo();
                            AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                            // Email logins route through parseFromMail, which asks for a phone
                            // bind instead of offering registration.
                            parseFromMail(userInfo);
                            break;
                    }
                }
            });
        }
    }


    /**
     * A user with a valid mobile is logged in. Otherwise the user is kept in the field, and
     * fragment 2 opens in mode 2, the phone bind form, with the user serialized into the bundle.
     */
    private void parseFromMail(TUser userInfo) {
        //登录后判断用户是否绑定了手机号以及是否完善了信息
        if (userInfo.getMobileValid()) {
            //存在手机号
            implUserService.LogIn(userInfo);
            completeBasicInfo(userInfo);
        } else {
            this.userInfo = userInfo;
            Bundle bundle = new Bundle();
            bundle.putInt("LOGIN_STATUS", 2);
            bundle.putSerializable("userInfo", userInfo);
            ((LoginActivity) getActivity()).switchFragment(2, bundle);
        }
    }

    /**
     * 手机绑定
     */
    private void bingPhone() {
        // Uses the phone and code fields. A success returns a PhoneBindInfo rather than a user.
        validateResult result = validatePhone();
        if (result.isFlag()) {
            BindPhoneProtocol bindPhoneProtocol = new BindPhoneProtocol();
            bindPhoneProtocol.setParames(result.getParams(0));
            bindPhoneProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<PhoneBindInfo> info = baseInfo;
                            PhoneBindInfo bindinfo = info.getDataInfo().getInfo();
                            parsePhoneBind(bindinfo);
                            break;
                    }
                }
            });
        }
    }

    /**
     * When the server asks for confirmation, a dialog lets the user clear the phone and code or
     * retry loginByPhone with them. Otherwise the stored userInfo field is logged in and sent to
     * completeBasicInfo.
     */
    private void parsePhoneBind(PhoneBindInfo bindinfo) {
        Boolean needConfirm = bindinfo.getNeedConfirm();
        if (needConfirm) {
            String title = UIUtils.getString(R.string.login_bindnum_toast_title);
            String content = UIUtils.getString(R.string.login_bindnum_toast_content);
            String leftstr = UIUtils.getString(R.string.login_bindnum_toast_left);
            String rightstr = UIUtils.getString(R.string.login_bindnum_toast_right);
            AlertDialogUtils.alertBaseTwoBtWithTitleOut(title, content, leftstr, rightstr, new AlertDialogUtils.AlertDialogClickListener() {
                @Override
                public void operateClickListener(AlertDialog dialog) {

                }

                @Override
                public void content1ClickListener(AlertDialog dialog) {
                    // Clearing both fields lets the user enter a different number and code.
                    editPhone.setText("");
                    editVerificate.setText("");
                    dialog.cancel();
                }

                @Override
                public void content2ClickListener(AlertDialog dialog) {
                    // Repeats a phone login with the number and code still in the form.
                    loginByPhone();
                    dialog.cancel();
                }
            });
        } else {
            // Uses the user kept earlier by parseFromMail or parseFromWeiXin, not anything from
            // this response.
            implUserService.LogIn(userInfo);
            completeBasicInfo(userInfo);
        }
    }


    /**
     * 邮箱绑定
     */
    private void bingMail() {
        // Only the password is checked; the email is not read from the form here.
        validateResult result = validatePass();
        if (result.flag) {
            BindMailProtocol bindMailProtocol = new BindMailProtocol();
            // Index 2 sends only the password.
            bindMailProtocol.setParames(result.getParams(2));
            bindMailProtocol.load(new BaseAsynProtocol.ResultCallBack() {
                @Override
                public void resultListener(BaseInfo baseInfo) {
                    int result = LoadResult.check(baseInfo);
                    switch (result) {
                        case LoadResult.STATE_SUCCEED:
                            BaseInfo<TUser> myBaseInfo = baseInfo;
                            TUser userInfo = myBaseInfo.getDataInfo().getInfo();
                            // The bound account is routed like a phone login. A user who still has
                            // no valid mobile therefore gets the register-or-bind-email dialog
                            // again.
                            parseFromPhon(userInfo);
                            break;
                    }
                }
            });
        }
    }


    /****************************************************************校验相关
     * 验证手机号信息
     */
    private validateResult validatePhone() {
        // Starts as failed, so every early toast returns with the flag false.
        validateResult result = new validateResult();
        result.setFlag(false);
        String mobile = editPhone.getText().toString();
        String code = editVerificate.getText().toString();
        // The checks run in order and stop at the first failure, so at most one toast shows. For
        // example, a bad number with a good code toasts only the number message.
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

    /**
     * 验证邮箱以及密码信息
     */
    private validateResult validateMail() {

        validateResult result = new validateResult();
        result.setFlag(false);
        // The email format is checked before the password. The password is checked only for being
        // empty, not for length.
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

    /**
     * 验证密码信息
     */
    private validateResult validatePass() {

        validateResult result = new validateResult();
        result.setFlag(false);
        // Only emptiness is checked. An invalid password returns the flag false after the toast.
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
     * *********************************************************************登录成功后向流程判断
     */
    private void completeBasicInfo(TUser tUser) {
        // completeBasicInfo is a Boolean, and null counts as complete. Only an explicit false
        // leads to the info fragments.
        Boolean completeBasicInfo = tUser.getCompleteBasicInfo();
        int groupType = tUser.getGroupType();
        if (completeBasicInfo != null && !completeBasicInfo) {
            Bundle bundle = new Bundle();
            // Group types 1 and 2 both open fragment 4 with Recruit_Status set to the type, so
            // groupType 2 gives Recruit_Status 2. Any other type opens fragment 3 with no bundle.
            switch (groupType) {
                case 1:
                    bundle.putInt("Recruit_Status", groupType);
                    ((LoginActivity) getActivity()).switchFragment(4, bundle);
                    break;
                case 2:
                    bundle.putInt("Recruit_Status", groupType);
                    ((LoginActivity) getActivity()).switchFragment(4, bundle);
                    break;
                default:
                    ((LoginActivity) getActivity()).switchFragment(3, null);
            }
        } else {
            //已经完成了整个登陆、绑定、信息完善流程
            //直接结束
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }


    @Override
    public void onStart() {
        // Only delegates to the base class.
        super.onStart();
    }

    /**
     * 返回时恢复之前输入的账号信息
     */
    @Override
    public void onResume() {
        // setData(status) puts the form back in the mode saved by onPause before any text is
        // restored, so the switch below reads that mode. On the first resume, status is 0.
        loginHolder.setData(status);
        if (dateMap != null) {
            //存在数据传进
            switch (loginHolder.LOGIN_STATUS) {
                // Modes 0 and 2 share the phone field, and modes 1 and 3 share the email field,
                // matching how onPause keyed the text. For example, a pause in mode 3 stores mail,
                // and a resume in mode 3 writes it back to editMail.
                case 0:
                case 2:
                    String phoneNum = dateMap.get("phoneNum");
                    editPhone.setText(phoneNum);
                    break;
                case 1:
                case 3:
                    String mail = dateMap.get("mail");
                    editMail.setText(mail);
                    break;
            }
        }
        super.onResume();
    }

    /**
     * 离开时先记忆输入的账号信息，返回后进行恢复
     */
    @Override
    public void onPause() {
        // Each pause replaces the map with a new one, so only the current mode's field is kept.
        dateMap = new HashMap<>();
        switch (loginHolder.LOGIN_STATUS) {
            case 0:
            case 2:
                String phoneNum = editPhone.getText().toString();
                dateMap.put("phoneNum", phoneNum);
                break;
            case 1:
            case 3:
                String mail = editMail.getText().toString();
                dateMap.put("mail", mail);
                break;
        }
        // Saving the mode here lets onResume restore the same form layout before filling the text.
        status = loginHolder.LOGIN_STATUS;
        super.onPause();
    }

    /**
     * 微信登陆
     */
    private void WXLogin() {
        // Turns on need-auth-on-get-user-info, then asks the share SDK for the WeChat profile.
        // Results arrive in umAuthListener.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getActivity()).setShareConfig(config);
        UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
        umShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Shows a loading indicator on the foreground activity when authorization starts. The
     * complete, error and cancel callbacks each stop it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            BaseActivity.getForegroundActivity().LoadingStart();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the profile keys unionid, openid, name and iconurl. A missing key yields null,
            // which is put into the body as null.
            String unionId = data.get("unionid");        //微信用户unionid
            String openId = data.get("openid");         //微信用户openid
            String nickname = data.get("name");     //微信用户昵称
            String headimgurl = data.get("iconurl");    //微信用户头像

            Map<String, Object> map = new HashMap<>();
            map.put("unionId", unionId);
            map.put("openId", openId);
            map.put("nickname", nickname);
            map.put("headimgurl", headimgurl);

            // LoadingStop runs right after the request starts, not when the weChatLogin response
            // arrives.
            weChatLogin(map);
            BaseActivity.getForegroundActivity().LoadingStop();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Picks the toast by whether the error message text contains 2008. Any other error
            // shows the network-error toast.
            if (t.getMessage().toString().contains("2008")) {
                UIUtils.showToastSafe("您尚未安装微信");
            } else {
                UIUtils.showToastSafe("网络错误");
            }
            BaseActivity.getForegroundActivity().LoadingStop();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization only shows a toast and stops loading; no request is sent.
            UIUtils.showToastSafe("取消微信登录");
            BaseActivity.getForegroundActivity().LoadingStop();
        }
    };

    /**
     * 微信登录请求
     *
     * @param map
     */
    private void weChatLogin(Map<String, Object> map) {
        // Posts the WeChat profile to BindWeChatProtocol. A success saves the jwt and routes
        // through parseFromWeiXin.
        BindWeChatProtocol loginProtocol = new BindWeChatProtocol();
        loginProtocol.setParames(map);
        loginProtocol.load(new BaseAsynProtocol.ResultCallBack() {
            @Override
            public void resultListener(BaseInfo baseInfo) {
                int result = LoadResult.check(baseInfo);
                switch (result) {
                    case LoadResult.STATE_SUCCEED:
                        BaseInfo<TUser> myBaseInfo = baseInfo;
                        TUser userInfo = myBaseInfo.getDataInfo().getInfo();
                        AppPreference.setString(UIUtils.getString(R.string.apf_jwt), userInfo.getJwt());
                        parseFromWeiXin(userInfo);
                        break;
                }
            }
        });
    }


    /**
     * 微信登录设计逻辑，如果成功判断手机是否已经绑定，绑定则退出，未绑定进入绑定界面
     */
    private void parseFromWeiXin(TUser userInfo) {
        //登录后判断用户是否绑定了手机号以及是否完善了信息
        if (userInfo.getMobileValid()) {
            //存在手机号
            implUserService.LogIn(userInfo);
            completeBasicInfo(userInfo);
        } else {
            // Same routing as parseFromMail. With no valid mobile, the user is kept for
            // parsePhoneBind and sent to the phone bind form in mode 2.
            this.userInfo = userInfo;
            Bundle bundle = new Bundle();
            bundle.putInt("LOGIN_STATUS", 2);
            bundle.putSerializable("userInfo", userInfo);
            ((LoginActivity) getActivity()).switchFragment(2, bundle);
        }
    }


    /**
     * Carries the outcome of one validate call. flag says whether the form passed, and only the
     * fields that method checked are set.
     */
    class validateResult {
        //邮箱
        private String email;
        //密码
        private String password;
        //电话号码
        private String mobile;
        //验证码
        private String code;
        //是否正确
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
         * Builds the request body for an index: 0 gives mobile and code, 1 gives email and
         * password, and 2 gives the password only. Any other index returns an empty map. Unset
         * fields go in as null, so getParams(1) after validatePhone holds a null email and a null
         * password.
         */
        public Map<String, Object> getParams(int index) {
            Map<String, Object> map = new HashMap<>();
            switch (index) {
                //邮箱
                case 1:
                    map.put("email", email);
                    map.put("password", password);
                    break;
                //手机
                case 0:
                    map.put("mobile", mobile);
                    map.put("code", code);
                    break;
                //仅密码
                case 2:
                    map.put("password", password);
                    break;
            }
            return map;
        }
    }
}
