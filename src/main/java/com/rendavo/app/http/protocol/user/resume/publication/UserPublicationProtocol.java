/*
 * Fetches one publication entry by id. The BaseAsynProtocol base uses request method 0 and this
 * id-bearing URI, then calls dataParseFromJson. That method turns a code-200 data object into a
 * UserPublication, wrapped in a DataInfo on baseInfo. Other codes return baseInfo without data.
 */
package com.rendavo.app.http.protocol.user.resume.publication;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublicationProtocol extends BaseAsynProtocol<UserPublication> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Inherited id 3 gives v1.0/resume/userpublication/3.
        return String.format("v1.0/resume/userpublication/%s",getId());
    }

    @Override
    protected BaseInfo<UserPublication> dataParseFromJson(BaseInfo<UserPublication> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the string switch throw. That, like any missing key read below, is
            // logged and returns null.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<UserPublication> dataInfo=new DataInfo<UserPublication>();
                    UserPublication userPublication = new UserPublication();
                    // The info is attached to dataInfo before its fields are filled, which works
                    // because the same object is updated afterwards. baseInfo sees dataInfo only
                    // after every field has parsed.
                    dataInfo.setInfo(userPublication);
                    userPublication.setId(dataJsonObject.getInt("id"));
                    userPublication.setTitle(dataJsonObject.getString("title"));
                    userPublication.setPatentOfficeLocation(dataJsonObject.getString("patentOfficeLocation"));
                    // publishStatus is kept as the raw int from the response, while the fields
                    // around it are read as strings.
                    userPublication.setPublishStatus(dataJsonObject.getInt("publishStatus"));
                    userPublication.setPatentNo(dataJsonObject.getString("patentNo"));
                    userPublication.setAuthors(dataJsonObject.getString("authors"));
                    userPublication.setLink(dataJsonObject.getString("link"));
                    userPublication.setPublishTime(dataJsonObject.getString("publishTime"));
                    userPublication.setDescription(dataJsonObject.getString("description"));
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
