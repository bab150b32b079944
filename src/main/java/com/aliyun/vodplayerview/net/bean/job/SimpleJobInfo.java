/*
 * Holds one job listing as plain data, and implements Serializable so a whole instance can be
 * passed on through Java serialization. Each accessor reads or writes exactly one field, so
 * nothing is validated, derived or kept in step between fields. For example, the salary text and
 * the salaryStart, salaryLimit, salaryStartYear and salaryEndYear numbers are set independently
 * and may disagree. Primitive fields read as 0, 0.0 or false until set, while String fields and
 * the boxed jobCount read as null.
 */
package com.aliyun.vodplayerview.net.bean.job;

import java.io.Serializable;

/**
 * Java serialization needs each non-transient field to be serializable, and every field here is a
 * primitive, a String or an Integer, so an instance can be written out with no further setup.
 */
public class SimpleJobInfo implements Serializable {

    private int index;
    private String jobCityName;
    private String commission;
    private int salaryLimit;
    private String jobTitle;
    private int companyId;
    /**
     * The id fields are primitive ints, so an unset id reads as 0, which a caller cannot tell
     * apart from a real id of 0; the same holds for companyId.
     */
    private int jobId;
    private String refreshTime;
    private int companyType;
    private String degreeRequirement;
    private String workingYear;
    /**
     * Kept as free text beside the numeric salary fields; no setter rebuilds one from the others,
     * so code that changes one salary value must update the rest itself.
     */
    private String salary;
    private String companyFullName;
    private String jobTime;
    private String companyShortName;
    private int salaryStart;
    private String special;
    private String industryName;
    private String industryScale;
    private String description;
    private String industryChainName;
    private String functionName;

    private String place;
    private String logo;

    private boolean collection;
    private boolean deliver;
    /**
     * Held as an int rather than a boolean, so its getter is getIsConnerDisplay and any int, not
     * just 0 or 1, is stored as given; isMergency works the same way.
     */
    private int isConnerDisplay;
    private String connerlogoImg;
    private String recommendedAward;
    private int isMergency;
    /**
     * The getter is named isHasRead, so JavaBeans introspection sees this boolean property as
     * hasRead.
     */
    private boolean hasRead;
    /**
     * Stored as a double, though both salary-year setters also have int overloads; an int passed
     * to either is widened to the same double, so setSalaryEndYear(12) stores 12.0.
     */
    private double salaryEndYear;
    private double salaryStartYear;

    private String seminarTitle;
    private String seminarId;
    private String seminarPreImgAddr;
    /**
     * Boxed, unlike HeadInfo's int jobCount, so it stays null until set; unboxing getJobCount()
     * into an int in that case throws NullPointerException.
     */
    private Integer jobCount;

    public String getSeminarPreImgAddr() {
        return seminarPreImgAddr;
    }

    public void setSeminarPreImgAddr(String seminarPreImgAddr) {
        this.seminarPreImgAddr = seminarPreImgAddr;
    }

    public String getSeminarTitle() {
        return seminarTitle;
    }

    public void setSeminarTitle(String seminarTitle) {
        this.seminarTitle = seminarTitle;
    }

    public String getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(String seminarId) {
        this.seminarId = seminarId;
    }

    public Integer getJobCount() {
        return jobCount;
    }

    public void setJobCount(Integer jobCount) {
        this.jobCount = jobCount;
    }

    public int getIsConnerDisplay() {
        return isConnerDisplay;
    }

    public void setIsConnerDisplay(int isConnerDisplay) {
        this.isConnerDisplay = isConnerDisplay;
    }

    public String getConnerlogoImg() {
        return connerlogoImg;
    }

    public void setConnerlogoImg(String connerlogoImg) {
        this.connerlogoImg = connerlogoImg;
    }

    public int getIsMergency() {
        return isMergency;
    }

    public void setIsMergency(int isMergency) {
        this.isMergency = isMergency;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public double getSalaryStartYear() {
        return salaryStartYear;
    }

    public void setSalaryStartYear(double salaryStartYear) {
        this.salaryStartYear = salaryStartYear;
    }

    public double getSalaryEndYear() {
        return salaryEndYear;
    }

    public void setSalaryEndYear(double salaryEndYear) {
        this.salaryEndYear = salaryEndYear;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryScale() {
        return industryScale;
    }

    public void setIndustryScale(String industryScale) {
        this.industryScale = industryScale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndustryChainName() {
        return industryChainName;
    }

    public void setIndustryChainName(String industryChainName) {
        this.industryChainName = industryChainName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    /**
     * Int overload: Java picks it for an int argument and the double overload for a long, float or
     * double argument. Both write the same double field, so a value of 8 passed either way reads
     * back as 8.0.
     */
    public void setSalaryStartYear(int salaryStartYear) {
        this.salaryStartYear = salaryStartYear;
    }

    /**
     * Int counterpart of setSalaryEndYear(double); the int is widened on assignment, so no
     * fractional value can be set through this overload.
     */
    public void setSalaryEndYear(int salaryEndYear) {
        this.salaryEndYear = salaryEndYear;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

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

    public String getDegreeRequirement() {
        return degreeRequirement;
    }

    public void setDegreeRequirement(String degreeRequirement) {
        this.degreeRequirement = degreeRequirement;
    }

    public String getJobCityName() {
        return jobCityName;
    }

    public void setJobCityName(String jobCityName) {
        this.jobCityName = jobCityName;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRecommendedAward() {
        return recommendedAward;
    }

    public void setRecommendedAward(String recommendedAward) {
        this.recommendedAward = recommendedAward;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getSalaryLimit() {
        return salaryLimit;
    }

    public void setSalaryLimit(int salaryLimit) {
        this.salaryLimit = salaryLimit;
    }

    public int getSalaryStart() {
        return salaryStart;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public String getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(String workingYear) {
        this.workingYear = workingYear;
    }
}
