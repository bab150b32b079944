/*
 * Gathers one content item in a single mutable object: identifiers, counters, media length and
 * size, separate video, audio and download links, progress fields, a NormalShareVO, an
 * FMSimpleTopicVO and a list of ContentComment objects. It only stores and returns values; no
 * method derives one field from another. All of its setters return void, unlike the chaining
 * setters of the classes it holds. Every field is a wrapper or reference type, so any of them may
 * be null when read.
 */
package com.aliyun.vodplayerview.net.bean.course;

import com.aliyun.vodplayerview.net.bean.comment.ContentComment;

import java.util.List;

public class CourseSeminarInfo {

    /**
     * 内容Id
     */
    private Long id;
    /**
     * 内容标题
     */
    private String title;
    /**
     * 播放量
     */
    private Integer amtOfPlay;
    /**
     * 评论数量
     */
    private Integer amtOfComment;
    /**
     * 媒体时长(音频|时长|或视频时长)
     */
    private Integer mediaTime;
    /**
     * 媒体大小
     */
    private Float mediaSize;
    /**
     * 视频或音频类型
     */
    private Short fmSeminarType;
    /**
     * 视频播放链接
     */
    private String playUrl;
    /**
     * 音频播放链接
     */
    private String audioPlayUrl;
    /**
     * 下载地址
     */
    private String downUrl;
    /**
     * 排序
     */
    private Integer serialNO;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 演讲者姓名
     */
    private String lecturerName;
    /**
     * Carries no comment and no unit; it is only stored and returned, and toString prints it as
     * time=<value>.
     */
    private Long time;
    /**
     * 是否看完
     */
    private Short isCompleted;
    /**
     * 讲座id
     */
    private Long topicId;
    /**
     * 简介
     */
    private String description;
    /**
     * 分享
     */
    private NormalShareVO normalShare;
    /**
     * 课程（讲座）
     */
    private FMSimpleTopicVO topic;
    /**
     * 评论列表
     */
    List<ContentComment> commentList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getAmtOfPlay() {
        return amtOfPlay;
    }

    public void setAmtOfPlay(Integer amtOfPlay) {
        this.amtOfPlay = amtOfPlay;
    }

    public Integer getAmtOfComment() {
        return amtOfComment;
    }

    public void setAmtOfComment(Integer amtOfComment) {
        this.amtOfComment = amtOfComment;
    }

    public Integer getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(Integer mediaTime) {
        this.mediaTime = mediaTime;
    }

    /**
     * A Float, so the value may be fractional; no unit is defined here.
     */
    public Float getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(Float mediaSize) {
        this.mediaSize = mediaSize;
    }

    public Short getFmSeminarType() {
        return fmSeminarType;
    }

    public void setFmSeminarType(Short fmSeminarType) {
        this.fmSeminarType = fmSeminarType;
    }

    /**
     * playUrl and audioPlayUrl are separate fields; nothing here picks one by fmSeminarType, so
     * the caller decides which link to use.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public Integer getSerialNO() {
        return serialNO;
    }

    public void setSerialNO(Integer serialNO) {
        this.serialNO = serialNO;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * A Short, not a Boolean; the class defines no values for it and never reads it itself.
     */
    public Short getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Short isCompleted) {
        this.isCompleted = isCompleted;
    }

    public Long getTopicId() {
        return topicId;
    }

    /**
     * Kept independently of topic; setting one does not update topic.getTopicId(), so the two can
     * disagree, for example topicId 7 beside a topic holding 9.
     */
    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NormalShareVO getNormalShare() {
        return normalShare;
    }

    public void setNormalShare(NormalShareVO normalShare) {
        this.normalShare = normalShare;
    }

    public FMSimpleTopicVO getTopic() {
        return topic;
    }

    public void setTopic(FMSimpleTopicVO topic) {
        this.topic = topic;
    }

    /**
     * commentList has no access modifier, so classes in this package can read or replace it
     * directly, bypassing this getter and setCommentList. The list is returned without copying.
     */
    public List<ContentComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ContentComment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public String toString() {
        // Builds the string in field order with string fields in single quotes. normalShare and
        // topic go through their own toString; NormalShareVO and FMSimpleTopicVO define none, so
        // they show as class name and hash code, while commentList prints each ContentComment in
        // full.
        return "CourseSeminarInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", amtOfPlay=" + amtOfPlay +
                ", amtOfComment=" + amtOfComment +
                ", mediaTime=" + mediaTime +
                ", mediaSize=" + mediaSize +
                ", fmSeminarType=" + fmSeminarType +
                ", playUrl='" + playUrl + '\'' +
                ", audioPlayUrl='" + audioPlayUrl + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", serialNO=" + serialNO +
                ", updateTime='" + updateTime + '\'' +
                ", lecturerName='" + lecturerName + '\'' +
                ", time=" + time +
                ", isCompleted=" + isCompleted +
                ", topicId=" + topicId +
                ", description='" + description + '\'' +
                ", normalShare=" + normalShare +
                ", topic=" + topic +
                ", commentList=" + commentList +
                '}';
    }
}
