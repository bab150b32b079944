/*
 * Carries the full data of one news article: id, title, author, source, release time, header
 * image, tag, body content and a collection flag. Every getter returns its field as stored, and
 * every setter overwrites it without checks, so null and empty strings pass straight through.
 */
package com.rendavo.app.bean.news;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization; every field is a primitive or
 * a String, so nothing else needs to be serializable.
 */
public class NewsDetailInfo implements Serializable {

    private long id;
    private String title;
    private String author;
    private String source;
    /**
     * Release time stays the raw string passed to the setter; nothing here parses it or checks its
     * format.
     */
    private String releaseTime;
    private String headImg;
    private String tag;
    private String content;
    /**
     * A primitive boolean, so it reads false until setCollection is called.
     */
    private boolean collection;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
