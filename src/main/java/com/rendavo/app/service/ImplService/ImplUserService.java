/*
 * Handles what the app does when a user logs in, and reports whether one is logged in. LogIn
 * stores the user's account and chat fields in AppPreference. It then starts an asynchronous login
 * to the Hyphenate chat server and registers this device for push. hasLogin reads back only the
 * stored user id, so it depends on LogIn having run first.
 */
package com.rendavo.app.service.ImplService;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.rendavo.app.R;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.http.protocol.user.PushProtocol;
import com.rendavo.app.service.AbstractUserService;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.Device;
import com.rendavo.app.util.GrowingIoUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.Map;

public class ImplUserService extends AbstractUserService {

    @Override
    public void LogIn(TUser user) {
        // The success toast is shown before any storage or chat login, so it appears even if the
        // chat login later fails.
        UIUtils.showToastSafe(UIUtils.getString(R.string.toast_login_success));
        //设置用户信息
        AppPreference.setString(UIUtils.getString(R.string.apf_user_id), user.getUserId()+"");
        AppPreference.setString(UIUtils.getString(R.string.apf_jwt), user.getJwt());
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), user.getCompleteBasicInfo());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_soure), user.getSource());
        AppPreference.setInt(UIUtils.getString(R.string.apf_user_group_type), user.getGroupType());
        //保存登录环信的数据
        AppPreference.setString(UIUtils.getString(R.string.apf_user_name), user.getHxUsername());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_pass), user.getHxPassword());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_nickname), user.getHxNickname());

        //登录环信服务器
        EMClient.getInstance().login(user.getHxUsername(),user.getHxPassword(),new  EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only once the chat login has succeeded, on
                // the callback rather than the calling thread.
                EMClient.getInstance().groupManager().loadAllGroups();//加载群组
                EMClient.getInstance().chatManager().loadAllConversations();//加载对话
                LogUtils.d("登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login is only logged; the stored preferences written above are
                // kept.
                LogUtils.d("登录聊天服务器失败！");
            }
        });
        // This runs as soon as the chat login has been started, without waiting for its callback,
        // so push registration happens whatever the chat result.
        registerPush();//登录完成后，允许推送通知
        //绑定GrowingIO的用户登录信息
        GrowingIoUtils.setCS("-");
    }

    @Override
    public void LogOut() {

    }

    public boolean hasLogin(){
        // The default of "" means a device that has never stored an id counts as not logged in.
        String userid = AppPreference.getString(UIUtils.getString(R.string.apf_user_id), "");
        if(StringUtils.isEmpty(userid)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 推送注册
     */
    private void registerPush() {
        // The Umeng registration id is fetched using the current foreground activity as the
        // context.
        final String device_token = UmengRegistrar.getRegistrationId(BaseActivity.getForegroundActivity());
        PushProtocol localProtocol = new PushProtocol();
        Map<String,Object> params = new HashMap<>();

        Device localDevice = new Device();
        localDevice.init();
        // deviceId is read only after init() has filled the Device object.
        params.put("deviceId", localDevice.deviceId);
        params.put("token", device_token);
        // The os field is sent as the fixed string "1".
        params.put("os","1");
        localProtocol.setParames(params);
        // The request is started with a null argument, and its outcome is not examined here.
        localProtocol.load(null);
    }
}
