/*
 * Describes one member entry through three title strings, an avatar, chat identifiers, and integer
 * role and flag values, each stored and returned unchanged by its own getter and setter. The class
 * is not Serializable. Writing it through Java object streams, or as a field of a serializable
 * object, throws NotSerializableException.
 */
package com.rendavo.app.bean.aty;

public class MemberInfo {

    private String titleLast;
    private String avatar;
    /**
     * A String, while chatUserId below is an int, so the two identifiers cannot be compared or
     * swapped without conversion.
     */
    private String chatGroupUserId;
    private int chatUserId;
    private int groupRoleType;
    private String hxUsername;
    /**
     * isDumb and isMark are ints rather than booleans and default to 0; the class itself gives no
     * meaning to any value.
     */
    private int isDumb;
    private int isMark;
    private int relationId;
    /**
     * Field, getter and setter all share this spelling, so any mapping keyed on the name must use
     * it exactly.
     */
    private int relroleTypeationId;
    private String title;
    private String titleDetail;

    public String getTitleLast() {
        return titleLast;
    }

    public void setTitleLast(String titleLast) {
        this.titleLast = titleLast;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChatGroupUserId() {
        return chatGroupUserId;
    }

    public void setChatGroupUserId(String chatGroupUserId) {
        this.chatGroupUserId = chatGroupUserId;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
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

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRelroleTypeationId() {
        return relroleTypeationId;
    }

    public void setRelroleTypeationId(int relroleTypeationId) {
        this.relroleTypeationId = relroleTypeationId;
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

}
