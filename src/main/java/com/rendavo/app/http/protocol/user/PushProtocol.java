/*
 * Sends a POST to "v1.0/user/devicetoken" and uses the reply only for its status envelope. The
 * String type parameter never receives a DataInfo from this class.
 */
package com.rendavo.app.http.protocol.user;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class PushProtocol extends BaseAsynProtocol<String>{


    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/devicetoken";
    }

    @Override
    protected BaseInfo<String> dataParseFromJson(BaseInfo<String> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code)
            {
                case "200":
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo=null;
        }
        return baseInfo;
    }
}
