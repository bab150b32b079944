/*
 * Fetches the extra detail for a seminar from v1.0/seminars/{id}/more through the synchronous
 * BaseSynProtocol base. The reply is parsed into a SeminarMoreInfo with three parts: a seminar
 * summary, its lecturer and its company. The three sub-objects are created and linked into the
 * tree before any JSON is read, so the reads below write straight into it. DataInfo is attached to
 * baseInfo only after all three nested objects have parsed, and any failure returns null instead.
 */
package com.rendavo.app.http.protocol.aty;

import com.android.volley.Request;
import com.rendavo.app.bean.aty.SeminarMoreInfo;
import com.rendavo.app.bean.aty.SimpleCompanyInfo;
import com.rendavo.app.bean.aty.SimpleLecturer;
import com.rendavo.app.bean.aty.SimpleSeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 *会议详情更多数据
 */
public class SeminarsMoreProtocol extends BaseSynProtocol<SeminarMoreInfo> {


    @Override
    protected String getUri() {
        String uri = "v1.0/seminars/%s/more";
        // getId() fills %s, so id 15 gives "v1.0/seminars/15/more".
        uri = String.format(uri, getId());
        return uri;
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected BaseInfo<SeminarMoreInfo> dataParseFromJson(BaseInfo<SeminarMoreInfo> baseInfo, JSONObject dataJsonObject) {
        try {

            String code = baseInfo.getCode();
            // Only "200" fills data; other codes return baseInfo unchanged, and a null code throws
            // in the switch and reaches the catch.
            switch (code){
                case "200":
                    DataInfo<SeminarMoreInfo> dataInfo = new DataInfo<SeminarMoreInfo>();
                    SeminarMoreInfo moreInfo=new SeminarMoreInfo();
                    dataInfo.setInfo(moreInfo);
                    SimpleSeminarInfo moreSeminarInfo = new SimpleSeminarInfo();
                    SimpleLecturer moreLecturer = new SimpleLecturer();
                    SimpleCompanyInfo moreCompanyInfo = new SimpleCompanyInfo();
                    // Linking before parsing means the tree is complete in shape even while its
                    // fields are still being read.
                    moreInfo.setSimpleSeminarInfo(moreSeminarInfo);
                    moreInfo.setSimpleLecturer(moreLecturer);
                    moreInfo.setSimpleCompanyInfo(moreCompanyInfo);
                    //简单会议信息
                    JSONObject moreSeminar = dataJsonObject.getJSONObject("simpleSeminar");
                    // simpleSeminar, simpleLecturer and simpleCompany must all be nested objects;
                    // a missing one, or any missing key inside them, throws JSONException.
                    moreSeminarInfo.setBriefIntroduction(moreSeminar.getString("briefIntroduction"));
                    moreSeminarInfo.setEndTime(moreSeminar.getString("endTime"));
                    moreSeminarInfo.setLecturerName(moreSeminar.getString("lecturerName"));
                    moreSeminarInfo.setSeminarId(moreSeminar.getInt("seminarId"));
                    moreSeminarInfo.setStartTime(moreSeminar.getString("startTime"));
                    moreSeminarInfo.setTimeStr(moreSeminar.getString("timeStr"));
                    //演讲人
                    JSONObject moreLecturers = dataJsonObject.getJSONObject("simpleLecturer");
                    moreLecturer.setAvatar(moreLecturers.getString("avatar"));
                    moreLecturer.setCompanyShortname(moreLecturers.getString("companyShortname"));
                    moreLecturer.setLecturerId(moreLecturers.getInt("lecturerId"));
                    moreLecturer.setLecturerName(moreLecturers.getString("lecturerName"));
                    moreLecturer.setPersonalProfile(moreLecturers.getString("personalProfile"));
                    moreLecturer.setTitle(moreLecturers.getString("title"));
                    moreLecturer.setLecturerLevel(moreLecturers.getInt("lecturerLevel"));
                    // simpleCompany is read last, so a failure here also discards the seminar and
                    // lecturer parts already filled, because baseInfo becomes null.
                    JSONObject moreCompany = dataJsonObject.getJSONObject("simpleCompany");
                    moreCompanyInfo.setCompanyId(moreCompany.getInt("companyId"));
                    moreCompanyInfo.setCompanyShortname(moreCompany.getString("companyShortname"));
                    moreCompanyInfo.setCompanyType(moreCompany.getInt("companyType"));
                    moreCompanyInfo.setShortDescription(moreCompany.getString("shortDescription"));

                    baseInfo.setDataInfo(dataInfo);

                    break;
            }

        }catch (Exception e){
            LogUtils.e(e);
            // Returning null rather than the half-filled baseInfo keeps callers from seeing data
            // without a DataInfo.
            baseInfo=null;
        }
        return baseInfo;
    }
}
