/*
 * Holds one publication or patent entry of a résumé: title, patent office location, publish
 * status, patent number, authors, link, publish time and description. Every value is stored and
 * returned unchanged.
 */
package com.rendavo.app.bean.resume;

public class UserPublication {

    /**
     * A primitive int id, so it reads as 0 until it is set.
     */
    private int id;
    private String title;
    /**
     * The patent office location and the patent number are free strings with no format rule
     * applied here.
     */
    private String patentOfficeLocation;
    /**
     * publishStatus is a bare int stored as given; no range or set of allowed values is checked in
     * this class.
     */
    private int publishStatus;
    private String patentNo;
    /**
     * Authors are held as one string, not a list, so any splitting into names is left to the
     * caller.
     */
    private String authors;
    private String link;
    /**
     * Publish time is a raw string with no format check.
     */
    private String publishTime;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPatentOfficeLocation() {
        return patentOfficeLocation;
    }

    public void setPatentOfficeLocation(String patentOfficeLocation) {
        this.patentOfficeLocation = patentOfficeLocation;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getPatentNo() {
        return patentNo;
    }

    public void setPatentNo(String patentNo) {
        this.patentNo = patentNo;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
