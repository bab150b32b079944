/*
 * Synchronous counterpart of SeminarListAsynProtocol, with the same path, request code, cur and
 * hasMore paging values and a rows array mapped to SeminarInfo. Each row here has nine more
 * required keys, covering live status, viewing progress, completion, counts and pricing, for
 * twenty-three in all. Every key is read with a throwing getter, so one row missing any of them
 * makes the method return null for the whole page.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The generic argument is List<SeminarInfo>, so the DataInfo holds the whole page as its info
 * value.
 */
public class SeminarListProtocol extends BaseSynProtocol<List<SeminarInfo>> {
    //同步获取聚看了数据
    //返回;聚看了data

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Same fixed path as the asynchronous list; the two differ only in base class and in the
        // fields parsed.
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
                    // Paging values come first, so a page without cur or hasMore fails before rows
                    // are touched.
                    dataInfo.setCur(dataJsonObject.getInt("cur"));
                    dataInfo.setHasMore(dataJsonObject.getBoolean("hasMore"));
                    List<SeminarInfo> rows = new ArrayList<>();
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int j = 0; j < array.length(); j++) {
                        SeminarInfo seminarInfo = new SeminarInfo();
                        JSONObject jo = array.getJSONObject(j);
                        // The first fourteen reads match SeminarListAsynProtocol field for field.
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
                        seminarInfo.setSeminarPreImgThumbAddr(jo.getString("seminarPreImgThumbAddr"));
                        // These nine reads exist only in this version; a response that omits any
                        // of them still parses in the asynchronous list but returns null here.
                        seminarInfo.setLiveStatus(jo.getInt("liveStatus"));
                        seminarInfo.setCurrentViewingTime(jo.getInt("currentViewingTime"));
                        seminarInfo.setMediaTime(jo.getInt("mediaTime"));
                        seminarInfo.setIsCompleted(jo.getInt("isCompleted"));
                        seminarInfo.setNum(jo.getInt("num"));
                        seminarInfo.setType(jo.getInt("type"));
                        // The JSON key payType is stored through setPaytype.
                        seminarInfo.setPaytype(jo.getInt("payType"));
                        // price and costPrice are read with getInt, so a fractional value in the
                        // payload would be truncated to an int.
                        seminarInfo.setPrice(jo.getInt("price"));
                        seminarInfo.setCostPrice(jo.getInt("costPrice"));
                        rows.add(seminarInfo);
                    }
                    // rows keeps the server's order; an empty array gives an empty list, not null.
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, including the one from a null code in the switch, is logged and
            // turned into a null result.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
