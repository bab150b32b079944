/*
 * Describes one seminar topic as a serializable bean: its id, title and description, preview
 * images in full and thumbnail form, three integer type codes, two prices, a bought flag and four
 * fields used when sharing it. Every member is a plain field behind a getter and setter, with no
 * validation and no derived values.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM computes one from the
 * class shape and adding or removing a field changes it.
 */
public class SeminarTopicInfo implements Serializable {

    private int topicId;
    private String title;
    private String preImg;
    private String preImgThum;
    private String description;
    /**
     * belongType, topicType and payType are raw int codes; the class defines no constants for
     * them, and each reads 0 until set.
     */
    private int belongType;
    private int topicType;
    private int payType;
    /**
     * price and costPrice are ints, so amounts here carry no fractional part; nothing checks that
     * one is below the other.
     */
    private int price;
    private int costPrice;
    private boolean hasBought;
    /**
     * The share fields are separate from title, preImg and description, so shared text can differ
     * from the displayed text and is never filled from it.
     */
    private String shareTitle;
    private String shareImg;
    private String shareDescription;
    private String shareUrl;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreImg() {
        return preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public String getPreImgThum() {
        return preImgThum;
    }

    public void setPreImgThum(String preImgThum) {
        this.preImgThum = preImgThum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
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

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
