/*
 * Configures one modify-publication request for the BaseAsynProtocol base. It supplies request
 * method 1, a fixed URI without an id, and a parser that passes the response wrapper through.
 */
package com.rendavo.app.http.protocol.user.resume.publication;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublicationModifyProtocol extends BaseAsynProtocol<UserPublication> {

    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/resume/userpublication/modify";
    }

    @Override
    protected BaseInfo<UserPublication> dataParseFromJson(BaseInfo<UserPublication> baseInfo, JSONObject dataJsonObject) {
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
