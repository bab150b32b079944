/*
 * Fetches one page of operate messages for the group getId() with a GET and turns the reply's rows
 * array into OperateMsgInfo objects. Only code "200" fills the list; any other code returns the
 * BaseInfo without data, and a parse failure makes the whole result null.
 */
package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.OperateMsgInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运营消息列表 of the group getId(), params page and per_page.
 */
public class operateMsgListProtocol extends BaseAsynProtocol<List<OperateMsgInfo>> {

    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return String.format("v1.0/messages/operate/%s/list", getId());
    }

    /**
     * Each row must carry all ten keys, since getInt and getString throw on a missing key, so one
     * bad row discards the whole page rather than just that row.
     */
    @Override
    protected BaseInfo<List<OperateMsgInfo>> dataParseFromJson(BaseInfo<List<OperateMsgInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<OperateMsgInfo>> dataInfo = new DataInfo<List<OperateMsgInfo>>();
                    List<OperateMsgInfo> list = new ArrayList<OperateMsgInfo>();
                    // An empty rows array yields an empty list, not null, so callers still get a
                    // DataInfo, just with no items.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        OperateMsgInfo info = new OperateMsgInfo();
                        info.setMessageId(object.getInt("messageId"));
                        info.setGroupId(object.getInt("groupId"));
                        info.setMsgType(object.getInt("msgType"));
                        info.setUrl(object.getString("url"));
                        info.setAction(object.getString("action"));
                        info.setParams(object.getString("params"));
                        info.setAvatar(object.getString("avatar"));
                        info.setTextTitle(object.getString("textTitle"));
                        info.setText(object.getString("text"));
                        info.setTime(object.getString("time"));
                        list.add(info);
                    }
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Null here, rather than the BaseInfo with its code, is what the caller receives when
            // the data cannot be parsed.
            return null;
        }
        return baseInfo;
    }
}
