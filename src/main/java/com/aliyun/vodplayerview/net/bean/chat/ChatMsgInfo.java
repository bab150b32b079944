/*
 * Holds one chat message record as plain mutable fields, with a getter and setter for each and a
 * toString that prints them all. Replies nest through replyList, which holds more of the same
 * type, so a message and its answers form a tree. ExtCell copies the sender, target, title, role,
 * atChat, mid, isClear and msgType fields out of an instance, and it serializes the whole instance
 * into a message attribute. GroupChatMessagesInfo collects instances as rows. Nothing here checks
 * values, so any field may be zero or null as supplied.
 */
package com.aliyun.vodplayerview.net.bean.chat;

import java.util.List;

public class ChatMsgInfo{

    /**
     * Sender id; ExtCell.cloneFromChatUserselfInfo(ChatMsgInfo) copies it into chatFromId.
     */
    private int chatFrom;
    /**
     * Target id; the same ExtCell method copies it into chatToId.
     */
    private int chatTo;
    /**
     * Not read by ExtCell.cloneFromChatUserselfInfo(ChatMsgInfo), which keeps the group id already
     * set on the ExtCell.
     */
    private int chatGroupId;
    private String hxMsgId;
    /**
     * An int, unlike the Long msgId that ChatMsgInfoWarper keeps beside a message; nothing here
     * converts between the two.
     */
    private int msgId;
    /**
     * Boxed Long, so it can be null when absent; callers that unbox it must check first, and
     * toString prints null for it.
     */
    private Long time;
    private String avatar;
    /**
     * First of three title parts; ExtCell fills its own bigTitle, title1 and title2 from these, or
     * on the user path from ChatUserSelfInfo's title, titleDetail and titleLast.
     */
    private String bigTitle;
    private String title1;
    private String title2;
    private int roleType;
    private int groupRoleType;
    private int isMark;

    private String text;
    /**
     * Each entry exposes getTo and getName, which ExtCell.setExt writes out as to/name pairs; that
     * method skips both null and empty lists.
     */
    private List<atChatInfo> atChat;
    private String mid;
    /**
     * Carried with mid and isClear into the message attributes that ExtCell.setExt writes.
     */
    private int msgType;
    private int isClear;


    private int replyCount;
    //点赞数量
    private int likeAmt;
    //消息等级
    private int msgLevelType;
    //反对数量
    private int disLikeAmt;

    /**
     * Reply title parts, laid out like bigTitle, title1 and title2 but held and set separately
     * from them.
     */
    private String replyBigTitle;


    private String replyTitle1;
    private String replyTitle2;
    //点赞状态
    private int likeStatus;
    //回答列表
    private List<ChatMsgInfo> replyList;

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

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<atChatInfo> getAtChat() {
        return atChat;
    }

    public void setAtChat(List<atChatInfo> atChat) {
        this.atChat = atChat;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeAmt() {
        return likeAmt;
    }

    public void setLikeAmt(int likeAmt) {
        this.likeAmt = likeAmt;
    }

    public int getMsgLevelType() {
        return msgLevelType;
    }

    public void setMsgLevelType(int msgLevelType) {
        this.msgLevelType = msgLevelType;
    }

    public int getDisLikeAmt() {
        return disLikeAmt;
    }

    public void setDisLikeAmt(int disLikeAmt) {
        this.disLikeAmt = disLikeAmt;
    }

    public String getReplyBigTitle() {
        return replyBigTitle;
    }

    public void setReplyBigTitle(String replyBigTitle) {
        this.replyBigTitle = replyBigTitle;
    }

    public String getReplyTitle1() {
        return replyTitle1;
    }

    public void setReplyTitle1(String replyTitle1) {
        this.replyTitle1 = replyTitle1;
    }

    public String getReplyTitle2() {
        return replyTitle2;
    }

    public void setReplyTitle2(String replyTitle2) {
        this.replyTitle2 = replyTitle2;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it alter this message's
     * replies; it is null until a list is set.
     */
    public List<ChatMsgInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ChatMsgInfo> replyList) {
        this.replyList = replyList;
    }

    /**
     * Builds the text by concatenation. atChat and replyList print through their own toString, so
     * each nested reply prints all of its fields in turn and a deep reply tree gives a long
     * string.
     */
    @Override
    public String toString() {
        return "ChatMsgInfo{" +
                "chatFrom=" + chatFrom +
                ", chatTo=" + chatTo +
                ", chatGroupId=" + chatGroupId +
                ", hxMsgId='" + hxMsgId + '\'' +
                ", msgId=" + msgId +
                ", time=" + time +
                ", avatar='" + avatar + '\'' +
                ", bigTitle='" + bigTitle + '\'' +
                ", title1='" + title1 + '\'' +
                ", title2='" + title2 + '\'' +
                ", roleType=" + roleType +
                ", groupRoleType=" + groupRoleType +
                ", isMark=" + isMark +
                ", text='" + text + '\'' +
                ", atChat=" + atChat +
                ", mid='" + mid + '\'' +
                ", msgType=" + msgType +
                ", isClear=" + isClear +
                ", replyCount=" + replyCount +
                ", likeAmt=" + likeAmt +
                ", msgLevelType=" + msgLevelType +
                ", disLikeAmt=" + disLikeAmt +
                ", replyBigTitle='" + replyBigTitle + '\'' +
                ", replyTitle1='" + replyTitle1 + '\'' +
                ", replyTitle2='" + replyTitle2 + '\'' +
                ", likeStatus=" + likeStatus +
                ", replyList=" + replyList +
                '}';
    }
}
