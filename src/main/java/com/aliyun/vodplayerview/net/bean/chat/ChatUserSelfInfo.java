/*
 * Holds one user's chat profile as serializable fields, with getters, setters and a toString that
 * lists every field. ExtCell reads it to fill the sender part of an outgoing message. chatUserId
 * becomes chatFromId, and title, titleDetail and titleLast become bigTitle, title1 and title2.
 * Avatar and both role types are copied as they are. No serialVersionUID is declared, so Java
 * computes one from the class shape, and adding or removing fields changes it for stored forms.
 */
package com.aliyun.vodplayerview.net.bean.chat;

import java.io.Serializable;

public class ChatUserSelfInfo implements Serializable{

    /**
     * chatGroupUserId, relationId, hxUsername, isDumb, isMark and mobile are not read by ExtCell,
     * so only the mapped fields reach message attributes.
     */
    private int chatGroupUserId;
    /**
     * Both ExtCell clone methods copy this into chatFromId, so it identifies the sender of every
     * message built from this profile.
     */
    private int chatUserId;
    private int relationId;
    private int roleType;
    private int groupRoleType;
    private String hxUsername;
    private String avatar;
    private String title;
    private String titleDetail;
    private String titleLast;
    private int isDumb;
    private int isMark;
    private String mobile;

    /**
     * Lists every field in declaration order, mobile included, with string values wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        return "ChatUserSelfInfo{" +
                "chatGroupUserId=" + chatGroupUserId +
                ", chatUserId=" + chatUserId +
                ", relationId=" + relationId +
                ", roleType=" + roleType +
                ", groupRoleType=" + groupRoleType +
                ", hxUsername='" + hxUsername + '\'' +
                ", avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", titleDetail='" + titleDetail + '\'' +
                ", titleLast='" + titleLast + '\'' +
                ", isDumb=" + isDumb +
                ", isMark=" + isMark +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getChatGroupUserId() {
        return chatGroupUserId;
    }

    public void setChatGroupUserId(int chatGroupUserId) {
        this.chatGroupUserId = chatGroupUserId;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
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

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDetail() {
        return titleDetail;
    }

    public void setTitleDetail(String titleDetail) {
        this.titleDetail = titleDetail;
    }

    public String getTitleLast() {
        return titleLast;
    }

    public void setTitleLast(String titleLast) {
        this.titleLast = titleLast;
    }

    public int getIsDumb() {
        return isDumb;
    }

    public void setIsDumb(int isDumb) {
        this.isDumb = isDumb;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }
}
