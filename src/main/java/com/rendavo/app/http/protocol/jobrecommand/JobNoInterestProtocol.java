/*
 * Tells the server that a recommended hot job is of no interest and returns the reply carrying
 * only its code. The class uses the raw BaseInfo type, so no data type is bound, and any exception
 * yields null.
 */
package com.rendavo.app.http.protocol.jobrecommand;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 推荐职位不感兴趣
 */

public class JobNoInterestProtocol extends BaseAsynProtocol{
    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/recommend/hotJob/uninterested";
    }

    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo, JSONObject dataJsonObject) {
        try {
            // The code is logged before any branch, for every reply whatever its value.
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
