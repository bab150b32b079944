/*
 * Holds one user's account and profile values as a plain Serializable bean with no logic of its
 * own: every field has a matching getter and setter, and there are three constructors. Values
 * arrive either through the wide constructor, which fills the identity, contact, login and profile
 * fields in one call, or one setter at a time; the remaining fields can only be set by setters.
 * Boxed fields (Boolean, Integer) start as null and primitive ones as 0 or false, so readers must
 * tell an unset boxed value apart from a real one.
 */
package com.rendavo.app.bean;

import java.io.Serializable;

/**
 * Because no field is transient, every field, the jwt and hxPassword strings included, is written
 * when an instance is serialized; any new field must also be of a serializable type, or writing
 * the object throws NotSerializableException.
 */
public class TUser implements Serializable {
    /**
     * A primitive int, so an unset birth year reads as 0 rather than null.
     */
    private int birthdayYear;
    private String customModuleTitle;
    private String customModuleContent;
    /**
     * Boxed, unlike hasBought: getDeliverCompleteBasicInfo returns null until it is set, and
     * assigning that result to a boolean throws NullPointerException on unboxing.
     */
    private Boolean deliverCompleteBasicInfo;

    public String getCustomModuleTitle() {
        return customModuleTitle;
    }

    public void setCustomModuleTitle(String customModuleTitle) {
        this.customModuleTitle = customModuleTitle;
    }

    public String getCustomModuleContent() {
        return customModuleContent;
    }

    public void setCustomModuleContent(String customModuleContent) {
        this.customModuleContent = customModuleContent;
    }

    public Boolean getDeliverCompleteBasicInfo() {
        return deliverCompleteBasicInfo;
    }

    public void setDeliverCompleteBasicInfo(Boolean deliverCompleteBasicInfo) {
        this.deliverCompleteBasicInfo = deliverCompleteBasicInfo;
    }

    /**
     * The English level fields and groupType are plain ints, so callers cannot tell a real 0 from
     * a value that was never assigned.
     */
    private int englishReadLevel;
    private int englishListenLevel;
    private int groupType;
    private String researchDirection;
    /**
     * finshSchoolYear is a String while birthdayYear is an int, so the two years cannot be
     * compared without first parsing this one.
     */
    private String finshSchoolYear;
    /**
     * Defaults to false on a new instance, and none of the constructors sets it.
     */
    private boolean hasBought;

    public int getBirthdayYear() {
        return birthdayYear;
    }

