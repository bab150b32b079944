/*
 * Holds four share strings (title, url, image, description) whose setters all return this, so one
 * can write new NormalShareVO().setShareTitle(t).setShareUrl(u). No toString is defined and no
 * value is checked.
 */
package com.aliyun.vodplayerview.net.bean.course;

public class NormalShareVO {

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享Url
     */
    private String shareUrl;

    /**
     * 分享图片
     */
    private String shareImg;

    /**
     * 分享的描述
     */
    private String shareDesc;

    public String getShareTitle() {
        return shareTitle;
    }

    public NormalShareVO setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public NormalShareVO setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
        return this;
    }

    public String getShareImg() {
        return shareImg;
    }

    public NormalShareVO setShareImg(String shareImg) {
        this.shareImg = shareImg;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * A null or empty url is stored as given; nothing here validates it.
     */
    public NormalShareVO setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }


}
