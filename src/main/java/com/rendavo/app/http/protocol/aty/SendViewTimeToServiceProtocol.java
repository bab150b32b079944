/*
 * Posts a viewing-time record to v1.0/seminars/viewingtime using the raw BaseAsynProtocol type.
 * The reply carries nothing to parse, so dataParseFromJson only logs the code and returns
 * baseInfo, or null if reading it throws.
 */
package com.rendavo.app.http.protocol.aty;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 *
 * 播放观看页面时间记录
 */

public class SendViewTimeToServiceProtocol extends BaseAsynProtocol {


    @Override
    protected String getUri() {
        // The path has no id placeholder, unlike the other seminar protocols.
        return "v1.0/seminars/viewingtime";
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }



    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo, JSONObject dataJsonObject) {

        try {

             // A null baseInfo makes getCode throw, and the catch returns null.
             String   code=baseInfo.getCode();
            LogUtils.d(code);
            switch (code){
                // The "200" case does nothing, so every code leads to the same return of baseInfo.
                case "200":

                    break;
            }

        }catch (Exception e){
            LogUtils.e(e);
            baseInfo=null;
        }

        return baseInfo;
    }


}
