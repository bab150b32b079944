/*
 * Sends the reject action for one talent invitation. The reply is returned with its code alone: a
 * 200 reply attaches no data, and other codes are passed through as they are.
 */
package com.rendavo.app.http.protocol.invitetalent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class InviteJobRejectProtocol extends BaseAsynProtocol<String>{
    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        // Id 12 and type 3 give v1.0/invitetalent/12/3/reject.
        return String.format("v1.0/invitetalent/%s/%s/reject",getId(),getType());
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
