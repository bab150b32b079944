/*
 * Gives the full detail of one job delivery: its id and time, the job and company shown with it,
 * salary in string and yearly forms, an integer display status and the list of DeliverHistoryInfo
 * entries. The class and DeliverHistoryInfo are both Serializable, so a detail object with its
 * history can go through Java serialization as long as the list implementation itself is
 * serializable.
 */
package com.rendavo.app.bean.deliver;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the field set changes.
 */
public class DeliverDetailInfo implements Serializable {

    /**
     * deliverId is a String here, while jobId is an int.
     */
    private String deliverId;
    private String deliverTime;
    private int jobId;
    private String jobTitle;
    private String companyLogo;
    private String companyName;
    private int companyType;
    /**
     * salary, salaryStart and salaryLimit are all Strings in this class, whereas DeliveryNoteInfo
     * and InviteJobdetailInfo keep salaryStart and salaryLimit as ints, so moving values between
     * them needs parsing.
     */
    private String salary;
    private String salaryStart;
    private String salaryLimit;
    /**
     * The yearly bounds are doubles that read 0.0 until set; nothing here keeps them consistent
     * with the other salary fields.
     */
    private double salaryStartYear;
    private double salaryEndYear;
    private int showDeliverStatus;
    /**
     * The setter keeps the caller's list reference, so edits to that list show through
     * getDeliverHistories(); it is null until set.
     */
    private List<DeliverHistoryInfo> deliverHistories;

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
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

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryStart() {
        return salaryStart;
    }

    public void setSalaryStart(String salaryStart) {
        this.salaryStart = salaryStart;
    }

    public String getSalaryLimit() {
        return salaryLimit;
    }

    public void setSalaryLimit(String salaryLimit) {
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

    public int getShowDeliverStatus() {
        return showDeliverStatus;
    }

    public void setShowDeliverStatus(int showDeliverStatus) {
        this.showDeliverStatus = showDeliverStatus;
    }

    public List<DeliverHistoryInfo> getDeliverHistories() {
        return deliverHistories;
    }

    public void setDeliverHistories(List<DeliverHistoryInfo> deliverHistories) {
        this.deliverHistories = deliverHistories;
    }
}
