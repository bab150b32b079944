/*
 * Holds a full description of one item: lecturer details, company name, image addresses, start and
 * end times as text, pricing, status and viewing-progress values, each read and written through a
 * plain getter and setter. The class is Serializable, which lets LecturesInfo carry lists of it
 * through Java serialization. No serialVersionUID is declared, so any change to the field set
 * alters the derived version id and stops older serialized data from loading. Many fields repeat
 * those of RelatedSeminarInfo with identical names and types.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

public class SeminarInfo implements Serializable {

    /**
     * Under JavaBeans naming, isVIP and setVIP expose the property as VIP, because a name whose
     * first two letters are capitals is kept as is. Field-based mappers see the same name, so both
     * routes agree.
     */
    private boolean VIP;

    /**
     * currentViewingTime, mediaTime and isCompleted are independent ints. No method derives
     * completion from the two times, so each must be set on its own.
     */
    private int currentViewingTime;
    private int mediaTime;
    private int isCompleted;
    private int num;
    private int type;
    private int paytype;
    /**
     * price and costPrice are ints with no unit given here. Nothing compares them, so any pair of
     * values is stored as given.
     */
    private int price;
    private int costPrice;
    /**
     * Two image addresses are kept, a thumbnail one and a full one; each is null until set and
     * neither falls back to the other.
     */
    private String seminarPreImgThumbAddr;
    private String seminarTitle;
    private int lecturerLevel;
    /**
     * seminarName and seminarTitle are distinct fields, so setting one leaves the other null.
     */
    private String seminarName;
    private String briefIntroduction;
    /**
     * Start and end times are plain strings with no parsing or order check, so an end earlier than
     * the start is accepted.
     */
    private String seminarEndTime;
    private String lecturerAvatar;
    private String lecturerName;
    private String lecturerTitle;
    private String companyName;
    private String seminarPreImgAddr;
    private String seminarStartTime;
    private int lecturerId;
    /**
     * seminarStatus and liveStatus are separate ints, both 0 by default; updating one does not
     * touch the other.
     */
    private int seminarStatus;
    private int seminarType;
    private int seminarJoinAmt;
    private int seminarId;
    private int liveStatus;

    /**
     * Returns false until setVIP(true) is called, since boolean fields start as false.
     */
    public boolean isVIP() {
        return VIP;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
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

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public String getSeminarPreImgThumbAddr() {
        return seminarPreImgThumbAddr;
    }

    public void setSeminarPreImgThumbAddr(String seminarPreImgThumbAddr) {
        this.seminarPreImgThumbAddr = seminarPreImgThumbAddr;
    }

    public String getSeminarTitle() {
        return seminarTitle;
    }

    public void setSeminarTitle(String seminarTitle) {
        this.seminarTitle = seminarTitle;
    }

    public int getLecturerLevel() {
        return lecturerLevel;
    }

    public void setLecturerLevel(int lecturerLevel) {
        this.lecturerLevel = lecturerLevel;
    }

    public String getSeminarName() {
        return seminarName;
    }

    public void setSeminarName(String seminarName) {
        this.seminarName = seminarName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getSeminarEndTime() {
        return seminarEndTime;
    }

    public void setSeminarEndTime(String seminarEndTime) {
        this.seminarEndTime = seminarEndTime;
    }

    public String getLecturerAvatar() {
        return lecturerAvatar;
    }

    public void setLecturerAvatar(String lecturerAvatar) {
        this.lecturerAvatar = lecturerAvatar;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerTitle() {
        return lecturerTitle;
    }

    public void setLecturerTitle(String lecturerTitle) {
        this.lecturerTitle = lecturerTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSeminarPreImgAddr() {
        return seminarPreImgAddr;
    }

    public void setSeminarPreImgAddr(String seminarPreImgAddr) {
        this.seminarPreImgAddr = seminarPreImgAddr;
    }

    public String getSeminarStartTime() {
        return seminarStartTime;
    }

    public void setSeminarStartTime(String seminarStartTime) {
        this.seminarStartTime = seminarStartTime;
    }

    public int getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public int getSeminarStatus() {
        return seminarStatus;
    }

    public void setSeminarStatus(int seminarStatus) {
        this.seminarStatus = seminarStatus;
    }

    public int getSeminarType() {
        return seminarType;
    }

    public void setSeminarType(int seminarType) {
        this.seminarType = seminarType;
    }

    public int getSeminarJoinAmt() {
        return seminarJoinAmt;
    }

    public void setSeminarJoinAmt(int seminarJoinAmt) {
        this.seminarJoinAmt = seminarJoinAmt;
    }

    public int getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(int seminarId) {
        this.seminarId = seminarId;
    }
}
