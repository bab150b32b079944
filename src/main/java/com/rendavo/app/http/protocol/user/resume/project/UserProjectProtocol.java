/*
 * Fetches one project entry by id. The BaseAsynProtocol base uses request method 0 and this
 * id-bearing URI, then calls dataParseFromJson. That method turns a code-200 data object into a
 * UserProjectInfo, wrapped in a DataInfo on baseInfo. Other codes leave baseInfo without data.
 */
package com.rendavo.app.http.protocol.user.resume.project;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserProjectProtocol extends BaseAsynProtocol<UserProjectInfo> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Inherited id 15 gives v1.0/resume/userproject/15.
        return String.format("v1.0/resume/userproject/%s",getId());
    }

    @Override
    protected BaseInfo<UserProjectInfo> dataParseFromJson(BaseInfo<UserProjectInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the string switch throw, which is logged and returns null.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<UserProjectInfo> dataInfo=new DataInfo<UserProjectInfo>();
                    UserProjectInfo userProjectInfo = new UserProjectInfo();
                    dataInfo.setInfo(userProjectInfo);
                    // The id is read with getLong here, while the honor and publication fetches
                    // read it with getInt. A missing key in this or any later field throws
                    // JSONException, so null is returned and no DataInfo is attached.
                    userProjectInfo.setId(dataJsonObject.getLong("id"));
                    userProjectInfo.setDescription(dataJsonObject.getString("description"));
                    userProjectInfo.setFinishTime(dataJsonObject.getString("finishTime"));
                    userProjectInfo.setJobTitle(dataJsonObject.getString("jobTitle"));
                    userProjectInfo.setStartTime(dataJsonObject.getString("startTime"));
                    userProjectInfo.setTitle(dataJsonObject.getString("title"));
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
