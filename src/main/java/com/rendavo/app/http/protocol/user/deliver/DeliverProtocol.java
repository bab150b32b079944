/*
 * Declares the request for submitting a resume delivery, using method value 1 where the other
 * protocols in this package use 0. Like DeliverCheckProtocol, it leaves the data object unread. A
 * "200" code attaches nothing, so success shows only in the returned envelope's code, and an
 * exception returns null.
 */
package com.rendavo.app.http.protocol.user.deliver;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Description: 投递简历
 */
public class DeliverProtocol extends BaseAsynProtocol<String> {
    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/resume/deliver/v1.1";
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
