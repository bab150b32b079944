/*
 * Loads the seminars related to one seminar through the synchronous base protocol and turns the
 * rows array into a list of RelatedSeminarInfo. The total count from the payload goes on the
 * DataInfo beside the list, so a caller holds both the server's total and the rows actually
 * received.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.RelatedSeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedSeminarsProtocol extends BaseSynProtocol<List<RelatedSeminarInfo>> {
    @Override
    protected int getRequestMethod() {
        // Code 0, as with the other list protocols here.
        return 0;
    }

    @Override
    protected String getUri() {
        String formatStr = "v1.0/seminars/%s/same";
        // getId() fills the seminar slot, so id 42 gives v1.0/seminars/42/same.
        String uri = String.format(formatStr, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<RelatedSeminarInfo>> dataParseFromJson(
            BaseInfo<List<RelatedSeminarInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<RelatedSeminarInfo>> dataInfo = new DataInfo<>();
                    // total is read on its own and never checked against the array length, so it
                    // can differ from the size of the list.
                    dataInfo.setTotal(dataJsonObject.getInt("total"));
                    List<RelatedSeminarInfo> rows = new ArrayList<>();
                    // Both total and rows are required keys; if either is missing, getInt or
                    // getJSONArray throws and the method returns null.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int j = 0; j < array.length(); j++) {
                        RelatedSeminarInfo mySeminarInfo = new RelatedSeminarInfo();
                        // Each row is read with throwing getters, so one malformed element aborts
                        // the whole list rather than being skipped.
                        JSONObject jo = array.getJSONObject(j);
                        mySeminarInfo.setLecturerName(jo.getString("lecturerName"));
                        mySeminarInfo.setSeminarType(jo.getInt("seminarType"));
                        mySeminarInfo.setType(jo.getInt("type"));
                        mySeminarInfo.setSeminarTitle(jo.getString("seminarTitle"));
                        mySeminarInfo.setIsCompleted(jo.getInt("isCompleted"));
                        mySeminarInfo.setSeminarId(jo.getInt("seminarId"));
                        mySeminarInfo.setSeminarStartTime(jo.getString("seminarStartTime"));
                        mySeminarInfo.setSeminarStatus(jo.getInt("seminarStatus"));
                        mySeminarInfo.setNum(jo.getInt("num"));
                        mySeminarInfo.setCurrentViewingTime(jo.getInt("currentViewingTime"));
                        mySeminarInfo.setMediaTime(jo.getInt("mediaTime"));
                        rows.add(mySeminarInfo);
                    }
                    // The list keeps the array's order and is empty, not null, when rows is empty.
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The full exception goes to LogUtils.e here, where LecturerProtocol logs only the
            // message.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
