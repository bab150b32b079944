/*
 * Holds the text and image addresses that describe one prize draw, plus a boxed isDraw flag, as a
 * Serializable bean whose accessors each read or write one field with no checks. Every field is an
 * object type, so each is null until set, and prizeTime is kept as a String that this class does
 * not parse.
 */
package com.aliyun.vodplayerview.net.bean.seminar;

import java.io.Serializable;

public class Prize implements Serializable {
    private String prizeName;
    private String prizeDesc;
    private String descImg;
    private String lotteryImg;
    private String prizeRules;
    private String prizeTime;
    private String prizeWinningDesc;
    private String prizeNotWinningDesc;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getDescImg() {
        return descImg;
    }

    public void setDescImg(String descImg) {
        this.descImg = descImg;
    }

    public String getLotteryImg() {
        return lotteryImg;
    }

    public void setLotteryImg(String lotteryImg) {
        this.lotteryImg = lotteryImg;
    }

    public String getPrizeRules() {
        return prizeRules;
    }

    public void setPrizeRules(String prizeRules) {
        this.prizeRules = prizeRules;
    }

    public String getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }

    public String getPrizeWinningDesc() {
        return prizeWinningDesc;
    }

    public void setPrizeWinningDesc(String prizeWinningDesc) {
        this.prizeWinningDesc = prizeWinningDesc;
    }

    public String getPrizeNotWinningDesc() {
        return prizeNotWinningDesc;
    }

    public void setPrizeNotWinningDesc(String prizeNotWinningDesc) {
        this.prizeNotWinningDesc = prizeNotWinningDesc;
    }

    /**
     * The getDraw and setDraw pair gives JavaBeans the property name draw while the field is
     * isDraw; the value is a Boolean, so it can be null, and unboxing that null into a boolean
     * throws NullPointerException.
     */
    public Boolean getDraw() {
        return isDraw;
    }

    public void setDraw(Boolean draw) {
        isDraw = draw;
    }

    private Boolean isDraw;
}
