/*
 * Describes one chat message: from and to ids, a group id, two message ids, the send time, an
 * avatar and three titles, two role codes, a mark flag, the text, a list of atChatInfo entries, a
 * mid string, a message type and a clear flag. All members are plain fields, and nothing links the
 * ids, titles or flags to each other.
 */
package com.rendavo.app.bean.msg.chat;

import java.util.List;

public class ChatMsgInfo {

    private int chatFrom;
    private int chatTo;
    private int chatGroupId;
    /**
     * hxMsgId is a String while msgId is an int; the two are stored independently and neither is
     * derived from the other.
     */
    private String hxMsgId;
    private int msgId;
    /**
     * time is a boxed Long, so unlike the int fields it is null until set, and unboxing it into a
     * long at that point throws NullPointerException.
     */
    private Long time;
    private String avatar;
    private String bigTitle;
    private String title1;
    private String title2;
    private int roleType;
    private int groupRoleType;
    /**
     * isMark and isClear are ints rather than booleans, and both read 0 until set.
     */
    private int isMark;
    private String text;
    /**
     * atChat is null until set, and the setter keeps the caller's list without copying, so later
     * edits to that list show here.
     */
    private List<atChatInfo> atChat;
    private String mid;
    /**
     * msgType is a raw int code with no constants defined in this class.
     */
    private int msgType;
    private int isClear;

    public int getChatFrom() {
        return chatFrom;
    }

    public void setChatFrom(int chatFrom) {
        this.chatFrom = chatFrom;
    }

    public int getChatTo() {
        return chatTo;
    }

    public void setChatTo(int chatTo) {
        this.chatTo = chatTo;
    }

    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getHxMsgId() {
        return hxMsgId;
    }

    public void setHxMsgId(String hxMsgId) {
        this.hxMsgId = hxMsgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<atChatInfo> getAtChat() {
        return atChat;
    }

    public void setAtChat(List<atChatInfo> atChat) {
        this.atChat = atChat;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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
}
