/*
 * Fetches one lecturer's profile together with that lecturer's seminars and turns the JSON payload
 * into a single LecturesInfo. getUri builds the path from getId() and getType(). dataParseFromJson
 * reads the status code from the BaseInfo it is given and, only for "200", fills a LecturesInfo
 * and its SeminarInfo list. It wraps the bean in a DataInfo and attaches that to the same BaseInfo
 * it returns.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LecturerProtocol extends BaseAsynProtocol<LecturesInfo> {
    @Override
    protected int getRequestMethod() {
        // Code 0 is returned by every protocol in this package except LikeProtocol and
        // NoLikeProtocol, which return 1.
        return 0;
    }

    @Override
    protected String getUri() {
        String formatStr = "v1.0/companys/lectures/%s/%s";
        // Both slots take the string form of getId() and getType(), in that order; for example id
        // 12 and type 3 give v1.0/companys/lectures/12/3, and a null value would appear as the
        // text null in the path.
        String uri = String.format(formatStr, getId(), getType());
        return uri;
    }

    @Override
    protected BaseInfo<LecturesInfo> dataParseFromJson(
            BaseInfo<LecturesInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // Switching on a String throws NullPointerException when the code is null; the catch
            // below turns that into a null return. Any code other than "200" skips parsing and
            // returns the BaseInfo unchanged, with no DataInfo attached.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<LecturesInfo> dataInfo = new DataInfo<LecturesInfo>();
                    LecturesInfo lecturesInfo = new LecturesInfo();
                    // Every read uses a throwing getter, so one missing or wrongly typed key
                    // aborts the whole parse and yields null rather than a partly filled bean.
                    lecturesInfo.setLecturerId(dataJsonObject.getInt("lecturerId"));
                    lecturesInfo.setLecturerName(dataJsonObject.getString("lecturerName"));
                    lecturesInfo.setLecturerAvatar(dataJsonObject.getString("lecturerAvatar"));
                    lecturesInfo.setLecturerTitle(dataJsonObject.getString("lecturerTitle"));
                    lecturesInfo.setLecturerLevel(dataJsonObject.getInt("lecturerLevel"));
                    lecturesInfo.setCompanyName(dataJsonObject.getString("companyName"));
                    lecturesInfo.setCompanyType(dataJsonObject.getInt("companyType"));
                    lecturesInfo.setLecturerProfile(dataJsonObject.getString("lecturerProfile"));
                    List<SeminarInfo> rows = new ArrayList<>();
                    // appSeminars must be present even when it has no entries; an empty array
                    // gives an empty list, not null.
                    JSONArray array = dataJsonObject.getJSONArray("appSeminars");
                    for (int j = 0; j < array.length(); j++) {
                        SeminarInfo seminarInfo = new SeminarInfo();
                        JSONObject jo = array.getJSONObject(j);
                        seminarInfo.setSeminarId(jo.getInt("seminarId"));
                        seminarInfo.setSeminarName(jo.getString("seminarName"));
                        seminarInfo.setSeminarType(jo.getInt("seminarType"));
                        seminarInfo.setSeminarStartTime(jo.getString("seminarStartTime"));
                        seminarInfo.setSeminarJoinAmt(jo.getInt("seminarJoinAmt"));
                        seminarInfo.setSeminarStatus(jo.getInt("seminarStatus"));
                        seminarInfo.setBriefIntroduction(jo.getString("briefIntroduction"));
                        seminarInfo.setSeminarEndTime(jo.getString("seminarEndTime"));
                        rows.add(seminarInfo);
                    }
                    // The seminar list is set on the lecturer before the lecturer goes into the
                    // DataInfo, and baseInfo is touched only after every field has parsed, so a
                    // failure leaves it without a half-built DataInfo.
                    lecturesInfo.setAppSeminars(rows);
                    dataInfo.setInfo(lecturesInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only the message is logged; the null return is what a caller gets for a malformed
            // "200" response.
            LogUtils.d(e.getMessage());
            return null;
        }
        return baseInfo;
    }
}
