/*
 * Holds the summary fields of one news entry: id, title, author, release time and header image, a
 * subset of what NewsDetailInfo carries. Unlike NewsDetailInfo it does not implement Serializable,
 * and its accessors store and return values unchanged.
 */
package com.rendavo.app.bean.news;

public class NewsItemInfo {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String title;
    private String author;
    private String releaseTime;
    private String headImg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
