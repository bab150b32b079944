/*
 * Holds one job posting as a Serializable bean: company, city, industry, salary, requirement and
 * posting text fields, each with a getter and setter and no other logic. Salary is kept twice, as
 * the ints salaryStart and salaryLimit and as the doubles salaryStartYear and salaryEndYear, and
 * nothing here keeps the two pairs in step. The boolean flags collection and deliver default to
 * false.
 */
package com.rendavo.app.bean.aty;

import java.io.Serializable;

public class JobDetailInfo implements Serializable {
    private int id;
    private String cityName;
    private String jobTime;
    private String degreeRequirement;
    private String publishTime;
    private String companyShortname;
    private String cityZipcode;
    private String logo;
    /**
     * A whole-number salary bound paired with salaryLimit; nothing checks that salaryStart does
     * not exceed it.
     */
    private int salaryStart;
    private int companyType;
    private String description;
    /**
     * commission and recommendedAward are text, not numbers, so callers show or parse them as they
     * are.
     */
    private String commission;
    /**
     * Stored as text here, unlike TUser's Integer workingYear, so matching the two requires
     * parsing this one.
     */
    private String workingYear;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    private String industryName;

    /**
     * The accessor pair is isCollection and setCollection, so the bean property name is
     * collection.
     */
    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    private boolean collection;
    private String recommendedAward;

    public String getIndustryChainName() {
        return industryChainName;
    }

    public void setIndustryChainName(String industryChainName) {
        this.industryChainName = industryChainName;
    }

    public String getIndustryScale() {
        return industryScale;
    }

    public void setIndustryScale(String industryScale) {
        this.industryScale = industryScale;
    }

    private String industryChainName;
    private String industryScale;
    private String special;
    private String title;
    private int salaryLimit;
    /**
     * A double, so a yearly figure may carry a fraction such as 12.5; the default of 0.0 cannot be
     * told from a real zero.
     */
    private double salaryStartYear;
    private double salaryEndYear;
    private String place;
    /**
     * Defaults to false, and only setDeliver changes it.
     */
    private boolean deliver;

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


    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }


    public String getRecommendedAward() {
        return recommendedAward;
    }

    public void setRecommendedAward(String recommendedAward) {
        this.recommendedAward = recommendedAward;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getCityZipcode() {
        return cityZipcode;
    }

    public void setCityZipcode(String cityZipcode) {
        this.cityZipcode = cityZipcode;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A primitive int id that is 0 until set, unlike HeadInfo's boxed Integer id, which starts as
     * null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns the int bound as stored; no conversion to or from the yearly double values happens
     * here.
     */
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

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(String workingYear) {
        this.workingYear = workingYear;
    }
}
