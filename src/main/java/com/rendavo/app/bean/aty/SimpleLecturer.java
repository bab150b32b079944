/*
 * Holds a short lecturer profile: an integer id and level, plus display strings for name, avatar,
 * company short name, personal profile and title, each behind a plain getter and setter.
 */
package com.rendavo.app.bean.aty;

public class SimpleLecturer {

    private int lecturerId;
    private String lecturerName;
    private String avatar;
    private String companyShortname;
    private String personalProfile;
    /**
     * title is a separate string from lecturerName; neither getter falls back to the other when
     * one is null.
     */
    private String title;
    /**
     * lecturerLevel is an unbounded int with no range check, and it reads 0 until set.
     */
    private int lecturerLevel;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLecturerLevel() {
        return lecturerLevel;
    }

    public void setLecturerLevel(int lecturerLevel) {
        this.lecturerLevel = lecturerLevel;
    }
}
