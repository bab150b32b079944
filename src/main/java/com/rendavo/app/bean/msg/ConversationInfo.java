/*
 * Holds one message-list row: a type code, a group id, an avatar, three title strings, preview
 * text, a time string and an unread count.
 */
package com.rendavo.app.bean.msg;

/**
 * One row of the message list. type: 1 @-messages, 2 operate messages, 3 customer service.
 */
public class ConversationInfo {

    /**
     * type reads 0 until set, which falls outside the three listed kinds.
     */
    private int type;
    private int groupId;
    private String avatar;
    private String bigTitle;
    /**
     * bigTitle, title1 and title2 are independent strings; none is derived from the others or from
     * type.
     */
    private String title1;
    private String title2;
    private String text;
    private String time;
    /**
     * unReadCount is an unbounded int that reads 0 until set; nothing here stops a negative value.
     */
    private int unReadCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
