/*
 * Holds the extra attributes that travel with chat messages. Fields are filled either from a
 * participant profile plus target ids, or from a received ChatMsgInfo, through one of the clone
 * methods, or set one by one. setExt then writes them as named attributes onto an EMMessage, and
 * getExt renders a subset as a JSON string. State persists between calls, so fields must be filled
 * before setExt or getExt; otherwise their defaults are written, for example 0 for every int.
 */
package com.rendavo.app.bean.msg.chat;

import com.hyphenate.chat.EMMessage;
import com.rendavo.app.util.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtCell {
    private int chatGroupId;// 所在聊天组ID
    private int chatToId;// 当前聊天ID
    private int chatFromId;// 自己ID
    private String avatar;// 头像
    private String bigTitle;// title
    private String title1;// title1
    private String title2;// title2
    private int roleType;// 角色id
    private int groupRoleType; // 2,3用户与成员在群组角色类型
    /**
     * Never read by setExt or getExt; both write the fixed value "android" instead.
     */
    private String os;// 操作系统
    private List<atChatInfo> atChat;
    /**
     * setExt replaces this with its Mid argument before writing the attributes.
     */
    private String mid;//消息id（uuid）
    /**
     * Filled only by the ChatMsgInfo clone method. The two profile-based clone methods leave
     * isClear, msgType, mid and atChat as they were.
     */
    private int isClear;//是否撤回
    private int msgType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsClear() {
        return isClear;
    }

    public void setIsClear(int isClear) {
        this.isClear = isClear;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<atChatInfo> getAtChat() {
        return atChat;
    }

    public void setAtChat(List<atChatInfo> atChat) {
        this.atChat = atChat;
    }



    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public int getChatToId() {
        return chatToId;
    }

    public void setChatToId(int chatToId) {
        this.chatToId = chatToId;
    }

    public int getChatFromId() {
        return chatFromId;
    }

    public void setChatFromId(int chatFromId) {
        this.chatFromId = chatFromId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getGroupRoleType() {
        return groupRoleType;
    }

    public void setGroupRoleType(int groupRoleType) {
        this.groupRoleType = groupRoleType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Every int starts at 0 and every reference at null until a clone method or setter fills it.
     */
    public ExtCell() {
    }

    /**
     * Copies the sender and display fields from userInfo and uses chatId for both the group and
     * the target id. For example, chatId 42 gives chatGroupId 42 and chatToId 42. A null userInfo
     * leaves every field unchanged.
     */
    public void cloneFromChatUserselfInfo(com.rendavo.app.bean.msg.chat.ChatUserSelfInfo userInfo, int chatId) {
        if (userInfo != null) {
            this.chatGroupId = chatId;
            this.chatToId = chatId;
            this.chatFromId = userInfo.getChatUserId();
            this.avatar = userInfo.getAvatar();
            this.bigTitle = userInfo.getTitle();
            this.title1 = userInfo.getTitleDetail();
            this.title2 = userInfo.getTitleLast();
            this.roleType = userInfo.getRoleType();
            this.groupRoleType = userInfo.getGroupRoleType();
        }
    }
    /**
     * Same copy as the two-argument form, except the target id comes from serviceId. For example,
     * chatId 42 with serviceId 7 gives chatGroupId 42 and chatToId 7. A null userInfo changes
     * nothing.
     */
    public void cloneFromServiceChatUserselfInfo(com.rendavo.app.bean.msg.chat.ChatUserSelfInfo userInfo, int chatId,int serviceId) {
        if (userInfo != null) {
            this.chatGroupId = chatId;
            this.chatToId = serviceId;
            this.chatFromId = userInfo.getChatUserId();
            this.avatar = userInfo.getAvatar();
            this.bigTitle = userInfo.getTitle();
            this.title1 = userInfo.getTitleDetail();
            this.title2 = userInfo.getTitleLast();
            this.roleType = userInfo.getRoleType();
            this.groupRoleType = userInfo.getGroupRoleType();
        }
    }
    /**
     * Everything, including mid, isClear, msgType and atChat, is taken from chatMsgInfo.
     */
    public void cloneFromChatUserselfInfo(com.rendavo.app.bean.msg.chat.ChatMsgInfo chatMsgInfo) {
        // A null message leaves the current values in place, so values from an earlier fill
        // survive.
        if (chatMsgInfo != null) {
            this.chatGroupId = chatMsgInfo.getChatGroupId();
            this.chatToId = chatMsgInfo.getChatTo();
            this.chatFromId = chatMsgInfo.getChatFrom();
            this.avatar = chatMsgInfo.getAvatar();
            this.bigTitle = chatMsgInfo.getBigTitle();
            this.title1 = chatMsgInfo.getTitle1();
            this.title2 = chatMsgInfo.getTitle2();
            this.roleType = chatMsgInfo.getRoleType();
            this.groupRoleType = chatMsgInfo.getGroupRoleType();
            this.atChat = chatMsgInfo.getAtChat();
            this.mid = chatMsgInfo.getMid();
            this.isClear = chatMsgInfo.getIsClear();
            this.msgType = chatMsgInfo.getMsgType();
        }
    }

    /**
     * Writes each field as a named attribute on eMMessage and returns that same instance. Mid
     * replaces the stored mid first, so getMid afterwards returns it.
     */
    public EMMessage setExt(EMMessage eMMessage, String Mid) {
        this.mid = Mid;
        eMMessage.setAttribute("chatGroupId", chatGroupId);
        eMMessage.setAttribute("chatToId", chatToId);
        eMMessage.setAttribute("chatFromId", chatFromId);
        eMMessage.setAttribute("avatar", avatar);
        eMMessage.setAttribute("bigTitle", bigTitle);
        eMMessage.setAttribute("title1", title1);
        eMMessage.setAttribute("title2", title2);
        eMMessage.setAttribute("roleType", roleType);

        eMMessage.setAttribute("groupRoleType", groupRoleType);
        // Always "android", whatever the os field holds.
        eMMessage.setAttribute("os", "android");
        eMMessage.setAttribute("mid", Mid);
        eMMessage.setAttribute("isClear", isClear);
        eMMessage.setAttribute("msgType", msgType);
        // atChat is added only for a non-null, non-empty list; otherwise this call writes no
        // atChat attribute.
        if (atChat != null && atChat.size() > 0) {
            // Any exception while building the array is caught and discarded. setExt still returns
            // the message, with atChat either absent or as it was last set before the failure.
            try {
                JSONArray array = new JSONArray();
                // Each mention becomes an object with keys to and name, so two mentions give a
                // two-element array. The attribute is set on every pass, and the final pass sets
                // it with all entries present.
                for (int i = 0; i < atChat.size(); i++) {
                    atChatInfo t = atChat.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("to", t.getTo());
                    jsonObject.put("name", t.getName());
                    array.put(jsonObject);
                    // Logs the array built so far on each pass.
                    LogUtils.e("array.toString()" + array.toString());
                    eMMessage.setAttribute("atChat", array);
                }
            } catch (Exception e) {
            }

        }
        return eMMessage;
    }

    /**
     * Returns JSON holding only the ten keys chatGroupId, chatToId, chatFromId, avatar, bigTitle,
     * title1, title2, roleType, groupRoleType and os, leaving out mid, isClear, msgType and
     * atChat. JSONObject.put skips or removes a key whose value is null, so an unset String field
     * is absent from the output.
     */
    public String getExt() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("chatGroupId", chatGroupId);
        jsonObject.put("chatToId", chatToId);
        jsonObject.put("chatFromId", chatFromId);
        jsonObject.put("avatar", avatar);
        jsonObject.put("bigTitle", bigTitle);
        jsonObject.put("title1", title1);
        jsonObject.put("title2", title2);
        jsonObject.put("roleType", roleType);
        jsonObject.put("groupRoleType", groupRoleType);
        jsonObject.put("os", "android");
        // Logs the full JSON text before returning it.
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }

}
