/*
 * Holds flags and links for one join: two dumb flags, whether an activity exists, a bombbox flag,
 * and image, link and share-icon strings, all stored and returned unchanged. The class is
 * Serializable with no declared serialVersionUID, so its field set fixes the derived version id.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

public class SeminarJoinInfo implements Serializable {

    /**
     * Under JavaBeans naming, isDumb and setDumb expose this field as property dumb, and isAllDumb
     * as allDumb, while the fields keep the is prefix. Field-based and accessor-based mappers
     * therefore see different names.
     */
    private boolean isDumb;
    private boolean isAllDumb;
    private boolean existActivity;
    private boolean bombbox;
    private String activityImg;
    private String activityUrl;
    private String shareIcon;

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
}
