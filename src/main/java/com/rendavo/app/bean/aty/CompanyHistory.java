/*
 * Bean for one dated entry in a company's history, with the company id, a type code, a title, a
 * link and a description. It is Serializable, so it can travel inside a CompanyInfo, which is
 * Serializable too.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

public class CompanyHistory implements Serializable {

    /**
     * The id and companyId fields are primitives, so an entry that was never filled in reports 0
     * rather than null.
     */
    private int id;
    private int companyId;
    /**
     * Both bigNewsDate and createTime are kept as strings exactly as given; nothing here parses
     * them.
     */
    private String bigNewsDate;
    /**
     * type is an int code with no meaning set in this class, and it reads 0 when it was never set.
     */
    private int type;
    private String title;
    private String link;
    private String description;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getBigNewsDate() {
        return bigNewsDate;
    }

    public void setBigNewsDate(String bigNewsDate) {
        this.bigNewsDate = bigNewsDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
