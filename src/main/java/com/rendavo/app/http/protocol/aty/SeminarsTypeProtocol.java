/*
 * Loads the seminar type categories and each group's default type from v1.0/seminars/type using
 * GET. On "200" it builds a MooreTypeInfo from two arrays. rows supplies entries with id, name and
 * displayType, and defaultPages maps a groupType to a defaultSeminarTypeId. Any parse failure logs
 * only the exception message and returns null.
 */
package com.rendavo.app.http.protocol.aty;

import com.android.volley.Request;
import com.rendavo.app.bean.aty.DefaultPagesInfo;
import com.rendavo.app.bean.aty.MooreTypeInfo;
import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *活动类型分类
 */
public class SeminarsTypeProtocol extends BaseAsynProtocol<MooreTypeInfo> {


    @Override
    protected String getUri() {
        String uri = "v1.0/seminars/type";
        // The format string has no placeholders, so getId() and getType() do not change it and the
        // path is always "v1.0/seminars/type".
        uri = String.format(uri,getId(),getType());
        return uri;
    }
    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }
    @Override
    protected BaseInfo<MooreTypeInfo> dataParseFromJson(BaseInfo<MooreTypeInfo> baseInfo, JSONObject dataJsonObject) {

        try {

            String code = baseInfo.getCode();
            switch (code){
                case "200":

                    DataInfo<MooreTypeInfo> dataInfo = new DataInfo<MooreTypeInfo>();
                    MooreTypeInfo typeInfo=new MooreTypeInfo();
                    // Both lists keep the server's array order; an empty rows or defaultPages
                    // array gives an empty list, not null.
                    List<SeminarTypeInfo> seminarTypeInfo = new ArrayList<SeminarTypeInfo>();
                    // rows and defaultPages must both be arrays in the data; if either is absent,
                    // getJSONArray throws and the result is null.
                    JSONArray rows = dataJsonObject.getJSONArray("rows");
                    for (int i=0;i<rows.length();i++){
                        SeminarTypeInfo seminarType = new SeminarTypeInfo();
                        JSONObject seminarTypes = rows.getJSONObject(i);
                        seminarType.setId(seminarTypes.getInt("id"));
                        seminarType.setName(seminarTypes.getString("name"));
                        seminarType.setDisplayType(seminarTypes.getInt("displayType"));
                        seminarTypeInfo.add(seminarType);
                    }

                    ArrayList<DefaultPagesInfo> pagesInfoList = new ArrayList<DefaultPagesInfo>();
                    JSONArray defaultPages = dataJsonObject.getJSONArray("defaultPages");
                    for (int i=0;i<defaultPages.length();i++){

                        DefaultPagesInfo pagesInfo = new DefaultPagesInfo();
                        JSONObject defaultPage = defaultPages.getJSONObject(i);
                        pagesInfo.setGroupType(defaultPage.getInt("groupType"));
                        pagesInfo.setDefaultSeminarTypeId(defaultPage.getInt("defaultSeminarTypeId"));

                        pagesInfoList.add(pagesInfo);
                    }



                    // typeInfo is attached only after both arrays have parsed, so a bad entry in
                    // either array drops the whole result.
                    typeInfo.setSeminarTypeInfo(seminarTypeInfo);
                    typeInfo.setDefaultPages(pagesInfoList);
                    dataInfo.setInfo(typeInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }

        }catch (Exception e){
            // Only the message is logged here, at debug level, whereas the other protocols pass
            // the exception itself to LogUtils.e.
            LogUtils.d(e.getMessage());
            baseInfo=null;
        }
        return baseInfo;
    }
}
