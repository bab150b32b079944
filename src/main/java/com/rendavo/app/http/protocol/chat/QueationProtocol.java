/*
 * Fetches the questions asked in a seminar's group chat, each paired with its answer, and builds a
 * list of QuestionInfo. dataParseFromJson walks "rows" and hands each row's "question" object and
 * optional "answer" object to parseJsonObject. parseJsonObject maps one message JSON to a
 * ChatMsgInfo and returns null for a null input. A non-object answer becomes a null answer, while
 * a malformed question or answer fails the whole reply, which is logged and returned as null.
 */
package com.rendavo.app.http.protocol.chat;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.chat.ChatMsgInfo;
import com.rendavo.app.bean.msg.chat.atChatInfo;
import com.rendavo.app.bean.msg.question.QuestionInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取提问
 */
public class QueationProtocol extends BaseAsynProtocol<List<QuestionInfo>> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // This is the group chat path with a "/questions" suffix, so an id of 3 gives
        // "v1.0/seminars/3/groupChatMessages/questions".
        String uri = "v1.0/seminars/%s/groupChatMessages/questions";
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<QuestionInfo>> dataParseFromJson(BaseInfo<List<QuestionInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // Other codes leave the BaseInfo untouched, and a null code throws in the switch and
            // ends as null through the catch.
            switch (code) {
                case "200":
                    DataInfo<List<QuestionInfo>> dataInfo = new DataInfo<List<QuestionInfo>>();
                    int count = dataJsonObject.getInt("count");
                    dataInfo.setCount(count);
                    // There is no count guard here, unlike the message requests: "rows" is read
                    // even when count is 0, so the reply must always contain it.
                    JSONArray rows = dataJsonObject.getJSONArray("rows");

                    List<QuestionInfo> lists = new ArrayList<QuestionInfo>();
                    for (int i = 0;i < rows.length();i++){
                        QuestionInfo questionInfo = new QuestionInfo();
                        JSONObject jsonObject = rows.getJSONObject(i);
                        // getJSONObject throws unless "question" holds an object, so every row
                        // must have one.
                        JSONObject question = jsonObject.getJSONObject("question");
                        // the "answer" key must exist, but its value may not be an object
                        jsonObject.get("answer");
                        JSONObject answer = null;
                        // The inner catch keeps a non-object answer from failing the reply: answer
                        // stays null, and parseJsonObject then returns null for it.
                        try {
                             answer = jsonObject.getJSONObject("answer");
                        }catch (Exception e){
                            // no answer yet
                        }

                        ChatMsgInfo questionInfoObject = parseJsonObject(question);
                        ChatMsgInfo answerObject = parseJsonObject(answer);
                        questionInfo.setQuestion(questionInfoObject);
                        questionInfo.setAnswer(answerObject);
                        lists.add(questionInfo);
                    }
                    dataInfo.setInfo(lists);
                    baseInfo.setDataInfo(dataInfo);

                    break;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            baseInfo = null;
        }
        return baseInfo;
    }

    /**
     * Maps one message object to a ChatMsgInfo, reading the same keys as the group chat row
     * parser, including isClear, mid, msgType and atChat. Every key is required, and any exception
     * propagates to the caller's outer catch.
     */
    private ChatMsgInfo parseJsonObject(JSONObject jsonObject1) throws Exception {
        if(jsonObject1 == null){
            return null;
        }else {
            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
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

            JSONArray atChatArr = jsonObject1.getJSONArray("atChat");
            List<atChatInfo> infoList = new ArrayList<atChatInfo>();
            // An empty "atChat" array leaves setAtChat uncalled, so the message keeps
            // ChatMsgInfo's default; two entries yield a two-element list in array order.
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
            return chatMsgInfo;
        }
    }
}
