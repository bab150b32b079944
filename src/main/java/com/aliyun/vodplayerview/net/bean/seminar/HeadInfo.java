/*
 * Carries the header data for one seminar as a Serializable bean. It holds text and String-typed
 * time fields, media addresses at three resolutions, chat group ids, share text and pricing, plus
 * nested AnchorsInfo, Prize, SimpleLecturer and ChatUserSelfInfo objects. Almost every method
 * reads or writes one field with no checks. The exception is getSeminarStatus, which overwrites
 * seminarStatus with 1 whenever liveStatus is 1, so the order of setLiveStatus, setSeminarStatus
 * and getSeminarStatus calls decides what the field holds.
 */
package com.aliyun.vodplayerview.net.bean.seminar;

import com.aliyun.vodplayerview.net.bean.chat.ChatUserSelfInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the objects this one refers to, so writing an instance succeeds
 * only if each non-null field value, including list elements and the ChatUserSelfInfo and
 * SimpleLecturer objects, is itself serializable; AnchorsInfo and Prize implement Serializable.
 */
public class HeadInfo implements Serializable {


    private String briefIntroduction;
    private String companyName;

    /**
     * Kept as a String, like startTime and endTime; this class parses none of them, so format
     * checks and time comparisons are left to callers.
     */
    private String currentTime;

    private String endTime;
    /**
     * Boxed and null until set, while the related likeAmt is a String; nothing here adds the two
     * together or converts between them.
     */
    private Integer fakeLikeAmt;
    private Integer id;
    /**
     * Accessed through isLiked and setLiked, so JavaBeans introspection names the property liked
     * although the field is isLiked; anything that maps by field name sees isLiked instead.
     */
    private boolean isLiked;
    private String likeAmt;
    private String mediaAddr;
    private String startTime;
    private String title;
    //聊天组id
    private Integer chatGroupId;
    //环信组Id
    private String hxChatGroupId;
    //课程封面
    private String preImg;
    //课程封面
    private String preImgThumb;
    // 分享标题
    private String shareTitle;
    // 分享描述
    private String shareDescription;
    // 分享图像
    private String shareImgUrl;
    // 分享网页地址
    private String shareUrl;


    private String lectureName;
    private String sessionId;
    private int mediaType;
    /**
     * The three resolution addresses are set and read independently of each other and of
     * mediaAddr; nothing here picks one or falls back to another when a value is null.
     */
    private String mediaPlayer720p;
    private String mediaPlayer480p;
    private String mediaPlayer240p;


    private int type;
    private int liveStatus;


    private int jobCount;


    private int msgCount;

    private int seminarType;
    private int payType;
    /**
     * Price fields are plain ints with no unit conversion here, so an unset price reads as 0 and
     * cannot be told apart from a price of 0.
     */
    private int price;
    private int costPrice;
    private int mediaTime;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private int time;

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

    public int getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(int mediaTime) {
        this.mediaTime = mediaTime;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    private boolean hasBought;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * setIds stores the given list reference and getIds returns that same reference, so changes
     * made through the returned list show up in this object.
     */
    private List<Integer> ids;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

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

    public String getPreImgThumb() {
        return preImgThumb;
    }

    public void setPreImgThumb(String preImgThumb) {
        this.preImgThumb = preImgThumb;
    }

    /**
     * Returns the stored seminarStatus, except when getLiveStatus() is 1; in that case it first
     * writes 1 into the field and then returns it, and that write stays after liveStatus changes.
     * Example: after setSeminarStatus(3) and setLiveStatus(1), getSeminarStatus() gives 1; after a
     * following setLiveStatus(0) it still gives 1 until setSeminarStatus is called again.
     */
    public int getSeminarStatus() {
        if (getLiveStatus()==1){
            seminarStatus = 1;
        }
        return seminarStatus;
    }

    /**
     * Stores the value as given; a later getSeminarStatus call still replaces it with 1 while
     * liveStatus is 1.
     */
    public void setSeminarStatus(int seminarStatus) {
        this.seminarStatus = seminarStatus;
    }

    private int seminarStatus;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public ChatUserSelfInfo getChatUserSelf() {
        return chatUserSelf;
    }

    public void setChatUserSelf(ChatUserSelfInfo chatUserSelf) {
        this.chatUserSelf = chatUserSelf;
    }

    private ChatUserSelfInfo chatUserSelf;

    public List<AnchorsInfo> getAnchorsList() {
        return anchorsList;
    }

    /**
     * Keeps the caller's list reference, like setIds, so later edits to that list change what
     * getAnchorsList returns.
     */
    public void setAnchorsList(List<AnchorsInfo> anchorsList) {
        this.anchorsList = anchorsList;
    }

    private List<AnchorsInfo> anchorsList;


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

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

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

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

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    /**
     * Returns the boxed flag, which is null until set; using it directly as a condition, as in if
     * (info.getHasPrize()), throws NullPointerException in that case.
     */
    public Boolean getHasPrize() {
        return hasPrize;
    }

    public void setHasPrize(Boolean hasPrize) {
        this.hasPrize = hasPrize;
    }

    /**
     * No link to hasPrize is enforced: either can be set without the other, so prize may be null
     * while hasPrize is true, or non-null while it is false.
     */
    public Prize getPrize() {
        return prize;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }

    private Boolean hasPrize;//是否有抽奖功能

    private Prize prize;
    private SimpleLecturer simpleLecturer;



    /**
     * Builds the text by concatenating the fields directly, so null references print as null and
     * seminarStatus appears as stored, not as getSeminarStatus would report it. AnchorsInfo
     * elements and Prize print in Object's default class-and-hash form, since neither overrides
     * toString.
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
                ", sessionId='" + sessionId + '\'' +
                ", mediaType=" + mediaType +
                ", mediaPlayer720p='" + mediaPlayer720p + '\'' +
                ", mediaPlayer480p='" + mediaPlayer480p + '\'' +
                ", mediaPlayer240p='" + mediaPlayer240p + '\'' +
                ", type=" + type +
                ", liveStatus=" + liveStatus +
                ", jobCount=" + jobCount +
                ", msgCount=" + msgCount +
                ", seminarType=" + seminarType +
                ", payType=" + payType +
                ", price=" + price +
                ", costPrice=" + costPrice +
                ", mediaTime=" + mediaTime +
                ", hasBought=" + hasBought +
                ", time=" + time +
                ", isCompleted=" + isCompleted +
                ", ids=" + ids +
                ", signature='" + signature + '\'' +
                ", chatUserSelf=" + chatUserSelf +
                ", simpleLecturer=" + simpleLecturer +
                ", seminarStatus=" + seminarStatus +
                ", hasPrize=" + hasPrize +
                ", prize=" + prize +
                '}';
    }

    public SimpleLecturer getSimpleLecturer() {
        return simpleLecturer;
    }

    public void setSimpleLecturer(SimpleLecturer simpleLecturer) {
        this.simpleLecturer = simpleLecturer;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    //签名
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
