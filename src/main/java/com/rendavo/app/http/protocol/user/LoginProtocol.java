/*
 * Logs in with a POST to "v1.0/user/login" and turns a "200" reply into a TUser. The TUser carries
 * "jwt", the validation flags, the hx account fields, contact details and profile fields. It is
 * set on the envelope passed in, inside a new DataInfo. Other codes return the envelope without
 * data. The key-to-setter mapping matches BindMailProtocol and BindWeChatProtocol.
 */
package com.rendavo.app.http.protocol.user;

import com.android.volley.Request;
import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class LoginProtocol extends BaseAsynProtocol<TUser>{

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/login";
    }

    @Override
    protected BaseInfo<TUser> dataParseFromJson(BaseInfo<TUser> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code)
            {
                case "200":
                    DataInfo<TUser> dataInfo=new DataInfo<>();
                    TUser tUser=new TUser();
                    // The reads run in order and stop at the first failure. The TUser is attached
                    // only after all of them succeed, so a partly filled user never reaches the
                    // envelope.
                    tUser.setJwt(dataJsonObject.getString("jwt"));
                    tUser.setCompleteBasicInfo(dataJsonObject.getBoolean("completeBasicInfo"));
                    tUser.setMobileValid(dataJsonObject.getBoolean("mobileValid"));
                    tUser.setEmailValid(dataJsonObject.getBoolean("emailValid"));
                    tUser.setHxUsername(dataJsonObject.getString("hxUsername"));
                    tUser.setHxPassword(dataJsonObject.getString("hxPassword"));
                    tUser.setHxNickname(dataJsonObject.getString("hxNickname"));
                    // "userId" uses getLong, so IDs larger than an int are kept.
                    tUser.setUserId(dataJsonObject.getLong("userId"));
                    tUser.setMobile(dataJsonObject.getString("mobile"));
                    tUser.setEmail(dataJsonObject.getString("email"));
                    // "name" goes to setFullname, and "finishSchoolYear" goes to
                    // setFinshSchoolYear.
                    tUser.setFullname(dataJsonObject.getString("name"));
                    tUser.setSource(dataJsonObject.getString("source"));
                    tUser.setFinshSchoolYear(dataJsonObject.getString("finishSchoolYear"));
                    tUser.setResearchDirection(dataJsonObject.getString("researchDirection"));
                    tUser.setGroupType(dataJsonObject.getInt("groupType"));
                    dataInfo.setInfo(tUser);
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
