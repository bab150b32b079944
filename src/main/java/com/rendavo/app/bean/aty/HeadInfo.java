/*
 * Describes one seminar as a Serializable bean: timing strings, like counts, media addresses at
 * three resolutions, pricing ints, chat group ids, share texts and the current user's
 * ChatUserSelfInfo, each behind a getter and setter. It nests a list of AnchorsInfo and a
 * ChatUserSelfInfo, so serializing a HeadInfo also serializes those objects, and they and the list
 * must be serializable too. The only method with logic is toString, which leaves out time,
 * isCompleted, seminarType, payType, price, costPrice, mediaTime, hasBought, type and liveStatus.
 * Times are kept as strings, and nothing here parses or compares them.
 */
package com.rendavo.app.bean.aty;

import com.rendavo.app.bean.msg.chat.ChatUserSelfInfo;

import java.io.Serializable;
import java.util.List;

public class HeadInfo implements Serializable {
    /**
     * A plain int that is 0 when absent; nothing here links it to mediaTime or to the startTime
     * and endTime strings.
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 会议表示点集合
     */
    private List<AnchorsInfo> anchorsList;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 虚假点赞数量
     */
    private Integer fakeLikeAmt;
    /**
     * 当前会议Id
     */
    private Integer id;

    /**
     * Stored as an int rather than a boolean, so any value can be held; this class gives no
     * meaning to particular values.
     */
    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    private int isCompleted;

    public int getSeminarType() {
        return seminarType;
    }

    public void setSeminarType(int seminarType) {
        this.seminarType = seminarType;
    }

    private int seminarType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    private int payType;

    /**
     * Price is a whole int with no unit or currency attached, and nothing here relates it to
     * costPrice or payType.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private int price;

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    private int costPrice;

    public int getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(int mediaTime) {
        this.mediaTime = mediaTime;
    }

    private int mediaTime;

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    /**
     * A primitive, so false cannot be told from a value that was never sent; it shares a name with
     * TUser's hasBought, but the two fields are not linked in this code.
     */
    private boolean hasBought;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    private int liveStatus;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The three resolution addresses are independent strings; no getter falls back to another one,
     * or to mediaAddr, when one is null.
     */
    public String getMediaPlayer720p() {
        return mediaPlayer720p;
    }

    public void setMediaPlayer720p(String mediaPlayer720p) {
        this.mediaPlayer720p = mediaPlayer720p;
    }

    public String getMediaPlayer480p() {
        return mediaPlayer480p;
    }

    public void setMediaPlayer480p(String mediaPlayer480p) {
        this.mediaPlayer480p = mediaPlayer480p;
    }

    public String getMediaPlayer240p() {
        return mediaPlayer240p;
    }

    public void setMediaPlayer240p(String mediaPlayer240p) {
        this.mediaPlayer240p = mediaPlayer240p;
    }

    private int mediaType;
    private String mediaPlayer720p;
    private String mediaPlayer480p;
    private String mediaPlayer240p;
    /**
     * 讲座名称(标签)
     */
    private String lectureName;

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享描述
     */
    private String shareDescription;
    /**
     * 分享图标
     */
    private String shareImgUrl;
    /**
     * 分享链接地址
     */
    private String shareUrl;

    /**
     * 发购人
     */
    private String companyName;

    /**
     * 简介
     */
    private String briefIntroduction;
    /**
     * 缩略图
     */
    private String preImgThumb;

    public String getPreImgThumb() {
        return preImgThumb;
    }

    public void setPreImgThumb(String preImgThumb) {
        this.preImgThumb = preImgThumb;
    }

    /**
     * 当前会议状态  直播、回放（点播）、预约
     */
    private int seminarStatus;
    /**
     * 当前时间
     */
    private String currentTime;
    /**
     * 个人信息
     */
    private ChatUserSelfInfo chatUserSelfInfo;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    /**
     * Returns the raw int as stored; no constants or checks in this class map values to states,
     * and liveStatus is kept as a separate int.
     */
    public int getSeminarStatus() {
        return seminarStatus;
    }

