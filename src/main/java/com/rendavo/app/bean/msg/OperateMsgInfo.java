/*
 * Holds one operate message: its id and group, an int msgType that picks among the listed
 * behaviours, the url, action and params strings those behaviours draw on, display avatar, title,
 * text and time, and a selected flag.
 */
package com.rendavo.app.bean.msg;

/**
 * msgType: 1 open url, 2 action with JSON params, 3 update hint.
 */
public class OperateMsgInfo {

    private int messageId;
    private int groupId;
    private int msgType;
    /**
     * url, action and params are all kept whatever msgType is, so fields the current type does not
     * use may still hold values or be null.
     */
    private String url;
    private String action;
    /**
     * params holds the JSON as a raw String; it is not parsed here.
     */
    private String params;
    private String avatar;
    private String textTitle;
    private String text;
    private String time;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
