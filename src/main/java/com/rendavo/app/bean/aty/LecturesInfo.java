/*
 * Holds one lecturer's profile, company details, the name and time of the nearest item, and a list
 * of SeminarInfo entries, each read and written through a plain getter and setter with no checks.
 * The class is Serializable and declares no serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field therefore makes earlier serialized copies
 * unreadable.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;
import java.util.List;

public class LecturesInfo implements Serializable {

    /**
     * nearSemianrStartTime : 近期直播讲座时间
     * nearSeminarName : 近期直播讲座课程
     */

    private String nearSemianrStartTime;
    /**
     * Kept apart from the per-entry data in appSeminars; nothing here keeps these two fields in
     * step with that list.
     */
    private String nearSeminarName;
    private String lecturerProfile;
    /**
     * Numeric fields stay 0 until set, so 0 cannot be told apart from a value that was never
     * supplied.
     */
    private int lecturerId;
    private String lecturerName;
    private String lecturerAvatar;
    private String lecturerTitle;
    private int lecturerLevel;
    private String companyName;
    private int companyType;
    /**
     * Null until setAppSeminars runs. For serialization to succeed, the list implementation stored
     * here and each element must be serializable; SeminarInfo is.
     */
    private List<SeminarInfo> appSeminars;

    public String getNearSemianrStartTime() {
        return nearSemianrStartTime;
    }

    public void setNearSemianrStartTime(String nearSemianrStartTime) {
        this.nearSemianrStartTime = nearSemianrStartTime;
    }

    public String getNearSeminarName() {
        return nearSeminarName;
    }

    public void setNearSeminarName(String nearSeminarName) {
        this.nearSeminarName = nearSeminarName;
    }

    public String getLecturerProfile() {
        return lecturerProfile;
    }

    public void setLecturerProfile(String lecturerProfile) {
        this.lecturerProfile = lecturerProfile;
    }

    public int getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerAvatar() {
        return lecturerAvatar;
    }

    public void setLecturerAvatar(String lecturerAvatar) {
        this.lecturerAvatar = lecturerAvatar;
    }

    public String getLecturerTitle() {
        return lecturerTitle;
    }

    public void setLecturerTitle(String lecturerTitle) {
        this.lecturerTitle = lecturerTitle;
    }

    public int getLecturerLevel() {
        return lecturerLevel;
    }

    public void setLecturerLevel(int lecturerLevel) {
        this.lecturerLevel = lecturerLevel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object.
     */
    public List<SeminarInfo> getAppSeminars() {
        return appSeminars;
    }

    public void setAppSeminars(List<SeminarInfo> appSeminars) {
        this.appSeminars = appSeminars;
    }

}
