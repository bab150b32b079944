/*
 * Fetches the customer-service chat history of the group given by getId() and turns a 200 reply's
 * count and rows into a DataInfo holding a list of ChatMsgInfo, each with its optional @-mention
 * list. getRequestMethod and getUri give the GET method and the path, and dataParseFromJson fills
 * the BaseInfo it is handed. Any parse error logs the message and makes the method return null.
 */
package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.bean.msg.chat.atChatInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客服聊天记录 of chat group getId() (params direction, count); parsed like
 * ChatMessagesByIdProtocol.
 */
public class CSMsgByIdProtocol extends BaseAsynProtocol<List<ChatMsgInfo>> {

    /**
     * A GET request, so the request itself changes nothing on the server.
     */
    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    /**
     * getId() goes through %s, so its string form is inserted; for example, an id of 15 gives
     * v1.0/messages/cs/15/messages.
     */
    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return String.format("v1.0/messages/cs/%s/messages", getId());
    }

    @Override
    protected BaseInfo<List<ChatMsgInfo>> dataParseFromJson(BaseInfo<List<ChatMsgInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            // Only code "200" builds a DataInfo; any other code returns baseInfo with no data set
            // here. A null code would make the string switch throw, which the catch turns into a
            // null result.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<ChatMsgInfo>> dataInfo = new DataInfo<List<ChatMsgInfo>>();
                    // getInt throws if count is missing or not numeric, and that turns the whole
                    // result into null.
                    int count = dataJsonObject.getInt("count");
                    dataInfo.setCount(count);
                    // When count is 0 the rows key is never read and setInfo is never called, so
                    // the DataInfo carries only the count.
                    if (count != 0) {
                        List<ChatMsgInfo> lists = new ArrayList<ChatMsgInfo>();
                        JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                        // Rows keep server order, and each field is read with a strict getter, so
                        // one missing or mistyped key in any row aborts the whole parse and yields
                        // null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
                            chatMsgInfo.setChatFrom(o.getInt("chatFrom"));
                            chatMsgInfo.setChatTo(o.getInt("chatTo"));
                            chatMsgInfo.setChatGroupId(o.getInt("chatGroupId"));
                            chatMsgInfo.setHxMsgId(o.getString("hxMsgId"));
                            chatMsgInfo.setMsgId(o.getInt("msgId"));
                            chatMsgInfo.setTime(o.getLong("time"));
                            chatMsgInfo.setAvatar(o.getString("avatar"));
                            chatMsgInfo.setBigTitle(o.getString("bigTitle"));
                            chatMsgInfo.setTitle1(o.getString("title1"));
                            chatMsgInfo.setTitle2(o.getString("title2"));
                            chatMsgInfo.setRoleType(o.getInt("roleType"));
                            chatMsgInfo.setGroupRoleType(o.getInt("groupRoleType"));
                            chatMsgInfo.setIsMark(o.getInt("isMark"));
                            chatMsgInfo.setText(o.getString("text"));
                            chatMsgInfo.setIsClear(o.getInt("isClear"));
                            chatMsgInfo.setMid(o.getString("mid"));
                            chatMsgInfo.setMsgType(o.getInt("msgType"));
                            // Every row must hold an atChat array, even an empty one, because
                            // getJSONArray throws on a missing key.
                            JSONArray atChatArr = o.getJSONArray("atChat");
                            // An empty atChat array leaves setAtChat uncalled, so that message
                            // keeps whatever default ChatMsgInfo has instead of an empty list.
                            if (atChatArr.length() > 0) {
                                List<atChatInfo> infoList = new ArrayList<atChatInfo>();
                                for (int j = 0; j < atChatArr.length(); j++) {
                                    JSONObject at = atChatArr.getJSONObject(j);
                                    atChatInfo atinfo = new atChatInfo();
                                    atinfo.setTo(at.getInt("to"));
                                    atinfo.setName(at.getString("name"));
                                    infoList.add(atinfo);
                                }
                                chatMsgInfo.setAtChat(infoList);
                            }
                            lists.add(chatMsgInfo);
                        }
                        dataInfo.setInfo(lists);
                    }
                    // The DataInfo is attached even when count is 0, so a 200 reply always carries
                    // a DataInfo with at least its count.
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            // Only the exception message is logged, and nulling baseInfo lets callers tell a parse
            // failure apart from a non-200 reply, which comes back as the original object.
            LogUtils.d(e.getMessage());
            baseInfo = null;
        }
        return baseInfo;
    }
}
