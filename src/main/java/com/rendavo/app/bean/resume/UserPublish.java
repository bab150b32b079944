/*
 * Holds one published work of a résumé: title, where it was published, the people who shared in
 * it, a link, the publish time and a description. The accessors store and return values unchanged.
 */
package com.rendavo.app.bean.resume;

public class UserPublish {

    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int id;
    private String title;
    /**
     * publications is a single string, not a collection.
     */
    private String publications;
    /**
     * jointlyPeople is also one string; nothing here splits it into separate names.
     */
    private String jointlyPeople;
    /**
     * The link and publish time are kept as given, with no format checks.
     */
    private String link;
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

    public String getPublications() {
        return publications;
    }

    public void setPublications(String publications) {
        this.publications = publications;
    }

    public String getJointlyPeople() {
        return jointlyPeople;
    }

    public void setJointlyPeople(String jointlyPeople) {
        this.jointlyPeople = jointlyPeople;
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
