// Stand-in for UMeng share's com.umeng.socialize.UMShareAPI (not served). Shares complete through
// onActivityResult. getPlatformInfo is a sign-in service stand-in with no real accounts: the
// account is the one named by the system property stub.social.user (openid = unionid = name);
// without it the platform app counts as not installed (error 2008, as the real SDK reports).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    static final int REQUEST_SHARE = 10103;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();
    ShareAction pending;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String user = System.getProperty("stub.social.user");
        if (user == null || user.isEmpty()) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("错误码：2008 错误信息：没有安装应用"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", user);
        data.put("unionid", user);
        data.put("name", user);
        data.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE && pending != null) {
            ShareAction action = pending;
            pending = null;
            action.finish(resultCode);
        }
    }
}
