/*
 * Sends the accept action for one talent invitation and hands back the server reply carrying only
 * its code, since a 200 reply attaches no data.
 */
package com.rendavo.app.http.protocol.invitetalent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class InviteJobAcceptProtocol extends BaseAsynProtocol<String>{

    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        // With getId() returning 12 and getType() returning 3, the path becomes
        // v1.0/invitetalent/12/3/accept.
        return String.format("v1.0/invitetalent/%s/%s/accept",getId(),getType());
    }

    @Override
    protected BaseInfo<String> dataParseFromJson(BaseInfo<String> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()){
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
