package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Stores a sent chat message (group or customer service) on the server.
 * The reply body is not read; callers see only the code.
 */
public class messageAddProtocol extends BaseAsynProtocol {

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        return "v1.0/messages/add";
    }

    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo, JSONObject dataJsonObject) {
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
