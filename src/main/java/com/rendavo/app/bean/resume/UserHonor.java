/*
 * Holds one honor entry of a résumé: title, occupation, issuer, link, publish time and
 * description. Its accessors store and return values unchanged.
 */
package com.rendavo.app.bean.resume;

public class UserHonor {

    /**
     * A primitive int, unlike the Long ids of UserCompanyInfo and UserEducationInfo, so an unset
     * id reads as 0 and can never be null.
     */
    private int id;
    private String title;
    private String occupation;
    private String issuer;
    /**
     * The link is stored as given; nothing checks that it is well formed.
     */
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

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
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
