package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Deletes the @-messages of the seminars in param seminarIds (JSON array).
 * The reply body is not read; callers see only the code.
 */
public class atMsgDeletebatchProtocol extends BaseAsynProtocol<String> {

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return "v1.0/messages/at/deletebatch";
    }

    @Override
    protected BaseInfo<String> dataParseFromJson(BaseInfo<String> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code) {
                case "200":
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
