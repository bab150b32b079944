/*
 * Builds a TUser from the data object of the user info response, wraps it in a DataInfo and
 * attaches it to the incoming BaseInfo. getRequestMethod and getUri give the request settings, and
 * dataParseFromJson reads the code from the BaseInfo it receives before touching the data object.
 * Only code "200" fills the result; any other code returns the envelope with nothing attached. A
 * missing or mistyped key makes the org.json getters throw, and that is caught and turns the whole
 * result into null.
 */
package com.rendavo.app.http.protocol.user;

import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * Description: 用户信息接口
 */
public class UserInfoProtocol extends BaseAsynProtocol<TUser> {

    /**
     * Returns 0, the same value as every other protocol in this package except DeliverProtocol,
     * which returns 1.
     */
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    /**
     * A fixed path with no parameters, unlike DeliverDetailProtocol, which builds its path from
     * getId and getType.
     */
    @Override
    protected String getUri() {
        return "v1.0/user/info/v1.1";
    }

    /**
     * Every field is read with the strict getters getString, getBoolean and getInt, so each listed
     * key must be present and of the right type. One failure throws away all the fields already
     * read, because baseInfo becomes null.
     */
    @Override
    protected BaseInfo<TUser> dataParseFromJson(BaseInfo<TUser> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // The raw code is logged before branching, so non-200 codes also show up in debug
            // output.
            LogUtils.d(code);
            // A switch on a null String throws NullPointerException, which the catch below turns
            // into a null result.
            switch (code) {
                case "200"://请求成功
                    DataInfo<TUser> dataInfo = new DataInfo<TUser>();
                    TUser tUser = new TUser();
                    tUser.setAvatar(dataJsonObject.getString("avatar"));
                    tUser.setCompleteBasicInfo(dataJsonObject.getBoolean("completeBasicInfo"));
                    tUser.setContactEmail(dataJsonObject.getString("contactEmail"));
                    tUser.setCurrentCityName(dataJsonObject.getString("currentCityName"));
                    tUser.setCurrentCompany(dataJsonObject.getString("currentCompany"));
                    tUser.setCurrentJobTitle(dataJsonObject.getString("currentJobTitle"));
                    tUser.setCurrentZipCode(dataJsonObject.getString("currentZipCode"));
                    tUser.setDeliverable(dataJsonObject.getBoolean("deliverable"));
                    tUser.setEmailValid(dataJsonObject.getBoolean("emailValid"));
                    tUser.setFullname(dataJsonObject.getString("fullname"));
                    tUser.setHxNickname(dataJsonObject.getString("hxNickname"));
                    tUser.setHxPassword(dataJsonObject.getString("hxPassword"));
                    tUser.setHxUsername(dataJsonObject.getString("hxUsername"));
                    tUser.setIntroduction(dataJsonObject.getString("introduction"));
                    tUser.setMobileValid(dataJsonObject.getBoolean("mobileValid"));
                    // The JSON key mobilePhone feeds setMobile, so renaming either side breaks
                    // this mapping.
                    tUser.setMobile(dataJsonObject.getString("mobilePhone"));
                    tUser.setSex(dataJsonObject.getInt("sex"));
                    tUser.setContactEmail(dataJsonObject.getString("contactEmail"));
                    tUser.setProfession(dataJsonObject.getString("profession"));
                    tUser.setSchoolName(dataJsonObject.getString("schoolName"));
                    tUser.setWorkingYear(dataJsonObject.getInt("workingYear"));//设置工作经验
                    tUser.setEducation(dataJsonObject.getInt("education"));
                    tUser.setInviteCount(dataJsonObject.getInt("inviteCount"));
                    tUser.setHasBought(dataJsonObject.getBoolean("hasBought"));
                    // The JSON key finishSchoolYear feeds setFinshSchoolYear; both spellings must
                    // stay as they are for the mapping to hold.
                    tUser.setFinshSchoolYear(dataJsonObject.getString("finishSchoolYear"));
                    tUser.setResearchDirection(dataJsonObject.getString("researchDirection"));
                    tUser.setGroupType(dataJsonObject.getInt("groupType"));
                    tUser.setBirthdayYear(dataJsonObject.getInt("birthdayYear"));
                    tUser.setEnglishReadLevel(dataJsonObject.getInt("englishReadLevel"));
                    tUser.setEnglishListenLevel(dataJsonObject.getInt("englishListenLevel"));
                    tUser.setDeliverCompleteBasicInfo(dataJsonObject.getBoolean("deliverCompleteBasicInfo"));
                    tUser.setCustomModuleContent(dataJsonObject.getString("customModuleContent"));
                    tUser.setCustomModuleTitle(dataJsonObject.getString("customModuleTitle"));
                    // The TUser goes into the DataInfo, and the DataInfo goes into the same
                    // baseInfo that was passed in, so the caller's object is changed as well as
                    // returned.
                    dataInfo.setInfo(tUser);
                    baseInfo.setDataInfo(dataInfo);
                    break;

                // Other codes attach no DataInfo and return the envelope as it was received.
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure is logged and null is returned instead of a partly filled envelope, so
            // callers must handle null.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
