/*
 * Fetches a seminar's group chat history and turns the JSON reply into ChatMsgInfo objects. getUri
 * builds the path from getId(), and dataParseFromJson fills the given BaseInfo only when its code
 * is "200", wrapping count, lastTime and the parsed rows in a DataInfo. A missing key or wrong
 * type anywhere in the reply throws inside the try. It is then logged, and the method returns null
 * instead of a partly filled result.
 */
package com.rendavo.app.http.protocol.chat;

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
 * 获取群聊记录
 */
public class ChatMessagesByIdProtocol extends BaseAsynProtocol<List<ChatMsgInfo>> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // getId() fills the %s through String.format, so an id of 12 yields
        // "v1.0/seminars/12/groupChatMessages".
        String uri = "v1.0/seminars/%s/groupChatMessages";
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<ChatMsgInfo>> dataParseFromJson(BaseInfo<List<ChatMsgInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // Codes other than "200" fall through the switch, and the BaseInfo comes back
            // unchanged with no DataInfo attached; a null code makes the String switch throw,
            // which the catch turns into a null return.
            switch (code) {
                case "200":
                    DataInfo<List<ChatMsgInfo>> dataInfoInfo = new DataInfo<List<ChatMsgInfo>>();
                    int count = dataJsonObject.getInt("count");
                    dataInfoInfo.setCount(count);
                    // With a count of 0 neither lastTime nor rows is read, so the reply may omit
                    // them; the DataInfo is still attached, with count 0 and no info list.
                    if (count!=0){
                        dataInfoInfo.setLastTime(dataJsonObject.getInt("lastTime"));
                        List<ChatMsgInfo> lists = new ArrayList<ChatMsgInfo>();
                        JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                        // Rows are read by index, so the list keeps the server's order, and the
                        // loop follows the array's length rather than count.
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
                            chatMsgInfo.setIsClear(jsonObject1.getInt("isClear"));
                            chatMsgInfo.setMid(jsonObject1.getString("mid"));
                            chatMsgInfo.setMsgType(jsonObject1.getInt("msgType"));

                            // getJSONArray throws when "atChat" is absent or not an array, so
                            // every row must carry the key even when there are no mentions.
                            JSONArray atChatArr = jsonObject1.getJSONArray("atChat");
                            List<atChatInfo> infoList = new ArrayList<atChatInfo>();
                            // setAtChat is called only for a non-empty array, so a message with no
                            // mentions keeps ChatMsgInfo's own default; a single entry such as
                            // {"to":5,"name":"x"} yields a one-element list.
                            if(atChatArr!=null && atChatArr.length()>0){
                                for (int j = 0;j < atChatArr.length();j++){
                                    JSONObject contentObject = atChatArr.getJSONObject(j);
                                    atChatInfo atinfo = new atChatInfo();
                                    atinfo.setTo(contentObject.getInt("to"));
                                    atinfo.setName(contentObject.getString("name"));
                                    infoList.add(atinfo);
                                }
                                chatMsgInfo.setAtChat(infoList);
                            }

                            lists.add(chatMsgInfo);
                        }
                        dataInfoInfo.setInfo(lists);
                    }
                    baseInfo.setDataInfo(dataInfoInfo);

                    break;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // Discarding baseInfo here means one malformed row loses the whole page of messages,
            // not just that row.
            baseInfo = null;
        }
        return baseInfo;
    }
}
