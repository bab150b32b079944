/*
 * Configures one delete-honor request for the BaseAsynProtocol base. It supplies request method 1,
 * a URI ending in the inherited id, and a parser that passes the response wrapper through.
 */
package com.rendavo.app.http.protocol.user.resume.honor;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserHonorDeleteProtocol extends BaseAsynProtocol<UserHonor> {

    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        // getId() is read when the URI is built, so id 42 gives v1.0/resume/honor/delete/42.
        return String.format("v1.0/resume/honor/delete/%s",getId());
    }

    @Override
    protected BaseInfo<UserHonor> dataParseFromJson(BaseInfo<UserHonor> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {

            }
        }catch (Exception e){
            LogUtils.e(e);
            return null;
        }

        return baseInfo;
    }
}
