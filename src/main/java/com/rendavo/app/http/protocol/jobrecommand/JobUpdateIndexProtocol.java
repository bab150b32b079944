/*
 * Sends an update of the hot job recommendation index and returns the reply carrying only its
 * code, since a 200 reply adds no data and any exception yields null.
 */
package com.rendavo.app.http.protocol.jobrecommand;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 更新index
 */

public class JobUpdateIndexProtocol extends BaseAsynProtocol{
    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/recommend/hotJob/index/update";
    }

    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo, JSONObject dataJsonObject) {
        try {
            // Switching on a null String throws NullPointerException, which is caught below so
            // that the method returns null.
            String code=baseInfo.getCode();
            LogUtils.d(code);
            switch (code){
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
