/*
 * Synchronously asks for the VIP seminar to show, reading a "has" flag and, when it is true, one
 * "entity" object mapped onto SeminarInfo. The path is fixed, so getId() plays no part in this
 * request. For code "200" the result always carries a SeminarInfo, which stays blank when "has" is
 * false. Any exception is logged and turns the result into null.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class SeminarVIPListSynProtocol extends BaseSynProtocol<SeminarInfo> {

    @Override
    protected int getRequestMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    protected String getUri() {
        // No id placeholder is used, so the same path is requested whatever id the base holds.
        return "v1.0/seminars/vip/show";
    }

    @Override
    protected BaseInfo<SeminarInfo> dataParseFromJson(BaseInfo<SeminarInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200":
                    DataInfo<SeminarInfo> dataInfo = new DataInfo<>();
                    // "has" must be present even when there is no entity, or getBoolean throws and
                    // the result becomes null.
                    dataInfo.setHas(dataJsonObject.getBoolean("has"));
                    // The SeminarInfo is created before the check, so for code "200" the info is
                    // never null. Callers must test isHas() to tell a real entity from an empty
                    // object.
                    SeminarInfo seminarInfo = new SeminarInfo();
                    if (dataInfo.isHas()) {
                        // "entity" is read only when "has" is true, so the server may leave it out
                        // otherwise. When it is read, every field below must be present or the
                        // parse fails.
                        JSONObject object = dataJsonObject.getJSONObject("entity");
                        seminarInfo.setLecturerId(object.getInt("lecturerId"));
                        seminarInfo.setLecturerAvatar(object.getString("lecturerAvatar"));
                        seminarInfo.setLecturerName(object.getString("lecturerName"));
                        seminarInfo.setLecturerTitle(object.getString("lecturerTitle"));
                        seminarInfo.setSeminarStatus(object.getInt("seminarStatus"));
                        seminarInfo.setSeminarPreImgAddr(object.getString("seminarPreImgAddr"));
                        seminarInfo.setSeminarType(object.getInt("seminarType"));
                        seminarInfo.setSeminarStartTime(object.getString("seminarStartTime"));
                        seminarInfo.setSeminarJoinAmt(object.getInt("seminarJoinAmt"));
                        seminarInfo.setSeminarId(object.getInt("seminarId"));
                        seminarInfo.setCompanyName(object.getString("companyName"));
                        seminarInfo.setLecturerLevel(object.getInt("lecturerLevel"));
                        seminarInfo.setSeminarTitle(object.getString("seminarTitle"));
                        seminarInfo.setSeminarPreImgThumbAddr(object.getString("seminarPreImgThumbAddr"));
                        seminarInfo.setLiveStatus(object.getInt("liveStatus"));
                        seminarInfo.setCurrentViewingTime(object.getInt("currentViewingTime"));
                        seminarInfo.setMediaTime(object.getInt("mediaTime"));
                        seminarInfo.setIsCompleted(object.getInt("isCompleted"));
                        seminarInfo.setNum(object.getInt("num"));
                        seminarInfo.setType(object.getInt("type"));
                        seminarInfo.setPaytype(object.getInt("payType"));
                        seminarInfo.setPrice(object.getInt("price"));
                        seminarInfo.setCostPrice(object.getInt("costPrice"));
                    }
                    // When "has" is false, the empty SeminarInfo is still attached, together with
                    // the false flag.
                    dataInfo.setInfo(seminarInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Failure is reported as null, so callers check for null before reading isHas() or the
            // info.
            baseInfo = null;
        }
        return baseInfo;
    }

}
