/*
 * Holds one @-message entry: the seminar it belongs to by id and name, an avatar, the message
 * text, a time string and a selected flag.
 */
package com.rendavo.app.bean.msg;

public class AtMsgInfo {

    private int seminarId;
    private String seminarName;
    private String avatar;
    private String msgText;
    private String time;
    /**
     * selected starts false and is the one field not filled from message content; setSelected
     * changes it in place, so the same object carries its own selection state.
     */
    private boolean selected;

    public int getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(int seminarId) {
        this.seminarId = seminarId;
    }

    public String getSeminarName() {
        return seminarName;
    }

    public void setSeminarName(String seminarName) {
        this.seminarName = seminarName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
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
