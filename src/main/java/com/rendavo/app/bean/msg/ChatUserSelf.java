/*
 * A changeable data holder describing a chat user. It holds numeric chat user, relation and role
 * ids, a chat service username, and an avatar plus three title texts for display. Fields are set
 * and read through plain accessors, and toString prints all eight in declaration order for
 * logging.
 */
package com.rendavo.app.bean.msg;

public class ChatUserSelf {

    /**
     * chatUserId : 发送用户(自己)
     * relationId : 存ISS_SOCIAL_WORKER的ID或者IS3_COMPANY_USER
     * roleType : 1：管理员；2：HR，3：销售，4，普通员工，5,职员
     * hxUsername : 环信用户名
     * avatar : 群头像
     * bigTitle : 群名称
     * titleDetail : ...
     * titleLast : 入职日期
     */

    private int chatUserId;
    private int relationId;
    /**
     * Stored unchecked; any int is accepted, including codes outside those listed above.
     */
    private int roleType;
    private String hxUsername;
    private String avatar;
    private String bigTitle;
    private String titleDetail;
    private String titleLast;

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

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while int fields are not, so an unset String
        // prints as hxUsername='null' and an unset int as chatUserId=0.
        return "ChatUserSelf{" +
                "chatUserId=" + chatUserId +
                ", relationId=" + relationId +
                ", roleType=" + roleType +
                ", hxUsername='" + hxUsername + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bigTitle='" + bigTitle + '\'' +
                ", titleDetail='" + titleDetail + '\'' +
                ", titleLast='" + titleLast + '\'' +
                '}';
    }
}
