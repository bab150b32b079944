/*
 * Fetches one honor entry by id. The BaseAsynProtocol base uses request method 0 and the
 * id-bearing URI, then calls dataParseFromJson. On code 200 that method builds a UserHonor from
 * the data object and attaches it to baseInfo inside a DataInfo. Other codes return baseInfo with
 * no data attached.
 */
package com.rendavo.app.http.protocol.user.resume.honor;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserHonorProtocol extends BaseAsynProtocol<UserHonor> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Inherited id 7 gives v1.0/resume/honor/7.
        return String.format("v1.0/resume/honor/%s",getId());
    }

    @Override
    protected BaseInfo<UserHonor> dataParseFromJson(BaseInfo<UserHonor> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the string switch throw. That, like a missing key in any getInt or
            // getString below, is logged and yields null rather than a half-filled result.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<UserHonor> dataInfo=new DataInfo<UserHonor>();
                    UserHonor userHonor = new UserHonor();
                    // The UserHonor is linked to dataInfo before its fields are set. That works
                    // because the same object is filled afterwards. baseInfo only receives
                    // dataInfo once every field has parsed.
                    dataInfo.setInfo(userHonor);
                    userHonor.setId(dataJsonObject.getInt("id"));
                    userHonor.setTitle(dataJsonObject.getString("title"));
                    userHonor.setOccupation(dataJsonObject.getString("occupation"));
                    userHonor.setIssuer(dataJsonObject.getString("issuer"));
                    userHonor.setDescription(dataJsonObject.getString("description"));
                    userHonor.setLink(dataJsonObject.getString("link"));
                    userHonor.setPublishTime(dataJsonObject.getString("publishTime"));
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        }catch (Exception e){
            LogUtils.e(e);
            return null;
        }

        return baseInfo;
    }
}
