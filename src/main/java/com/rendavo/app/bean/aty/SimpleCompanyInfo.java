/*
 * Keeps a company's numeric id and type, a short name and a short description, each stored and
 * returned unchanged.
 */
package com.rendavo.app.bean.aty;

public class SimpleCompanyInfo {

    private int companyId;
    private String companyShortname;
    /**
     * An int, like companyType in LecturesInfo and SimpleJobInfo, so values pass between them
     * directly.
     */
    private int companyType;
    private String shortDescription;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

}
