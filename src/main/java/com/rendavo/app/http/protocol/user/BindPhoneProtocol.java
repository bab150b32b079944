/*
 * Binds a mobile number with a POST to "v1.0/user/info/binding/mobile" and reads one flag from the
 * reply. On status "200", the boolean "needConfirm" goes into a PhoneBindInfo attached to the
 * envelope. Other codes return the envelope without data, and a missing or non-boolean flag makes
 * the method return null.
 */
package com.rendavo.app.http.protocol.user;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.login.PhoneBindInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class BindPhoneProtocol extends BaseAsynProtocol<PhoneBindInfo>{

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/info/binding/mobile";
    }

    @Override
    protected BaseInfo<PhoneBindInfo> dataParseFromJson(BaseInfo<PhoneBindInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code)
            {
                case "200":
                    DataInfo<PhoneBindInfo> dataInfo=new DataInfo<>();
                    PhoneBindInfo phoneBindInfo=new PhoneBindInfo();
                    phoneBindInfo.setNeedConfirm(dataJsonObject.getBoolean("needConfirm"));
                    dataInfo.setInfo(phoneBindInfo);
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
