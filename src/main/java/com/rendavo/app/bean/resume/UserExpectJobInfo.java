/*
 * Holds a user's expected job as plain fields with a getter and setter each. Salary and status
 * each appear twice, as an int and as a name String, and the class keeps no link between the two,
 * so updating one leaves the other as it was.
 */
package com.rendavo.app.bean.resume;

public class UserExpectJobInfo {

    /**
     * expectJobSalary is an int, so it holds whole numbers only, and it reads 0 until set.
     */
    private int expectJobSalary;

    private int expectJobStatus;

    /**
     * expectCityName and expectZipcode share their names with JobIntention fields, but nothing
     * here copies values between the two classes.
     */
    private String expectCityName;

    private String expectJobDescription;

    private String expectJobSalaryName;

    private String expectJobStatusName;

    /**
     * expectJobTitle and expectJobDescription are free Strings with no length or format check.
     */
    private String expectJobTitle;

    private String expectZipcode;

    public int getExpectJobSalary() {
        return expectJobSalary;
    }

    public void setExpectJobSalary(int expectJobSalary) {
        this.expectJobSalary = expectJobSalary;
    }

    public int getExpectJobStatus() {
        return expectJobStatus;
    }

    public void setExpectJobStatus(int expectJobStatus) {
        this.expectJobStatus = expectJobStatus;
    }

    public String getExpectCityName() {
        return expectCityName;
    }

    public void setExpectCityName(String expectCityName) {
        this.expectCityName = expectCityName;
    }

    public String getExpectJobDescription() {
        return expectJobDescription;
    }

    public void setExpectJobDescription(String expectJobDescription) {
        this.expectJobDescription = expectJobDescription;
    }

    public String getExpectJobSalaryName() {
        return expectJobSalaryName;
    }

    public void setExpectJobSalaryName(String expectJobSalaryName) {
        this.expectJobSalaryName = expectJobSalaryName;
    }

    public String getExpectJobStatusName() {
        return expectJobStatusName;
    }

    public void setExpectJobStatusName(String expectJobStatusName) {
        this.expectJobStatusName = expectJobStatusName;
    }

    public String getExpectJobTitle() {
        return expectJobTitle;
    }

    public void setExpectJobTitle(String expectJobTitle) {
        this.expectJobTitle = expectJobTitle;
    }

    public String getExpectZipcode() {
        return expectZipcode;
    }

    public void setExpectZipcode(String expectZipcode) {
        this.expectZipcode = expectZipcode;
    }
}
