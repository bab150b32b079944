/*
 * Summarises one delivery for a list row: its id and time, an integer status, the job title, city,
 * company name and type, and the salary in string, integer and yearly forms. Unlike
 * DeliverDetailInfo it is not Serializable and carries no history list.
 */
package com.rendavo.app.bean.deliver;

public class DeliveryNoteInfo {

    private String deliverId;
    private String deliverTime;
    /**
     * deliverStatus is a raw int code that reads 0 when unset, so a 0 cannot be told apart from a
     * missing value.
     */
    private int deliverStatus;
    private String jobTitle;
    private String cityName;
    private String companyName;
    private int companyType;
    /**
     * salary is a String while salaryStart and salaryLimit are ints here, unlike DeliverDetailInfo
     * where all three are Strings.
     */
    private String salary;
    private int salaryStart;
    private int salaryLimit;
    /**
     * The yearly bounds are doubles that read 0.0 until set, and nothing keeps them consistent
     * with the int bounds.
     */
    private double salaryStartYear;
    private double salaryEndYear;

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

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
