/*
 * Declares the request settings for the deliver-check endpoint and returns the envelope without
 * reading the data object. Even a "200" code attaches no DataInfo, so callers get only what
 * BaseInfo already carries. An exception, such as a null code in the switch, yields null.
 */
package com.rendavo.app.http.protocol.user.deliver;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Description: 投递检查
 */
public class DeliverCheckProtocol extends BaseAsynProtocol<String> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/resume/delivercheck/v1.1";
    }

    @Override
    protected BaseInfo<String> dataParseFromJson(BaseInfo<String> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200"://请求成功

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
