/*
 * Configures one delete-project request for the BaseAsynProtocol base. It supplies request method
 * 1, a URI carrying the inherited id, and a parser that passes the response wrapper through.
 */
package com.rendavo.app.http.protocol.user.resume.project;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserProjectDeleteProtocol extends BaseAsynProtocol<UserProjectInfo> {

    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        // The id is read when the URI is built, so id 42 gives v1.0/resume/userproject/delete/42.
        return String.format("v1.0/resume/userproject/delete/%s",getId());
    }

    @Override
    protected BaseInfo<UserProjectInfo> dataParseFromJson(BaseInfo<UserProjectInfo> baseInfo, JSONObject dataJsonObject) {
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
