/*
 * Builds the extension attributes attached to an outgoing chat message. A caller first fills the
 * fields in one of three ways: from a sender profile with cloneFromChatUserselfInfo and a group
 * id, from a profile with cloneFromServiceChatUserselfInfo and a separate target id, or from an
 * existing ChatMsgInfo. It then calls setExt, which writes each field onto an EMMessage, adds
 * atChat as a JSON array and adds the stored ChatMsgInfo as a Gson JSON string. getExt returns a
 * shorter JSON string with only the sender, title and role fields. State lives in the instance, so
 * the fill step must run before setExt, or zero and null values are sent.
 */
package com.aliyun.vodplayerview.net.bean.chat;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展字段定义
 */

public class ExtCell{

    private int chatGroupId;
    private int chatToId;
    private int chatFromId;
    private String avatar;
    private String bigTitle;
    private String title1;
    private String title2;
    private int roleType;
    private int groupRoleType;
    private String mid;
    /**
     * Only stored and returned; setExt and getExt both write the literal android instead of this
     * value.
     */
    private String os;
    private List<atChatInfo> atChat;
    private int isClear;
    private int msgType;

    //消息扩展
    private ChatMsgInfo msgInfo;

    public ChatMsgInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(ChatMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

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
     * Group form: chatGroupId and chatToId both get groupId, so a call with 42 targets 42 inside
     * group 42. A null profile returns early and leaves every field as it was; atChat, mid,
     * isClear, msgType and msgInfo are never touched here.
     */
    public void cloneFromChatUserselfInfo(ChatUserSelfInfo userInfo, int groupId) {
        if(userInfo == null){
            return;
        }
        this.chatGroupId = groupId;
        this.chatToId = groupId;
        this.chatFromId = userInfo.getChatUserId();
        this.avatar = userInfo.getAvatar();
        this.bigTitle = userInfo.getTitle();
        this.title1 = userInfo.getTitleDetail();
        this.title2 = userInfo.getTitleLast();
        this.roleType = userInfo.getRoleType();
        this.groupRoleType = userInfo.getGroupRoleType();
    }

    /**
     * Same as the group form except for the target: with groupId 42 and serviceId 7, chatGroupId
     * becomes 42 and chatToId becomes 7.
     */
    public void cloneFromServiceChatUserselfInfo(ChatUserSelfInfo userInfo, int groupId,int serviceId) {
        if(userInfo == null){
            return;
        }
        this.chatGroupId = groupId;
        this.chatToId = serviceId;
        this.chatFromId = userInfo.getChatUserId();
        this.avatar = userInfo.getAvatar();
        this.bigTitle = userInfo.getTitle();
        this.title1 = userInfo.getTitleDetail();
        this.title2 = userInfo.getTitleLast();
        this.roleType = userInfo.getRoleType();
        this.groupRoleType = userInfo.getGroupRoleType();
    }

    /**
     * Copies the sender, target, titles, roles, atChat, mid, isClear and msgType from msgInfo and
     * keeps msgInfo itself, so a later setExt serializes it. A null msgInfo returns with nothing
     * changed.
     */
    public void cloneFromChatUserselfInfo(ChatMsgInfo msgInfo) {
        if(msgInfo == null){
            return;
        }
        // Self-assignment: chatGroupId keeps whatever was set before this call, since the group id
        // in msgInfo is not read.
        this.chatGroupId = this.getChatGroupId();
        this.chatToId = msgInfo.getChatTo();
        this.chatFromId = msgInfo.getChatFrom();
        this.avatar = msgInfo.getAvatar();
        this.bigTitle = msgInfo.getBigTitle();
        this.title1 = msgInfo.getTitle1();
        this.title2 = msgInfo.getTitle2();
        this.roleType = msgInfo.getRoleType();
        this.groupRoleType = msgInfo.getGroupRoleType();
        // The list reference is shared rather than copied, so later changes to it show through
        // both objects.
        this.atChat = msgInfo.getAtChat();
        this.mid = msgInfo.getMid();
        this.isClear = msgInfo.getIsClear();
        this.msgType = msgInfo.getMsgType();
        this.msgInfo = msgInfo;
    }

    /**
     * Overwrites the mid field with the argument before writing, so after the call the field and
     * the mid attribute match. Returns the same message it was given, so calls can chain.
     */
    public EMMessage setExt(EMMessage emMessage,String mid) {
        this.mid = mid;
        emMessage.setAttribute("chatGroupId",chatGroupId);
        emMessage.setAttribute("chatToId",chatToId);
        emMessage.setAttribute("chatFromId",chatFromId);
        emMessage.setAttribute("avatar",avatar);
        emMessage.setAttribute("bigTitle",bigTitle);
        emMessage.setAttribute("title1",title1);
        emMessage.setAttribute("title2",title2);
        emMessage.setAttribute("roleType",roleType);
        emMessage.setAttribute("groupRoleType",groupRoleType);
        // The os attribute is always the literal android, whatever the os field holds.
        emMessage.setAttribute("os","android");
        emMessage.setAttribute("mid",mid);
        emMessage.setAttribute("isClear",isClear);
        emMessage.setAttribute("msgType",msgType);
        // The atChat attribute is written only for a non-empty list; for null or empty, no atChat
        // attribute is set at all.
        if(atChat != null && atChat.size()>0) {
            try {
                JSONArray am = new JSONArray();
                for (int i = 0; i < atChat.size(); i++) {
                    atChatInfo info = atChat.get(i);
                    JSONObject atChatInfo = new JSONObject();
                    atChatInfo.put("to", info.getTo());
                    atChatInfo.put("name", info.getName());
                    am.put(atChatInfo);
                    // Set inside the loop, so each pass rewrites the attribute with the same
                    // growing array; after the last pass it holds every entry, for example two
                    // entries give [{to,name},{to,name}].
                    emMessage.setAttribute("atChat", am);
                }
            }catch (Exception e){

            }
        }
        Gson g =  new Gson();
        // Written on every call, whether or not msgInfo was ever set.
        emMessage.setAttribute("msgInfo", g.toJson(getMsgInfo()));
        return emMessage;
    }

    /**
     * Returns only the sender, target, title and role fields plus os; unlike setExt it leaves out
     * mid, atChat, isClear, msgType and msgInfo. JSONException comes from JSONObject.put.
     */
    public String getExt() throws JSONException {
        JSONObject ext = new JSONObject();
        ext.put("chatGroupId",chatGroupId);
        ext.put("chatToId",chatToId);
        ext.put("chatFromId",chatFromId);
        ext.put("avatar",avatar);
        ext.put("bigTitle",bigTitle);
        ext.put("title1",title1);
        ext.put("title2",title2);
        ext.put("roleType",roleType);
        ext.put("groupRoleType",groupRoleType);
        ext.put("os","android");
        return ext.toString();
    }
}
