/*
 * Fetches one page of the seminar list through the asynchronous base and parses it into a list of
 * SeminarInfo plus the cur and hasMore paging values. It shares the path and request code with
 * SeminarListProtocol but reads a narrower set of fields per row. A payload rejected there for a
 * missing extra field can still parse here.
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

public class SeminarListAsynProtocol extends BaseAsynProtocol<List<SeminarInfo>> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Same fixed path as SeminarListProtocol; getId() is not used.
        String uri = "v1.0/seminarss";
        return uri;
    }

    @Override
    protected BaseInfo<List<SeminarInfo>> dataParseFromJson(
            BaseInfo<List<SeminarInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<SeminarInfo>> dataInfo = new DataInfo<List<SeminarInfo>>();
                    // cur and hasMore are read before rows, so a missing paging key aborts the
                    // parse before any row is built; hasMore must be readable as a boolean.
                    dataInfo.setCur(dataJsonObject.getInt("cur"));
                    dataInfo.setHasMore(dataJsonObject.getBoolean("hasMore"));
                    List<SeminarInfo> rows = new ArrayList<>();
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int j = 0; j < array.length(); j++) {
                        SeminarInfo seminarInfo = new SeminarInfo();
                        JSONObject jo = array.getJSONObject(j);
                        // Fourteen fields are read per row; liveStatus, viewing progress,
                        // completion, num, type and the price fields are not read, so those stay
                        // at whatever SeminarInfo holds by default.
                        seminarInfo.setLecturerId(jo.getInt("lecturerId"));
                        seminarInfo.setLecturerAvatar(jo.getString("lecturerAvatar"));
                        seminarInfo.setLecturerName(jo.getString("lecturerName"));
                        seminarInfo.setLecturerTitle(jo.getString("lecturerTitle"));
                        seminarInfo.setSeminarStatus(jo.getInt("seminarStatus"));
                        seminarInfo.setSeminarPreImgAddr(jo.getString("seminarPreImgAddr"));
                        seminarInfo.setSeminarType(jo.getInt("seminarType"));
                        seminarInfo.setSeminarStartTime(jo.getString("seminarStartTime"));
                        seminarInfo.setSeminarJoinAmt(jo.getInt("seminarJoinAmt"));
                        seminarInfo.setSeminarId(jo.getInt("seminarId"));
                        seminarInfo.setCompanyName(jo.getString("companyName"));
                        seminarInfo.setLecturerLevel(jo.getInt("lecturerLevel"));
                        seminarInfo.setSeminarTitle(jo.getString("seminarTitle"));
                        // Both the image address and its thumbnail address are required strings.
                        seminarInfo.setSeminarPreImgThumbAddr(jo.getString("seminarPreImgThumbAddr"));
                        rows.add(seminarInfo);
                    }
                    // An empty rows array still produces a DataInfo with an empty list and the
                    // page values.
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure anywhere returns null, losing cur and hasMore as well.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
