/*
 * Uploads a Bitmap and reads back the "avatar" value from the reply. load sends the image and file
 * name to the path from getUri through VolleyHelper.VolleyAsynJsonFilePost. It hands a JSON reply
 * to ParseFromJson and passes that result to the callback; on a Volley error the callback gets
 * null. dataParseFromJson fills a TUser with only "avatar" when the code is "200".
 */
package com.rendavo.app.http.protocol.user;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.http.request.VolleyHelper;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UploadAvatarProtocol extends BaseAsynProtocol<TUser> {


    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/info/upload/avatar";
    }

    @Override
    protected BaseInfo<TUser> dataParseFromJson(BaseInfo<TUser> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code) {
                case "200":
                    DataInfo<TUser> dataInfo = new DataInfo<>();
                    TUser userInfo = new TUser();
                    userInfo.setAvatar(dataJsonObject.getString("avatar"));
                    dataInfo.setInfo(userInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

    /**
     * Returns before the upload finishes. callBack is invoked later from one of the two listeners
     * below.
     */
    public void load(final BaseAsynProtocol.ResultCallBack callBack, Bitmap bm, String fileName) {
        VolleyHelper.VolleyAsynJsonFilePost(getUri(), bm, fileName,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The response goes to ParseFromJson, and its return value is handed
                        // straight to the callback.
                        callBack.resultListener(ParseFromJson(response));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e(error);
                        // Errors are only logged and reach the callback as null, so callers must
                        // handle a null result.
                        callBack.resultListener(null);
                    }
                });
    }
}
