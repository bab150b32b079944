/*
 * A changeable data holder for one row of an invitation list. It holds the invitation id and
 * status, the company avatar, name and city, and the job title. Salary is kept both as numbers and
 * as a ready-made display string, along with yearly salary bounds, award and commission texts, and
 * a company type code. Every field is reached only through a matching getter and setter that store
 * or return the value unchanged, with no checks on ranges or codes.
 */
package com.rendavo.app.bean.invitetalent;

public class InviteListItemInfo {

    /**
     * 邀约id
     */
    private int inviteId;
    /**
     * 公司头像
     */
    private String companyAvatar;
    /**
     * 职位title
     */
    private String jobTitle;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司所在地-城市
     */
    private String cityName;
    /**
     * 薪水高端
     */
    private int salaryStart;
    /**
     * 薪水低端
     */
    private int salaryLimit;
    /**
     * 薪水显示
     */
    private String salary;
    /**
     * 0 新发送录用邀请，在前端逻辑上，如果是有效的招聘中职位，不会始终处于待接受状态。如果对应招聘职位停止招聘，会处于过期不可操作的状态
     * 1 录用（邀请面试转录用）
     * 2 婉拒（HR拒绝/用户拒绝,填写拒绝原因）
     * 3 发送邀请失败
     */
    private int inviteStatus;

    /**
     * 推荐奖励终奖显示
     */
    private String recommendedAward;

    /**
     * 佣金
     */
    private String commission;


    //1:邀约 2:全职 3:兼职
    private int companyType;

    /**
     * The yearly bounds are doubles, separate from the int salaryStart and salaryLimit. Nothing
     * here derives one pair from the other or from the salary display string, so each must be
     * filled on its own.
     */
    private double salaryStartYear;
    private double salaryEndYear;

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

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public void setCompanyAvatar(String companyAvatar) {
        this.companyAvatar = companyAvatar;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored int as is; no check is made that it is below or above salaryLimit.
     */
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

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Returns the raw status code with no mapping or check, so an unlisted value passes through.
     * An object whose status was never set reads 0, the same as the first listed status.
     */
    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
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

    /**
     * Returns the type code unchecked. An unset field reads 0, which is outside the 1 to 3 codes
     * listed on the field.
     */
    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }
}
