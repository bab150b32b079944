/*
 * Fetches the current user's seminar list from "v1.0/seminars/my" and turns the response into a
 * list of MySeminarInfo inside a DataInfo that also carries the server's total. The base protocol
 * calls getRequestMethod and getUri to build the request, then passes the decoded BaseInfo and a
 * data JSONObject to dataParseFromJson. Only code "200" fills the data. Any other code returns
 * baseInfo without data, and any parse error returns null.
 */
package com.rendavo.app.http.protocol.myseminar;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.myseminar.MySeminarInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的直播等列表
 *
 */
public class MySeminarsProtocol extends BaseSynProtocol<List<MySeminarInfo>> {
    @Override
    protected int getRequestMethod() {
        // The request method code 0 is handed to the base class as is, the same value the other
        // list protocols here return.
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/seminars/my";
    }

    @Override
    protected BaseInfo<List<MySeminarInfo>> dataParseFromJson(BaseInfo<List<MySeminarInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<MySeminarInfo>> DataInfo = new DataInfo<>();
                    // The total comes from its own key and does not depend on how many rows are
                    // parsed below. A missing or non-numeric total aborts the whole parse.
                    DataInfo.setTotal(dataJsonObject.getInt("total"));
                    List<MySeminarInfo> list = new ArrayList<>();
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    // An empty rows array gives an empty list, not null.
                    for (int i = 0; i < array.length(); i++) {
                        MySeminarInfo tmp = new MySeminarInfo();
                        JSONObject object = array.getJSONObject(i);
                        // Each field is read with a strict getter, so one missing key in any row
                        // throws and the catch block discards every row already parsed.
                        tmp.setLecturerName(object.getString("lecturerName"));
                        tmp.setSeminarType(object.getInt("seminarType"));
                        tmp.setType(object.getInt("type"));
                        tmp.setSeminarTitle(object.getString("seminarTitle"));
                        tmp.setIsCompleted(object.getInt("isCompleted"));
                        tmp.setSeminarStartTime(object.getString("seminarStartTime"));
                        tmp.setSeminarId(object.getInt("seminarId"));
                        tmp.setSeminarStatus(object.getInt("seminarStatus"));
                        tmp.setNum(object.getInt("num"));
                        tmp.setCurrentViewingTime(object.getInt("currentViewingTime"));
                        tmp.setMediaTime(object.getInt("mediaTime"));
                        list.add(tmp);
                    }
                    DataInfo.setInfo(list);
                    baseInfo.setDataInfo(DataInfo);
                    break;
            }
        } catch (Exception e) {
            // Any exception ends up here and the method returns null. That includes a
            // JSONException from a missing key, or a NullPointerException when getCode() is null
            // in the String switch. Callers must therefore tell null (parse failure) apart from a
            // non-200 BaseInfo with no data.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