    public void setSeminarStatus(int seminarStatus) {
        this.seminarStatus = seminarStatus;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the nested object by reference, or null when it was not set.
     */
    public ChatUserSelfInfo getChatUserSelfInfo() {
        return chatUserSelfInfo;
    }

    public void setChatUserSelfInfo(ChatUserSelfInfo chatUserSelfInfo) {
        this.chatUserSelfInfo = chatUserSelfInfo;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set, so changes made
     * through it change this object's list; setAnchorsList likewise keeps the caller's list.
     */
    public List<AnchorsInfo> getAnchorsList() {
        return anchorsList;
    }

    public void setAnchorsList(List<AnchorsInfo> anchorsList) {
        this.anchorsList = anchorsList;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * A boxed Integer that is null when not supplied, while likeAmt is a String; combining the two
     * needs a null check and a parse.
     */
    public Integer getFakeLikeAmt() {
        return fakeLikeAmt;
    }

    public void setFakeLikeAmt(Integer fakeLikeAmt) {
        this.fakeLikeAmt = fakeLikeAmt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The accessors are named isLiked and setLiked for the field isLiked, so the bean property
     * name derived from them is liked, not isLiked.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * A String, not a number, so a count such as "12" must be parsed before any arithmetic; it is
     * returned exactly as stored.
     */
    public String getLikeAmt() {
        return likeAmt;
    }

    public void setLikeAmt(String likeAmt) {
        this.likeAmt = likeAmt;
    }

    public String getMediaAddr() {
        return mediaAddr;
    }

    public void setMediaAddr(String mediaAddr) {
        this.mediaAddr = mediaAddr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A boxed Integer kept alongside the String hxChatGroupId; neither of the two is derived from
     * the other here.
     */
    public Integer getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(Integer chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getHxChatGroupId() {
        return hxChatGroupId;
    }

    public void setHxChatGroupId(String hxChatGroupId) {
        this.hxChatGroupId = hxChatGroupId;
    }

    public String getPreImg() {
        return preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    /**
     * 是否点赞
     */
    private boolean isLiked;
    /**
     * 点赞数量
     */
    private String likeAmt;
    /**
     * 会议视频地址
     */
    private String mediaAddr;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 会议标题
     */
    private String title;
    /**
     * 聊天IID
     */
    private Integer chatGroupId;
    /**
     * 聊天群Id
     */
    private String hxChatGroupId;
    /**
     * 预览图片地址
     */
    private String preImg;

    /**
     * Builds the text by concatenation: null fields print as null, String fields are wrapped in
     * single quotes, and nested objects print through their own toString. AnchorsInfo defines no
     * toString, so list entries show the default class-name form; for example, id 5 and title T
     * appear as id=5 and title='T'.
     */
    @Override
    public String toString() {
        return "HeadInfo{" +
                "anchorsList=" + anchorsList +
                ", endTime='" + endTime + '\'' +
                ", fakeLikeAmt=" + fakeLikeAmt +
                ", id=" + id +
                ", isLiked=" + isLiked +
                ", likeAmt='" + likeAmt + '\'' +
                ", mediaAddr='" + mediaAddr + '\'' +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", chatGroupId=" + chatGroupId +
                ", hxChatGroupId='" + hxChatGroupId + '\'' +
                ", preImg='" + preImg + '\'' +
                ", preImgThumb='" + preImgThumb + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", briefIntroduction='" + briefIntroduction + '\'' +
                ", companyName='" + companyName + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDescription='" + shareDescription + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", lectureName='" + lectureName + '\'' +
                ", mediaType=" + mediaType +
                ", mediaPlayer720p='" + mediaPlayer720p + '\'' +
                ", mediaPlayer480p='" + mediaPlayer480p + '\'' +
                ", mediaPlayer240p='" + mediaPlayer240p + '\'' +
                ", seminarStatus=" + seminarStatus +
                ", chatUserSelfInfo=" + chatUserSelfInfo +
                '}';
    }
}
