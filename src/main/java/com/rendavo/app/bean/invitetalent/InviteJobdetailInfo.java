/*
 * Holds the full detail of one job invitation as a serializable bean: an invitation status and a
 * deliver flag, the job title and requirement strings, company and city data, publish time,
 * description and place, award and commission strings, and salary as int bounds and yearly
 * doubles. Every member is a plain field behind a getter and setter; nothing is derived, parsed or
 * validated, so consistency between related fields rests on whoever fills it.
 */
package com.rendavo.app.bean.invitetalent;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the computed one changes whenever the field
 * set does.
 */
public class InviteJobdetailInfo implements Serializable {

    private int id;
    /**
     * inviteStatus is a raw int that reads 0 until set and deliver reads false, so these defaults
     * look the same as real values.
     */
    private int inviteStatus;
    private boolean deliver;
    private String title;
    private String logo;
    private String companyShortname;
    /**
     * companyType is a String here, whereas DeliverDetailInfo and DeliveryNoteInfo keep
     * companyType as an int.
     */
    private String companyType;
    private String cityName;
    /**
     * cityZipcode is kept beside cityName as a separate string; neither is derived from the other.
     */
    private String cityZipcode;
    /**
     * workingYear, degreeRequirement, jobTime and special are free strings; no format or allowed
     * set is enforced.
     */
    private String workingYear;
    private String degreeRequirement;
    private String jobTime;
    private String special;
    /**
     * publishTime is stored as text, so any date handling happens outside this class.
     */
    private String publishTime;
    private String description;
    private String place;
    /**
     * recommendedAward and commission are Strings, not numbers, so arithmetic on them needs
     * parsing first.
     */
    private String recommendedAward;
    private String commission;
    /**
     * salaryStart and salaryLimit are ints and the yearly bounds are doubles; all read 0 until
     * set, and nothing checks that the start does not exceed the limit.
     */
    private int salaryStart;
    private int salaryLimit;
    private double salaryStartYear;
    private double salaryEndYear;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityZipcode() {
        return cityZipcode;
    }

    public void setCityZipcode(String cityZipcode) {
        this.cityZipcode = cityZipcode;
    }

    public String getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(String workingYear) {
        this.workingYear = workingYear;
    }

    public String getDegreeRequirement() {
        return degreeRequirement;
    }

    public void setDegreeRequirement(String degreeRequirement) {
        this.degreeRequirement = degreeRequirement;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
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

    public int getSalaryStart() {
        return salaryStart;
    }

    public void setSalaryStart(int salaryStart) {
        this.salaryStart = salaryStart;
    }

    public int getSalaryLimit() {
        return salaryLimit;
    }

    public void setSalaryLimit(int salaryLimit) {
        this.salaryLimit = salaryLimit;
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
}
