/*
 * Fetches a seminar's chat messages and converts a "200" reply into a DataInfo holding count,
 * lastTime and a list of ChatMsgInfo. getUri supplies the path from getId(), then
 * dataParseFromJson reads each row's sender, recipient, group, ids, time, titles, role fields,
 * mark flag and text. Unlike the group chat parser it reads no isClear, mid, msgType or atChat, so
 * those stay at ChatMsgInfo's defaults. Any parse failure is logged and yields null.
 */
package com.rendavo.app.http.protocol.chat;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取聊天记录
 */
public class ChatMessagesProtocol extends BaseAsynProtocol<List<ChatMsgInfo>> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // getId() fills the %s, so an id of 7 gives "v1.0/seminars/7/chatMessages".
        String uri = "v1.0/seminars/%s/chatMessages";
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<ChatMsgInfo>> dataParseFromJson(BaseInfo<List<ChatMsgInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // Only "200" is handled, and other codes return the BaseInfo as received; a null code
            // throws in the switch and ends as a null return.
            switch (code) {
                case "200":
                    DataInfo<List<ChatMsgInfo>> dataInfoInfo = new DataInfo<List<ChatMsgInfo>>();
                    int count = dataJsonObject.getInt("count");
                    dataInfoInfo.setCount(count);

                    // A zero count skips lastTime and rows entirely, leaving the DataInfo with
                    // only its count.
                    if (count!=0){
                        dataInfoInfo.setLastTime(dataJsonObject.getInt("lastTime"));
                        List<ChatMsgInfo> lists = new ArrayList<ChatMsgInfo>();
                        JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                        // The loop bound comes from the rows array, so every row present is parsed
                        // even when count differs from the array size.
                        for (int i = 0;i <jsonArray.length();i++){
                            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            int chatFrom = jsonObject1.getInt("chatFrom");
                            chatMsgInfo.setChatFrom(chatFrom);
                            chatMsgInfo.setChatTo(jsonObject1.getInt("chatTo"));
                            chatMsgInfo.setChatGroupId(jsonObject1.getInt("chatGroupId"));
                            chatMsgInfo.setHxMsgId(jsonObject1.getString("hxMsgId"));
                            chatMsgInfo.setMsgId(jsonObject1.getInt("msgId"));
                            chatMsgInfo.setTime(jsonObject1.getLong("time"));
                            chatMsgInfo.setAvatar(jsonObject1.getString("avatar"));
                            chatMsgInfo.setBigTitle(jsonObject1.getString("bigTitle"));
                            chatMsgInfo.setTitle1(jsonObject1.getString("title1"));
                            chatMsgInfo.setTitle2(jsonObject1.getString("title2"));
                            chatMsgInfo.setRoleType(jsonObject1.getInt("roleType"));
                            chatMsgInfo.setGroupRoleType(jsonObject1.getInt("groupRoleType"));
                            chatMsgInfo.setIsMark(jsonObject1.getInt("isMark"));

                            chatMsgInfo.setText(jsonObject1.getString("text"));
                            lists.add(chatMsgInfo);
                        }
                        dataInfoInfo.setInfo(lists);
                    }
                    baseInfo.setDataInfo(dataInfoInfo);

                    break;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // One malformed row discards the whole result rather than just that message.
            baseInfo = null;
        }
        return baseInfo;
    }
}
