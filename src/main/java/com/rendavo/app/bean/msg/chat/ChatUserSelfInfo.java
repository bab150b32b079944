/*
 * A Serializable data holder for one chat participant's profile. It holds ids for the group
 * membership, the chat user and the relation, role and group role codes, a chat service username,
 * an avatar, three title texts, two int flags and a mobile number. ExtCell copies part of it into
 * outgoing message attributes, mapping title to bigTitle, titleDetail to title1 and titleLast to
 * title2. chatGroupUserId, relationId, hxUsername, isDumb, isMark and mobile are not copied there.
 */
package com.rendavo.app.bean.msg.chat;

import java.io.Serializable;

public class ChatUserSelfInfo implements Serializable{

    /**
     * chatUserId : 发送用户
     * relationId : 存ISS_GRAPHIC_SPECIAL_USER的ID或者IS3_COMPANY_USER
     * roleType : 3：销售，4，普通员工，5,职员
     * groupRoleType 2,3用户与成员在群组角色类型
     * hxUsername : userCertifyHxUsername
     * avatar : 群头像
     * title : 群名称
     * titleDetail : ...
     * titleLast : 入职日期
     * isDumb
     * isMark
     * mobile
     */

    private int chatGroupUserId;

    /**
     * ExtCell takes this value as chatFromId, the sender id written on outgoing messages.
     */
    private int chatUserId;
    private int relationId;
    private int roleType;
    //2,3用户与成员在群组角色类型：2：普通成员，3：小管家
    private int groupRoleType;
    private String hxUsername;
    private String avatar;
    private String title;
    private String titleDetail;
    private String titleLast;

    /**
     * isDumb and isMark are ints, not booleans, and nothing here limits them to 0 or 1.
     */
    private int isDumb;
    private int isMark;
    private String mobile;

    @Override
    public String toString() {
        // Lists every field, mobile included; String fields are quoted, so a null prints as
        // mobile='null'.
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

    /**
     * Any int is accepted; ExtCell copies it as is into roleType.
     */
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
