/*
 * Bean describing a company: its id and type, logo, short and full names, long and short
 * descriptions, industry and scale names, city names, and lists of history entries and lecturers.
 * It implements Serializable, so Java serialization of a filled instance works only when the list
 * implementations and their elements are serializable as well; CompanyHistory is. Every field is
 * read and written through a plain getter and setter with no checks.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo implements Serializable {

    /**
     * companyId and companyType are primitives, so an unset value reads as 0, not null.
     */
    private int companyId;
    private int companyType;
    private String companyLogo;
    private String companyShortname;
    private String companyFullname;
    private String description;
    private String shortDescription;
    private String industryName;
    private String industryScaleName;
    /**
     * cityNames is a single string, stored as given.
     */
    private String cityNames;
    /**
     * Either list may be null when it was never set.
     */
    private List<CompanyHistory> companyHistorys;
    private List<LecturesInfo> lecturesInfo;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getCompanyFullname() {
        return companyFullname;
    }

    public void setCompanyFullname(String companyFullname) {
        this.companyFullname = companyFullname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryScaleName() {
        return industryScaleName;
    }

    public void setIndustryScaleName(String industryScaleName) {
        this.industryScaleName = industryScaleName;
    }

    public String getCityNames() {
        return cityNames;
    }

    public void setCityNames(String cityNames) {
        this.cityNames = cityNames;
    }

    public List<CompanyHistory> getCompanyHistorys() {
        // The stored list itself is returned, so changes a caller makes to it show up in this
        // object.
        return companyHistorys;
    }

    public void setCompanyHistorys(List<CompanyHistory> companyHistorys) {
        this.companyHistorys = companyHistorys;
    }

    public List<LecturesInfo> getLecturesInfo() {
        return lecturesInfo;
    }

    public void setLecturesInfo(List<LecturesInfo> lecturesInfo) {
        // The list is stored as passed, without a copy, so the caller and this object share it.
        this.lecturesInfo = lecturesInfo;
    }
}
