/*
 * Fetches the seminars that belong to one topic through the asynchronous protocol base and turns
 * the JSON reply into a list of SeminarInfo. The base class gets three hooks from this class: a
 * request method code, a URI built from getId(), and dataParseFromJson. The parse hook fills
 * baseInfo only when its code is "200". Any parse failure is logged and reported by returning
 * null, never a partial list.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeminarListTopicAsynProtocol extends BaseAsynProtocol<List<SeminarInfo>> {

    @Override
    protected int getRequestMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    protected String getUri() {
        String format = "v1.0/topic/%s/seminars";
        // getId() fills the single %s placeholder, so an id of 42 gives "v1.0/topic/42/seminars".
        String uri = String.format(format, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<SeminarInfo>> dataParseFromJson(BaseInfo<List<SeminarInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // A null code makes the string switch throw a NullPointerException, which the catch
            // below turns into a null return. Any code other than "200" returns baseInfo with no
            // data attached by this method.
            switch (code) {
                case "200":
                    DataInfo<List<SeminarInfo>> dataInfo = new DataInfo<>();
                    List<SeminarInfo> list = new ArrayList<>();
                    SeminarInfo seminarInfo;
                    // getJSONArray throws if "seminars" is missing or is not an array. An empty
                    // array still yields an empty list, and that list is attached to baseInfo.
                    JSONArray array = dataJsonObject.getJSONArray("seminars");
                    for (int i = 0; i < array.length(); i++) {
                        seminarInfo = new SeminarInfo();
                        JSONObject object = array.getJSONObject(i);
                        // Every key is read with a strict getter, so one missing or wrongly typed
                        // field in any element stops the whole parse and discards the items
                        // already built.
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
                        // The JSON key is "payType" while the setter is spelled setPaytype;
                        // renaming either side means updating this line.
                        seminarInfo.setPaytype(object.getInt("payType"));
                        seminarInfo.setPrice(object.getInt("price"));
                        seminarInfo.setCostPrice(object.getInt("costPrice"));
                        list.add(seminarInfo);
                    }
                    // The list is attached only after every element has parsed, so callers never
                    // see a half-filled list.
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Returning null is the failure signal for this hook, so callers must handle a null
            // result as well as a non-200 code.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

}
