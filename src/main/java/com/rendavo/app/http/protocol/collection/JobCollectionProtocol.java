/*
 * Sends a job-favorite request to "v1.0/user/favorite/job" and reports only the response code.
 * dataParseFromJson logs the code and returns the BaseInfo as received for every code, parsing
 * nothing from the body.
 */
package com.rendavo.app.http.protocol.collection;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 职位收藏
 */
public class JobCollectionProtocol extends BaseAsynProtocol {
    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/favorite/job";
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
            // A null code ends up here and makes the method return null.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
