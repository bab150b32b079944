/*
 * Holds one reply as plain mutable state, sharing most fields with ContentComment but lacking
 * commentTime, replyCount and replyList, and adding replyNickName, replyTime, type and
 * replyRootId. There is no logic, and every field starts as null. The eight setters from
 * setReplyRootId through setType return void, and setLikeAmt onward return this for chaining. No
 * toString override exists, so printing a reply gives Object's default class name and hash code.
 */
package com.aliyun.vodplayerview.net.bean.comment;

public class ContentCommentReply {

    private Long id;
    private String nickName;
    private String content;
    private String replyNickName;
    private String replyTime;
    private String headUrl;
    /**
     * A bare Integer with no check or constants attached; callers must handle null before
     * comparing it with an int, since unboxing null throws NullPointerException.
     */
    private Integer type;
    /**
     * Nothing in this class checks it against any comment id; it is only stored and returned.
     */
    private Long replyRootId;
    private Integer likeAmt;
    private Integer disLikeAmt;
    private Short likeStatus;
    private String companyName;
    private String jobTitle;
    private String schoolName;
    private String fieldOfStudy;
    private Integer workingYear;

    public Long getReplyRootId() {
        return replyRootId;
    }

    public void setReplyRootId(Long replyRootId) {
        this.replyRootId = replyRootId;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getLikeAmt() {
        return likeAmt;
    }

    /**
     * Returns this so that calls from here down can chain, for example
     * r.setLikeAmt(1).setLikeStatus((short) 1); the cast is needed because an int literal does not
     * convert to Short.
     */
    public ContentCommentReply setLikeAmt(Integer likeAmt) {
        this.likeAmt = likeAmt;
        return this;
    }

    public Integer getDisLikeAmt() {
        return disLikeAmt;
    }

    public ContentCommentReply setDisLikeAmt(Integer disLikeAmt) {
        this.disLikeAmt = disLikeAmt;
        return this;
    }

    public Short getLikeStatus() {
        return likeStatus;
    }

    public ContentCommentReply setLikeStatus(Short likeStatus) {
        this.likeStatus = likeStatus;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ContentCommentReply setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public ContentCommentReply setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ContentCommentReply setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getFieldOfStudy() {
        return fieldOfStudy;
    }

    public ContentCommentReply setFieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
        return this;
    }

    public Integer getWorkingYear() {
        return workingYear;
    }

    /**
     * Last of the chainable setters; a null argument is stored as is.
     */
    public ContentCommentReply setWorkingYear(Integer workingYear) {
        this.workingYear = workingYear;
        return this;
    }
}
