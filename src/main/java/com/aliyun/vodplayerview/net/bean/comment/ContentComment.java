/*
 * Holds one comment as plain mutable state: an id, name, time and text strings, counters, profile
 * strings and a list of ContentCommentReply objects, with no logic beyond get, set and toString.
 * Every field is a wrapper or reference type and starts as null, so a caller must check before
 * unboxing one into a primitive. The setters from setId through setHeadUrl return void, while
 * setLikeAmt onward return this so those calls can be chained.
 */
package com.aliyun.vodplayerview.net.bean.comment;

import java.util.List;

public class ContentComment {

    private Long id;
    private String nickName;
    private String commentTime;
    private String content;
    /**
     * Stored separately from replyList; nothing here keeps it equal to replyList.size(), so a
     * count of 5 may sit beside a list of 2 or a null list.
     */
    private Integer replyCount;
    private List<ContentCommentReply> replyList;
    private String headUrl;
    private Integer likeAmt;
    private Integer disLikeAmt;
    /**
     * Held as a Short; no method here reads or restricts its value, so what any given number means
     * is left to the code that sets it.
     */
    private Short likeStatus;
    private String companyName;
    private String jobTitle;
    private String schoolName;
    private String fieldOfStudy;
    private Integer workingYear;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding to the returned list changes this
     * comment.
     */
    public List<ContentCommentReply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ContentCommentReply> replyList) {
        this.replyList = replyList;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getLikeAmt() {
        return likeAmt;
    }

    /**
     * Returns this, so a caller can write c.setLikeAmt(3).setDisLikeAmt(0); setId and the other
     * void setters cannot start such a chain.
     */
    public ContentComment setLikeAmt(Integer likeAmt) {
        this.likeAmt = likeAmt;
        return this;
    }

    public Integer getDisLikeAmt() {
        return disLikeAmt;
    }

    public ContentComment setDisLikeAmt(Integer disLikeAmt) {
        this.disLikeAmt = disLikeAmt;
        return this;
    }

    public Short getLikeStatus() {
        return likeStatus;
    }

    public ContentComment setLikeStatus(Short likeStatus) {
        this.likeStatus = likeStatus;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ContentComment setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public ContentComment setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ContentComment setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getFieldOfStudy() {
        return fieldOfStudy;
    }

    public ContentComment setFieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
        return this;
    }

    public Integer getWorkingYear() {
        return workingYear;
    }

    public ContentComment setWorkingYear(Integer workingYear) {
        this.workingYear = workingYear;
        return this;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints numbers and lists bare, so a null nickName shows as
        // nickName='null'. replyList comes last and uses each element's toString;
        // ContentCommentReply defines none, so each reply prints as its class name and hash code.
        return "ContentComment{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", commentTime='" + commentTime + '\'' +
                ", content='" + content + '\'' +
                ", replyCount=" + replyCount +
                ", headUrl='" + headUrl + '\'' +
                ", likeAmt=" + likeAmt +
                ", disLikeAmt=" + disLikeAmt +
                ", likeStatus=" + likeStatus +
                ", companyName='" + companyName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", fieldOfStudy='" + fieldOfStudy + '\'' +
                ", workingYear=" + workingYear +
                ", replyList=" + replyList +
                '}';
    }
}
