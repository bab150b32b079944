/*
 * Holds one related entry: title, lecturer name, start time as text, an id, and integer type,
 * status, completion, count and timing values, each kept by a plain getter and setter. Its field
 * names and types match the same-named fields of SeminarInfo. Values can therefore be copied
 * across one by one without conversion.
 */
package com.rendavo.app.bean.aty;

public class RelatedSeminarInfo {

    private String lecturerName;
    /**
     * seminarType and type are two separate ints; setting one leaves the other unchanged.
     */
    private int seminarType;
    private int type;
    private String seminarTitle;
    private int isCompleted;
    private String seminarStartTime;
    private int seminarId;
    private int seminarStatus;
    private int num;
    /**
     * Both timing values are ints with no unit recorded here, and nothing keeps currentViewingTime
     * at or below mediaTime.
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
