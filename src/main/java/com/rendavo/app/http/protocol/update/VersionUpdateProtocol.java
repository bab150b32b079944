/*
 * Issues a GET to "v1.0/version/best" and turns the reply's data object into a VersionInfo holding
 * the app URL, version number and enforce flag. The base protocol takes the method and path from
 * the two overrides. dataParseFromJson fills the result only when the status code is "200". Any
 * other code leaves the envelope without data, and any exception yields null.
 */
package com.rendavo.app.http.protocol.update;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.update.VersionInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class VersionUpdateProtocol extends BaseAsynProtocol<VersionInfo>{


    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUri() {
        return "v1.0/version/best";
    }

    @Override
    protected BaseInfo<VersionInfo> dataParseFromJson(BaseInfo<VersionInfo> baseInfo, JSONObject dataJsonObject) {
        // A null code makes the String switch throw. So do a missing key and a non-integer
        // "version" or "enforce". Each of these is logged and turns the whole result into null.
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code)
            {
                case "200":
                    DataInfo<VersionInfo> dataInfo=new DataInfo<>();
                    VersionInfo info=new VersionInfo();
                    info.setAppUrl(dataJsonObject.getString("appUrl"));
                    info.setVersion(dataJsonObject.getInt("version"));
                    info.setEnforce(dataJsonObject.getInt("enforce"));
                    dataInfo.setInfo(info);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo=null;
        }
        return baseInfo;
    }
}
