/*
 * Describes one city with two counts, a name, a logo, a zip code and a colour, all as plain fields
 * that the setters store unchanged.
 */
package com.rendavo.app.bean.school;

public class CityItemInfo {

    /**
     * companyCount and jobCount are ints that read 0 until set; this class neither computes nor
     * bounds them.
     */
    private int companyCount;

    private String cityName;

    private String cityLogo;

    /**
     * The zip code, logo and colour are Strings kept exactly as given, with no format check.
     */
    private String cityZipCode;

    private String cityColor;

    private int jobCount;

    public int getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLogo() {
        return cityLogo;
    }

    public void setCityLogo(String cityLogo) {
        this.cityLogo = cityLogo;
    }

    public String getCityZipCode() {
        return cityZipCode;
    }

    public void setCityZipCode(String cityZipCode) {
        this.cityZipCode = cityZipCode;
    }

    public String getCityColor() {
        return cityColor;
    }

    public void setCityColor(String cityColor) {
        this.cityColor = cityColor;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }
}
