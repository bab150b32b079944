/*
 * Turns a parsed server reply into one of the state constants. The state depends on the reply's
 * code. Along the way the method may act on the UI: it can show a toast, log the user out and send
 * them to login, or open a web page. check is the only method, and callers need only compare its
 * result with STATE_SUCCEED.
 */
package com.rendavo.app.http.LoadResult;

import com.rendavo.app.R;
import com.rendavo.app.bean.WebUrlInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.List;

public class LoadResult {
    public static final int STATE_UNLOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4;
    public static final int STATE_SUCCEED = 5;


    /**
     * Returns only STATE_SUCCEED or STATE_ERROR, and the other constants are never produced here.
     * A null reply means the network or parsing failed, so a generic network toast is shown.
     */
    public static int check(BaseInfo information) {
        int state;
        if (information == null) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
            state = STATE_ERROR;
        } else if (information.getCode().equals("200")) {
            state = STATE_SUCCEED;
        } else if (information.getCode().equals("401")) {    //未授权，重新登录
            UIUtils.logOut();
            UIUtils.tendToLogin();
            state = STATE_ERROR;
        } else if (information.getCode().equals("402")) { //返回h5地址
            // The raw BaseInfo is viewed as carrying a WebUrlInfo, matching how the protocol
            // parsers fill a "402" reply from data.h5Url.
            BaseInfo<WebUrlInfo> myData = information;
            DataInfo<WebUrlInfo> dadaInfo = myData.getDataInfo();
            String h5ur = dadaInfo == null ? null : dadaInfo.getInfo().getH5Url();
            if (!StringUtils.isEmpty(h5ur)) {
                IntentUtils.ToWebView(h5ur);
                // The foreground activity is finished only when a URL was found. With an empty or
                // missing URL the current screen stays and only the error state is returned.
                BaseActivity.getForegroundActivity().finish();
            }
            state = STATE_ERROR;
        } else {//其他响应码
            List<ErrorInfo> infos = information.getErrorinofs();
            if (infos != null && !infos.isEmpty()) {
                // Only the first server error message is shown. With a null or empty list nothing
                // is shown, but the state is still ERROR.
                UIUtils.showToastSafe(infos.get(0).getMessage());
            }
            state = STATE_ERROR;
        }
        return state;
    }
}
