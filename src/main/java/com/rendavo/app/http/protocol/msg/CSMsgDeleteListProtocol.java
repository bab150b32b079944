package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.HxServiceInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Deletes the customer-service conversation of the group getId(); the reply names the service's
 * IM id so the caller can drop the local conversation too.
 */
public class CSMsgDeleteListProtocol extends BaseAsynProtocol<HxServiceInfo> {

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return String.format("v1.0/messages/cs/%s/delete", getId());
    }

    @Override
    protected BaseInfo<HxServiceInfo> dataParseFromJson(BaseInfo<HxServiceInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<HxServiceInfo> dataInfo = new DataInfo<HxServiceInfo>();
                    HxServiceInfo info = new HxServiceInfo();
                    info.setHxChatServiceId(dataJsonObject.getString("hxChatServiceId"));
                    dataInfo.setInfo(info);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
