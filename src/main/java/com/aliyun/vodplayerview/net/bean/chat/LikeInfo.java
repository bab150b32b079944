/*
 * Carries a like count, a dislike count and a like status as three ints; ChatMsgInfo has fields
 * with the same names, but nothing here copies between the two.
 */
package com.aliyun.vodplayerview.net.bean.chat;

public class LikeInfo{

    private int likeAmt;
    private int disLikeAmt;
    private int likeStatus;

    public int getLikeAmt() {
        return likeAmt;
    }

    public void setLikeAmt(int likeAmt) {
        this.likeAmt = likeAmt;
    }

    public int getDisLikeAmt() {
        return disLikeAmt;
    }

    public void setDisLikeAmt(int disLikeAmt) {
        this.disLikeAmt = disLikeAmt;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
