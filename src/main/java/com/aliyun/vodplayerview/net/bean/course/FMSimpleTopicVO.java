/*
 * Holds a summary of one topic: id, title, image, counters, Boolean flags, a pay type, a list of
 * child ids and a list of AppSeminarChapterVO chapters. Most setters return this for chaining, but
 * setChildIds and setChapterList return void, so a chain has to end before them.
 */
package com.aliyun.vodplayerview.net.bean.course;

import java.util.List;

public class FMSimpleTopicVO {

    /**
     * 讲座id
     */
    private Long topicId;
    /**
     * 讲座标题
     */
    private String title;
    /**
     * 预览图
     */
    private String preImg;
    /**
     * 浏览数
     */
    private Long viewNum;
    /**
     * 是否订阅
     */
    private Boolean subscripte;
    /**
     * 是否购买
     */
    public Boolean hasBought;
    /**
     * 付款类型
     */
    public Short payType;
    /**
     * 订阅
     */
    private int subscribeNum;
    /**
     * 课程(讲座的课程Id)
     */
    private List<Long> childIds;
    /**
     * 章节树形列表
     */
    private List<AppSeminarChapterVO> chapterList;

    public Long getTopicId() {
        return topicId;
    }

    public FMSimpleTopicVO setTopicId(Long topicId) {
        this.topicId = topicId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FMSimpleTopicVO setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPreImg() {
        return preImg;
    }

    public FMSimpleTopicVO setPreImg(String preImg) {
        this.preImg = preImg;
        return this;
    }

    public Long getViewNum() {
        return viewNum;
    }

    public FMSimpleTopicVO setViewNum(Long viewNum) {
        this.viewNum = viewNum;
        return this;
    }

    public Boolean getSubscripte() {
        return subscripte;
    }

    public FMSimpleTopicVO setSubscripte(Boolean subscripte) {
        this.subscripte = subscripte;
        return this;
    }

    /**
     * hasBought and payType are public fields as well as having accessors, so code can change them
     * without going through setHasBought or setPayType.
     */
    public Boolean getHasBought() {
        return hasBought;
    }

    public FMSimpleTopicVO setHasBought(Boolean hasBought) {
        this.hasBought = hasBought;
        return this;
    }

    public Short getPayType() {
        return payType;
    }

    public FMSimpleTopicVO setPayType(Short payType) {
        this.payType = payType;
        return this;
    }

    /**
     * subscribeNum is a primitive int, so it reads 0 when never set, while the Boolean and Long
     * fields read null.
     */
    public int getSubscribeNum() {
        return subscribeNum;
    }

    public FMSimpleTopicVO setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
        return this;
    }

    /**
     * Returns the stored list itself; childIds and chapterList are not checked against each other.
     */
    public List<Long> getChildIds() {
        return childIds;
    }

    public void setChildIds(List<Long> childIds) {
        this.childIds = childIds;
    }

    public List<AppSeminarChapterVO> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<AppSeminarChapterVO> chapterList) {
        this.chapterList = chapterList;
    }
}