    public void setBirthdayYear(int birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public int getEnglishReadLevel() {
        return englishReadLevel;
    }

    public void setEnglishReadLevel(int englishReadLevel) {
        this.englishReadLevel = englishReadLevel;
    }

    public int getEnglishListenLevel() {
        return englishListenLevel;
    }

    public void setEnglishListenLevel(int englishListenLevel) {
        this.englishListenLevel = englishListenLevel;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getResearchDirection() {
        return researchDirection;
    }

    public void setResearchDirection(String researchDirection) {
        this.researchDirection = researchDirection;
    }

    public String getFinshSchoolYear() {
        return finshSchoolYear;
    }

    public void setFinshSchoolYear(String finshSchoolYear) {
        this.finshSchoolYear = finshSchoolYear;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Declared after its accessors; field position has no effect on behaviour. Like inviteCount,
     * it is left at its default by every constructor.
     */
    private String source;

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    private int inviteCount;

    /**
     * Sets only userId, and every other field keeps its default: for example, new
     * TUser(7).getSex() returns null while getInviteCount() returns 0.
     */
    public TUser(long userId) {
        this.userId = userId;
    }

    /**
     * Leaves all fields at their defaults, so getUserId() returns 0 until setUserId is called.
     */
    public TUser() {
    }
    /**
     * Copies each argument into the field of the same name, and every field declared above this
     * constructor stays at its default. Boxed arguments may be null and are stored as null. Runs
     * of parameters share a type, such as the Strings from contactEmail to currentZipCode, so
     * swapped arguments still compile and land in the wrong fields.
     */
    public TUser(long userId, String jwt, Boolean completeBasicInfo, String contactEmail, String currentCityName, String currentCompany, String currentJobTitle, String currentZipCode, Boolean deliverable, Boolean emailValid, String email, String fullname, String hxNickname, String hxPassword, String hxUsername, String introduction, Boolean mobileValid, Integer sex, String mobile, String avatar, String profession, String schoolName, Integer workingYear, Integer education) {
        this.userId = userId;
        this.jwt = jwt;
        this.completeBasicInfo = completeBasicInfo;
        this.contactEmail = contactEmail;
        this.currentCityName = currentCityName;
        this.currentCompany = currentCompany;
        this.currentJobTitle = currentJobTitle;
        this.currentZipCode = currentZipCode;
        this.deliverable = deliverable;
        this.emailValid = emailValid;
        this.email = email;
        this.fullname = fullname;
        this.hxNickname = hxNickname;
        this.hxPassword = hxPassword;
        this.hxUsername = hxUsername;
        this.introduction = introduction;
        this.mobileValid = mobileValid;
        this.sex = sex;
        this.mobile = mobile;
        this.avatar = avatar;
        this.profession = profession;
        this.schoolName = schoolName;
        this.workingYear = workingYear;
        this.education = education;
    }

    /**
     * The fields from here on are exactly the ones the wide constructor fills.
     */
    private long userId;
    private String jwt;
    private Boolean completeBasicInfo;
    private String contactEmail;
    private String currentCityName;
    private String currentCompany;
    private String currentJobTitle;
    private String currentZipCode;
    private Boolean deliverable;
    private Boolean emailValid;
    private String email;
    private String fullname;
    private String hxNickname;
    private String hxPassword;
    private String hxUsername;
    private String introduction;
    private Boolean mobileValid;
    /**
     * sex, workingYear and education are Integer, so each can hold null as well as any int value.
     */
    private Integer sex;
    private String mobile;
    private String avatar;
    private String profession;
    private String schoolName;
    private Integer workingYear;
    private Integer education;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    /**
     * Returns null when the flag was never supplied; an if test on the raw result then throws
     * NullPointerException, whereas Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean getCompleteBasicInfo() {
        return completeBasicInfo;
    }

    public void setCompleteBasicInfo(Boolean completeBasicInfo) {
        this.completeBasicInfo = completeBasicInfo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    public String getCurrentCompany() {
        return currentCompany;
    }

    public void setCurrentCompany(String currentCompany) {
        this.currentCompany = currentCompany;
    }

    public String getCurrentJobTitle() {
        return currentJobTitle;
    }

    public void setCurrentJobTitle(String currentJobTitle) {
        this.currentJobTitle = currentJobTitle;
    }

    public String getCurrentZipCode() {
        return currentZipCode;
    }

    public void setCurrentZipCode(String currentZipCode) {
        this.currentZipCode = currentZipCode;
    }

    /**
     * The same null rule as getCompleteBasicInfo applies here, and to getEmailValid and
     * getMobileValid.
     */
    public Boolean getDeliverable() {
        return deliverable;
    }

    public void setDeliverable(Boolean deliverable) {
        this.deliverable = deliverable;
    }

    public Boolean getEmailValid() {
        return emailValid;
    }

    public void setEmailValid(Boolean emailValid) {
        this.emailValid = emailValid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHxNickname() {
        return hxNickname;
    }

    public void setHxNickname(String hxNickname) {
        this.hxNickname = hxNickname;
    }

    /**
     * Returns exactly the string the constructor or setter stored; this bean does no encoding of
     * it.
     */
    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Boolean getMobileValid() {
        return mobileValid;
    }

    public void setMobileValid(Boolean mobileValid) {
        this.mobileValid = mobileValid;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Here workingYear is an Integer, whereas JobDetailInfo keeps its workingYear as a String, so
     * the two are not directly comparable.
     */
    public Integer getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(Integer workingYear) {
        this.workingYear = workingYear;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }
}
