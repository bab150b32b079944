/*
 * Loads a page of @-messages with a GET to a fixed path. A 200 reply's rows array becomes a list
 * of AtMsgInfo, one per seminar, each with its id, name, avatar, message text and time. Any
 * missing key or mistyped value makes the method return null.
 */
package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.AtMsgInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @我的消息列表, params page and per_page.
 */
public class atMsgListProtocol extends BaseAsynProtocol<List<AtMsgInfo>> {

    /**
     * A GET request, so this list is only read and not changed.
     */
    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    /**
     * The path holds no id or paging values; the page and per_page values are not built into this
     * string.
     */
    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return "v1.0/messages/at/list";
    }

    @Override
    protected BaseInfo<List<AtMsgInfo>> dataParseFromJson(BaseInfo<List<AtMsgInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            // Only "200" sets data; any other code returns baseInfo unchanged, and a null code
            // throws into the catch.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<AtMsgInfo>> dataInfo = new DataInfo<List<AtMsgInfo>>();
                    List<AtMsgInfo> list = new ArrayList<AtMsgInfo>();
                    // rows must be present as an array, even an empty one, or the parse fails.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AtMsgInfo info = new AtMsgInfo();
                        // seminarId is read with getInt, so it must be numeric in every row.
                        info.setSeminarId(object.getInt("seminarId"));
                        info.setSeminarName(object.getString("seminarName"));
                        info.setAvatar(object.getString("avatar"));
                        info.setMsgText(object.getString("msgText"));
                        // time stays a raw string, with no format applied here.
                        info.setTime(object.getString("time"));
                        list.add(info);
                    }
                    // An empty rows array gives an empty list, so a 200 result never carries a
                    // null list.
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // On any exception the result is null, which marks a parse failure apart from a
            // non-200 reply.
            return null;
        }
        return baseInfo;
    }
}
