/*
 * Holds one work-experience entry of a résumé: the company name, job title, join and leave times,
 * and job content. Its accessors store and return values unchanged.
 */
package com.rendavo.app.bean.resume;

public class UserCompanyInfo {

    /**
     * A boxed Long, so an unset id is null rather than 0; unboxing it into a long without a null
     * check would throw NullPointerException.
     */
    private Long id;
    private String name;
    private String jobTitle;
    /**
     * Join and leave times are raw strings; nothing here checks their format or that one comes
     * before the other.
     */
    private String joinTime;
    private String leaveTime;
    private String jobContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }
}
