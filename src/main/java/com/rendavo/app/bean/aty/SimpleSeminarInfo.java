/*
 * Summarises one seminar for listing: its id, a brief introduction, the lecturer's name and three
 * time strings. startTime, endTime and timeStr are stored independently as text, so nothing here
 * keeps timeStr in step with the other two or checks that the end follows the start.
 */
package com.rendavo.app.bean.aty;

public class SimpleSeminarInfo {

    /**
     * seminarId reads 0 until set.
     */
    private int seminarId;
    private String briefIntroduction;
    private String startTime;
    private String endTime;
    private String timeStr;
    private String lecturerName;

    public int getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(int seminarId) {
        this.seminarId = seminarId;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
