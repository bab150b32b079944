/*
 * A changeable data holder for one company entry: a logo reference, a numeric id, a display name,
 * a short description, and the time and title of its latest posting. Each field is read and
 * written through a plain getter and setter pair, with no checks.
 */
package com.rendavo.app.bean.company;

public class TrainCompanyInfo {

    /**
     * companyLogo : 公司logo
     * companyId : 公司id，点击可进入公司企业
     * companyFullName : 公司简称，占位显示
     * shortDescription : 公司简介描述，例如：买双鞋子
     * lastUpdateTime : 公司最后在招职位发布时间，格式yyyy-mm-dd
     * lastUpdateTitle : 公司最后在招职位标题
     */

    private String companyLogo;
    /**
     * companyId is a primitive int, so an entry built without it reads as 0 rather than null.
     */
    private int companyId;
    private String companyFullName;
    private String shortDescription;
    /**
     * Held as a String, not a date type, so any comparison or sort by this time needs parsing by
     * the caller.
     */
    private String lastUpdateTime;
    private String lastUpdateTitle;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }
}
