/*
 * Holds one seminar entry as plain fields, each with a getter and setter that store or return the
 * value unchanged. No method checks or converts anything: int fields read 0 and String fields read
 * null until set.
 */
package com.rendavo.app.bean.myseminar;

public class MySeminarInfo {

    private String lecturerName;
    private int seminarType;
    private int type;
    private String seminarTitle;
    /**
     * Completion is kept as an int rather than a boolean, and getIsCompleted returns it exactly as
     * stored.
     */
    private int isCompleted;
    /**
     * The start time stays a String here; nothing in this class parses or validates its format.
     */
    private String seminarStartTime;
    private int seminarId;
    private int seminarStatus;

    private int num;


    /**
     * Viewing time and media time are separate ints with no unit or bound enforced here, so any
     * relation between them, such as one not exceeding the other, is left to the caller.
     */
    private int currentViewingTime;

    private int mediaTime;

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getSeminarType() {
        return seminarType;
    }

    public void setSeminarType(int seminarType) {
        this.seminarType = seminarType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeminarTitle() {
        return seminarTitle;
    }

    public void setSeminarTitle(String seminarTitle) {
        this.seminarTitle = seminarTitle;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getSeminarStartTime() {
        return seminarStartTime;
    }

    public void setSeminarStartTime(String seminarStartTime) {
        this.seminarStartTime = seminarStartTime;
    }

    public int getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(int seminarId) {
        this.seminarId = seminarId;
    }

    public int getSeminarStatus() {
        return seminarStatus;
    }

    public void setSeminarStatus(int seminarStatus) {
        this.seminarStatus = seminarStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCurrentViewingTime() {
        return currentViewingTime;
    }

    public void setCurrentViewingTime(int currentViewingTime) {
        this.currentViewingTime = currentViewingTime;
    }

    public int getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(int mediaTime) {
        this.mediaTime = mediaTime;
    }
}
