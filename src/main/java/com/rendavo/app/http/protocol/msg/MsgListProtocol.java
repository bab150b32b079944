/*
 * Loads the message list, one row per conversation, with a GET to a fixed path. A 200 reply's rows
 * array becomes a list of ConversationInfo, each with its type, group id, avatar, titles, last
 * text, time and unread count. Any parse failure returns null straight from the catch block.
 */
package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.ConversationInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表: one row per conversation (@-messages, operate messages, customer service).
 */
public class MsgListProtocol extends BaseAsynProtocol<List<ConversationInfo>> {

    /**
     * A GET request with no id in it, because the list covers every conversation.
     */
    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    /**
     * The path is fixed, unlike the per-group paths that format getId().
     */
    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return "v1.0/messages/list";
    }

    @Override
    protected BaseInfo<List<ConversationInfo>> dataParseFromJson(BaseInfo<List<ConversationInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            // Only code "200" builds the list; other codes return baseInfo with no data, and a
            // null code throws into the catch.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<ConversationInfo>> dataInfo = new DataInfo<List<ConversationInfo>>();
                    List<ConversationInfo> list = new ArrayList<ConversationInfo>();
                    // rows must exist as an array even when empty; unlike the chat history parse,
                    // there is no count key guarding it.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ConversationInfo info = new ConversationInfo();
                        // type is read as a bare int and not interpreted here, so callers decide
                        // what each value means.
                        info.setType(object.getInt("type"));
                        info.setGroupId(object.getInt("groupId"));
                        info.setAvatar(object.getString("avatar"));
                        info.setBigTitle(object.getString("bigTitle"));
                        info.setTitle1(object.getString("title1"));
                        info.setTitle2(object.getString("title2"));
                        info.setText(object.getString("text"));
                        // time is kept as a string here, whereas the chat history parse reads it
                        // with getLong.
                        info.setTime(object.getString("time"));
                        // A missing or non-numeric unReadCount in any row aborts the whole parse.
                        info.setUnReadCount(object.getInt("unReadCount"));
                        list.add(info);
                    }
                    // An empty rows array yields an empty list, not null, so a 200 result always
                    // carries a list.
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Returns null at once instead of assigning it, which gives the same outcome as the
            // other parsers.
            return null;
        }
        return baseInfo;
    }
}
