/*
 * Holds six boolean flags and three strings describing a seminar join result, as a Serializable
 * bean whose accessors each read or write one field with no checks. Because of this the flags are
 * independent and no flag implies another. The booleans are primitives and read as false until
 * set, and toString lists all nine fields directly.
 */
package com.aliyun.vodplayerview.net.bean.seminar;

import java.io.Serializable;

public class SeminarJoinInfo implements Serializable {

    private boolean existActivity;
    private boolean bombbox;
    private String activityImg;
    private String activityUrl;
    private String shareIcon;

    public boolean isSignUp() {
        return isSignUp;
    }

    public void setSignUp(boolean signUp) {
        isSignUp = signUp;
    }
    public boolean isAllDumb() {
        return isAllDumb;
    }

    public void setAllDumb(boolean allDumb) {
        isAllDumb = allDumb;
    }

    public boolean isDumb() {
        return isDumb;
    }

    public void setDumb(boolean dumb) {
        isDumb = dumb;
    }
    /**
     * These is-prefixed fields are reached through isDumb, setDumb and the matching pairs, so
     * JavaBeans introspection names the properties dumb, allDumb, signUp and winningPrize. A
     * mapper that works by field name sees the is-prefixed names instead.
     */
    private boolean isDumb;
    private boolean isAllDumb;
    private boolean isSignUp;


    public boolean isExistActivity() {
        return existActivity;
    }

    public void setExistActivity(boolean existActivity) {
        this.existActivity = existActivity;
    }

    public boolean isBombbox() {
        return bombbox;
    }

    public void setBombbox(boolean bombbox) {
        this.bombbox = bombbox;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public boolean isWinningPrize() {
        return isWinningPrize;
    }

    public void setWinningPrize(boolean winningPrize) {
        isWinningPrize = winningPrize;
    }

    private boolean isWinningPrize;


    /**
     * Concatenates the fields directly, so the three strings print as null when unset and the
     * flags print as true or false.
     */
    @Override
    public String toString() {
        return "SeminarJoinInfo{" +
                "existActivity=" + existActivity +
                ", bombbox=" + bombbox +
                ", activityImg='" + activityImg + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", isDumb=" + isDumb +
                ", isAllDumb=" + isAllDumb +
                ", isSignUp=" + isSignUp +
                ", isWinningPrize=" + isWinningPrize +
                '}';
    }
}
