/*
 * Holds one job listing: company names, logo and id, industry and function names, place and city,
 * salary in three forms, text requirements, times, a description and per-user flags, each with a
 * plain getter and setter. Nothing links the salary forms: the text salary, the int start and
 * limit, and the yearly doubles are set and read separately. The class is Serializable without a
 * declared serialVersionUID, so changing the field set changes the derived version id and breaks
 * reading older serialized copies.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

/*
 * 功    能: 招聘数据信息
 *
 */
public class SimpleJobInfo implements Serializable {

    /**
     * hasRead, collection and deliver are booleans that start false. The getter isHasRead keeps
     * the field name after its is prefix, so the bean property is hasRead.
     */
    private boolean hasRead;

    /**
     * The yearly bounds are doubles, so a fraction such as 12.5 can be held, unlike the int
     * salaryStart and salaryLimit.
     */
    private double salaryStartYear;
    private String jobTime;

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
     * Has both a double setter and an int setter; nothing here checks that it is at least
     * salaryStartYear.
     */
    private double salaryEndYear;

    private String commission;

    private String companyShortName;

    private int companyId;
    private int companyType;
    private String degreeRequirement;
    private String jobCityName;
    private int jobId;
    private String jobTitle;
    /**
     * recommendedAward and commission are kept as strings, so any amounts in them are not parsed
     * or checked here.
     */
    private String recommendedAward;
    /**
     * refreshTime and jobTime are plain strings with no date parsing, so any format the caller
     * supplies is stored unchanged.
     */
    private String refreshTime;
    private String salary;
    /**
     * salaryLimit and salaryStart default to 0, so a job given no salary numbers reads as a range
     * from 0 to 0.
     */
    private int salaryLimit;
    private int salaryStart;
    private String workingYear;

    /**
     * companyFullName and companyShortName are separate strings; neither is derived from the
     * other, so either may be null while the other is set.
     */
    private String companyFullName;
    /**
     * Defaults to 0, so a listing never given an index reads the same as one given index 0.
     */
    private int index;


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
     * Java picks this overload for int arguments and widens the value into the double field. For
     * example, 15 is stored as 15.0, and getSalaryStartYear returns 15.0.
     */
    public void setSalaryStartYear(int salaryStartYear) {
        this.salaryStartYear = salaryStartYear;
    }

    /**
     * The end bound widens the same way: setSalaryEndYear(30) stores 30.0, while passing 30.5
     * selects the double overload and keeps the fraction.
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
