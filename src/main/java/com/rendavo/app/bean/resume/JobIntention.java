/*
 * Holds a job intention as plain fields with a getter and setter each; setters store the value as
 * given, and no method validates or converts it. Ids and names sit in separate fields, such as
 * engineFunctionId and engineFunctionName, and nothing here keeps a pair in step, so a caller that
 * changes one must set the other itself.
 */
package com.rendavo.app.bean.resume;

public class JobIntention {

    private String contactEmail;
    /**
     * The yearly expected salary is a double, so fractional amounts survive, unlike the int
     * expectJobSalary in UserExpectJobInfo.
     */
    private double expectSalaryYear;
    /**
     * Int id fields read 0 until set, and that default cannot be told apart from an explicit 0.
     */
    private int engineIndustryChainId;
    private String engineIndustryChainName;
    private int engineFunctionId;
    private String engineFunctionName;
    private int jobRank;
    private String expectCityName;
    /**
     * The zip code is a String, so it is stored exactly as given, with no numeric conversion.
     */
    private String expectZipcode;
    /**
     * oneFunctionId and oneFunctionName form another id and name pair, with no link to the engine
     * function fields.
     */
    private int oneFunctionId;
    private String oneFunctionName;

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public double getExpectSalaryYear() {
        return expectSalaryYear;
    }

    public void setExpectSalaryYear(double expectSalaryYear) {
        this.expectSalaryYear = expectSalaryYear;
    }

    public int getEngineIndustryChainId() {
        return engineIndustryChainId;
    }

    public void setEngineIndustryChainId(int engineIndustryChainId) {
        this.engineIndustryChainId = engineIndustryChainId;
    }

    public String getEngineIndustryChainName() {
        return engineIndustryChainName;
    }

    public void setEngineIndustryChainName(String engineIndustryChainName) {
        this.engineIndustryChainName = engineIndustryChainName;
    }

    public int getEngineFunctionId() {
        return engineFunctionId;
    }

    public void setEngineFunctionId(int engineFunctionId) {
        this.engineFunctionId = engineFunctionId;
    }

    public String getEngineFunctionName() {
        return engineFunctionName;
    }

    public void setEngineFunctionName(String engineFunctionName) {
        this.engineFunctionName = engineFunctionName;
    }

    public int getJobRank() {
        return jobRank;
    }

    public void setJobRank(int jobRank) {
        this.jobRank = jobRank;
    }

    public String getExpectCityName() {
        return expectCityName;
    }

    public void setExpectCityName(String expectCityName) {
        this.expectCityName = expectCityName;
    }

    public String getExpectZipcode() {
        return expectZipcode;
    }

    public void setExpectZipcode(String expectZipcode) {
        this.expectZipcode = expectZipcode;
    }

    public int getOneFunctionId() {
        return oneFunctionId;
    }

    public void setOneFunctionId(int oneFunctionId) {
        this.oneFunctionId = oneFunctionId;
    }

    public String getOneFunctionName() {
        return oneFunctionName;
    }

    public void setOneFunctionName(String oneFunctionName) {
        this.oneFunctionName = oneFunctionName;
    }

}
