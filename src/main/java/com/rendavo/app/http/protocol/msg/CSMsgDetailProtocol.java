/*
 * Fetches the detail of the customer-service conversation of the group getId(): the service's
 * avatar and titles, its IM id and numeric ids, and a nested chatUserSelf block for the current
 * user. On a 200 reply it fills one CSMsgDetailInfo inside a DataInfo. Any missing key or parse
 * error makes the method return null.
 */
package com.rendavo.app.http.protocol.msg;

import com.android.volley.Request;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.msg.chat.CSMsgDetailInfo;
import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 客服会话详情 of the group getId(); same shape as GetPrivateChatProtocol.
 */
public class CSMsgDetailProtocol extends BaseAsynProtocol<CSMsgDetailInfo> {

    /**
     * A GET request; the group is chosen by the path alone.
     */
    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    /**
     * getId() is inserted through %s; for example, 8 gives v1.0/messages/cs/8.
     */
    @Override
    protected String getUri() {
        // Placeholder path (invented): the real server path is unknown.
        return String.format("v1.0/messages/cs/%s", getId());
    }

    @Override
    protected BaseInfo<CSMsgDetailInfo> dataParseFromJson(BaseInfo<CSMsgDetailInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // Only "200" sets data; any other code returns baseInfo untouched, and a null code
            // throws into the catch.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<CSMsgDetailInfo> dataInfo = new DataInfo<CSMsgDetailInfo>();
                    CSMsgDetailInfo info = new CSMsgDetailInfo();
                    info.setAvatar(dataJsonObject.getString("avatar"));
                    info.setBigTitle(dataJsonObject.getString("bigTitle"));
                    info.setTitle1(dataJsonObject.getString("title1"));
                    info.setHxChatServiceId(dataJsonObject.getString("hxChatServiceId"));
                    // chatGroupId and chatServiceId are read with getInt, so non-numeric values
                    // abort the parse.
                    info.setChatGroupId(dataJsonObject.getInt("chatGroupId"));
                    info.setChatServiceId(dataJsonObject.getInt("chatServiceId"));
                    // chatUserSelf must be present as a JSON object; getJSONObject throws if it is
                    // absent or is not an object.
                    JSONObject chatSelfObj = dataJsonObject.getJSONObject("chatUserSelf");
                    ChatUserSelfInfo chatUserSelf = new ChatUserSelfInfo();
                    chatUserSelf.setChatUserId(chatSelfObj.getInt("chatUserId"));
                    chatUserSelf.setRelationId(chatSelfObj.getInt("relationId"));
                    chatUserSelf.setRoleType(chatSelfObj.getInt("roleType"));
                    chatUserSelf.setHxUsername(chatSelfObj.getString("hxUsername"));
                    chatUserSelf.setAvatar(chatSelfObj.getString("avatar"));
                    // setTitle is fed from the bigTitle key of chatUserSelf, the same key name the
                    // outer object uses for setBigTitle.
                    chatUserSelf.setTitle(chatSelfObj.getString("bigTitle"));
                    chatUserSelf.setTitleDetail(chatSelfObj.getString("titleDetail"));
                    chatUserSelf.setTitleLast(chatSelfObj.getString("titleLast"));
                    info.setChatUserSelf(chatUserSelf);
                    dataInfo.setInfo(info);
                    // The nested ChatUserSelfInfo is attached before the DataInfo is set, so a 200
                    // result always has both filled.
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            // The full exception is logged, and the null result marks a parse failure apart from a
            // non-200 reply.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
