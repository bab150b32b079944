/*
 * Fetches chat details with a GET to "v1.0/user/privateChatInfo" and maps the reply into a
 * PrivateChatInfo that holds a nested ChatUserSelfInfo. On status "200", six top-level fields are
 * read first. Then eight more are read from the "chatUserSelf" object, and the combined object is
 * attached to the envelope. The class extends the raw BaseAsynProtocol, so its result type is not
 * checked at compile time.
 */
package com.rendavo.app.http.protocol.user;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.PrivateChatInfo;
import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class GetPrivateChatProtocol extends BaseAsynProtocol{


    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/privateChatInfo";
    }

    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            LogUtils.d(code);
            switch (code) {
                case "200":
                    DataInfo<PrivateChatInfo> dataInfo=new DataInfo<>();
                    PrivateChatInfo privateChatInfo=new PrivateChatInfo();
                    privateChatInfo.setAvatar(dataJsonObject.getString("avatar"));
                    privateChatInfo.setBigTitle(dataJsonObject.getString("bigTitle"));
                    privateChatInfo.setTitle1(dataJsonObject.getString("title1"));
                    privateChatInfo.setHxChatServiceId(dataJsonObject.getString("hxChatServiceId"));
                    // "chatGroupId" and "chatServiceId" are read as ints, while "hxChatServiceId"
                    // is read as a string.
                    privateChatInfo.setChatGroupId(dataJsonObject.getInt("chatGroupId"));
                    privateChatInfo.setChatServiceId(dataJsonObject.getInt("chatServiceId"));
                    // getJSONObject throws when "chatUserSelf" is absent or is not an object. The
                    // nested user is therefore required for a successful parse.
                    JSONObject chatSelfObj=dataJsonObject.getJSONObject("chatUserSelf");
                    ChatUserSelfInfo chatUserSelf=new ChatUserSelfInfo();
                    chatUserSelf.setChatUserId(chatSelfObj.getInt("chatUserId"));
                    chatUserSelf.setRelationId(chatSelfObj.getInt("relationId"));
                    chatUserSelf.setRoleType(chatSelfObj.getInt("roleType"));
                    chatUserSelf.setHxUsername(chatSelfObj.getString("hxUsername"));
                    chatUserSelf.setAvatar(chatSelfObj.getString("avatar"));
                    // The nested key "bigTitle" is stored through setTitle.
                    chatUserSelf.setTitle(chatSelfObj.getString("bigTitle"));
                    chatUserSelf.setTitleDetail(chatSelfObj.getString("titleDetail"));
                    chatUserSelf.setTitleLast(chatSelfObj.getString("titleLast"));
                    // The nested object is attached before the outer one is wrapped, so DataInfo
                    // receives the finished tree.
                    privateChatInfo.setChatUserSelf(chatUserSelf);
                    dataInfo.setInfo(privateChatInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
