/*
 * Gathers one user's resume into a single object: the TUser, an introduction, a score, a
 * JobIntention, lists of company, education, project, publish, honor and publication entries, a
 * UserCuntom and an upload flag. Every accessor stores or returns the field itself, so each list
 * getter hands back the same list its setter received, and changes made through either reference
 * are shared.
 */
package com.rendavo.app.bean.resume;

import com.rendavo.app.bean.TUser;

import java.util.List;

public class ResumeInfo {

    private TUser user;

    private String introduction;

    /**
     * userScore reads 0 until set, and no range is enforced.
     */
    private int userScore;

    /**
     * The property is exposed as jobIntension through getJobIntension and setJobIntension,
     * following the field name rather than the JobIntention type.
     */
    private JobIntention jobIntension;

    /**
     * This is a primitive boolean, so it reads false until set, and its getter follows the
     * isHasExpectJob naming.
     */
    private boolean hasExpectJob;

    /**
     * Each list field is null until set, so a caller that iterates one must check for null rather
     * than expect an empty list.
     */
    private List<UserCompanyInfo> userCompanyInfoList;

    private List<UserEducationInfo> userEducationInfoList;

    private List<UserProjectInfo> userProjectInfoList;

    private List<UserPublish> userPublishList;

    private List<UserHonor> userHonorList;

    private List<UserPublication> userPublicationList;

    private UserCuntom userCuntom;

    /**
     * Unlike hasExpectJob, this is a Boolean wrapper and can be null; unboxing a null from
     * getUploadResume into a boolean throws NullPointerException.
     */
    private Boolean uploadResume;

    public UserCuntom getUserCuntom() {
        return userCuntom;
    }

    public void setUserCuntom(UserCuntom userCuntom) {
        this.userCuntom = userCuntom;
    }

    public List<UserPublication> getUserPublicationList() {
        return userPublicationList;
    }

    public void setUserPublicationList(List<UserPublication> userPublicationList) {
        this.userPublicationList = userPublicationList;
    }

    public List<UserPublish> getUserPublishList() {
        return userPublishList;
    }

    public void setUserPublishList(List<UserPublish> userPublishList) {
        this.userPublishList = userPublishList;
    }

    public List<UserHonor> getUserHonorList() {
        return userHonorList;
    }

    public void setUserHonorList(List<UserHonor> userHonorList) {
        this.userHonorList = userHonorList;
    }

    public TUser getUser() {
        return user;
    }

    public void setUser(TUser user) {
        this.user = user;
    }

    public JobIntention getJobIntension() {
        return jobIntension;
    }

    public void setJobIntension(JobIntention jobIntension) {
        this.jobIntension = jobIntension;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isHasExpectJob() {
        return hasExpectJob;
    }

    public void setHasExpectJob(boolean hasExpectJob) {
        this.hasExpectJob = hasExpectJob;
    }

    public List<UserCompanyInfo> getUserCompanyInfoList() {
        return userCompanyInfoList;
    }

    public void setUserCompanyInfoList(List<UserCompanyInfo> userCompanyInfoList) {
        this.userCompanyInfoList = userCompanyInfoList;
    }

    public List<UserEducationInfo> getUserEducationInfoList() {
        return userEducationInfoList;
    }

    public void setUserEducationInfoList(List<UserEducationInfo> userEducationInfoList) {
        this.userEducationInfoList = userEducationInfoList;
    }

    public List<UserProjectInfo> getUserProjectInfoList() {
        return userProjectInfoList;
    }

    public void setUserProjectInfoList(List<UserProjectInfo> userProjectInfoList) {
        this.userProjectInfoList = userProjectInfoList;
    }

    public Boolean getUploadResume() {
        return uploadResume;
    }

    public void setUploadResume(Boolean uploadResume) {
        this.uploadResume = uploadResume;
    }
}
