/*
 * Parses the full resume response into one ResumeInfo: top-level flags and score, the basic user
 * record, the job intention, a custom title and content pair, and six lists for work, education,
 * projects, honors, publishes and publications. dataParseFromJson reads each section in a fixed
 * order from the data object, and any missing key or wrongly typed value aborts the whole parse,
 * so callers get either a complete ResumeInfo or null. The getters supply request method code 0
 * and the resume path.
 */
package com.rendavo.app.http.protocol.user.resume;

import com.rendavo.app.bean.TUser;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.bean.resume.ResumeInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.bean.resume.UserCuntom;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.bean.resume.UserHonor;
import com.rendavo.app.bean.resume.UserProjectInfo;
import com.rendavo.app.bean.resume.UserPublication;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简历信息获取接口
 */
public class ResumeInfoProtocol extends BaseAsynProtocol<ResumeInfo> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// The path is a fixed string carrying both version segments; nothing is formatted into it.
		return "v1.0/resume/v1.1/info";
	}

	/**
	 * 解析简历信息
	 */
	@Override
	protected BaseInfo<ResumeInfo> dataParseFromJson(
			BaseInfo<ResumeInfo> baseInfo, JSONObject dataJsonObject) {
		try {
			// Only "200" builds a ResumeInfo; other codes return baseInfo with no DataInfo
			// attached, and a null code throws NullPointerException into the catch, giving null.
			switch (baseInfo.getCode()) {
			case "200":// 请求正确

				// 将json对象赋值到业务对象
				DataInfo<ResumeInfo> dataInfo = new DataInfo<ResumeInfo>();

				ResumeInfo resumeInfo = new ResumeInfo();
				// The ResumeInfo is linked to dataInfo before it is filled; the setters below
				// change that same object, so it needs no second assignment at the end.
				dataInfo.setInfo(resumeInfo);
				
				// These four top-level values use typed getters, so a missing key or a value of
				// the wrong type throws JSONException and the method returns null.
				resumeInfo.setHasExpectJob(dataJsonObject.getBoolean("hasExpectJob"));
				resumeInfo.setUploadResume(dataJsonObject.getBoolean("uploadResume"));
				resumeInfo.setIntroduction(dataJsonObject.getString("introduction"));
				resumeInfo.setUserScore(dataJsonObject.getInt("userScore"));
				
				// 基本信息
				JSONObject basicUser = dataJsonObject.getJSONObject("basicUser");
				// Every field of the basic user record is required; one absent key, such as
				// birthdayYear, discards the whole resume rather than leaving that field empty.
				TUser user = new TUser();
				user.setAvatar(basicUser.getString("avatar"));
				user.setCompleteBasicInfo(basicUser.getBoolean("completeBasicInfo"));
				user.setContactEmail(basicUser.getString("contactEmail"));
				user.setCurrentCityName(basicUser.getString("currentCityName"));
				user.setCurrentCompany(basicUser.getString("currentCompany"));
				user.setCurrentJobTitle(basicUser.getString("currentJobTitle"));
				user.setCurrentZipCode(basicUser.getString("currentZipCode"));
				user.setDeliverable(basicUser.getBoolean("deliverable"));
				user.setEmailValid(basicUser.getBoolean("emailValid"));
				user.setFullname(basicUser.getString("fullname"));
				user.setHxNickname(basicUser.getString("hxNickname"));
				user.setHxPassword(basicUser.getString("hxPassword"));
				user.setHxUsername(basicUser.getString("hxUsername"));
				user.setIntroduction(basicUser.getString("introduction"));
				user.setMobileValid(basicUser.getBoolean("mobileValid"));
				// The phone number arrives under the key "mobilePhone" although the setter is
				// setMobile, so renaming either side must keep this mapping.
				user.setMobile(basicUser.getString("mobilePhone"));
				user.setSex(basicUser.getInt("sex"));
				
				user.setContactEmail(basicUser.getString("contactEmail"));
				user.setProfession(basicUser.getString("profession"));
				user.setSchoolName(basicUser.getString("schoolName"));
				user.setWorkingYear(basicUser.getInt("workingYear"));
				user.setEducation(basicUser.getInt("education"));
				user.setInviteCount(basicUser.getInt("inviteCount"));
				user.setHasBought(basicUser.getBoolean("hasBought"));
				user.setFinshSchoolYear(basicUser.getString("finishSchoolYear"));
				user.setResearchDirection(basicUser.getString("researchDirection"));
				user.setGroupType(basicUser.getInt("groupType"));
				user.setBirthdayYear(basicUser.getInt("birthdayYear"));
				user.setEnglishReadLevel(basicUser.getInt("englishReadLevel"));
				user.setEnglishListenLevel(basicUser.getInt("englishListenLevel"));
				user.setDeliverCompleteBasicInfo(basicUser.getBoolean("deliverCompleteBasicInfo"));
				resumeInfo.setUser(user);

				// 求职意向
				JSONObject intension = dataJsonObject.getJSONObject("intension");
				// The job intention holds paired ids and names for the industry chain and the
				// functions, each read from its own key with no check that id and name match.
				JobIntention jobIntension = new JobIntention();
				jobIntension.setExpectCityName(intension.getString("expectCityName"));
				jobIntension.setExpectZipcode(intension.getString("expectZipcode"));
				jobIntension.setEngineIndustryChainName(intension.getString("engineIndustryChainName"));
				jobIntension.setEngineIndustryChainId(intension.getInt("engineIndustryChainId"));
				jobIntension.setEngineFunctionId(intension.getInt("engineFunctionId"));
				jobIntension.setEngineFunctionName(intension.getString("engineFunctionName"));
				jobIntension.setJobRank(intension.getInt("jobRank"));
				// The expected yearly salary is read as a double, so an integer JSON value such as
				// 30 becomes 30.0.
				jobIntension.setExpectSalaryYear(intension.getDouble("expectSalaryYear"));
				jobIntension.setOneFunctionName(intension.getString("oneFunctionName"));
				jobIntension.setOneFunctionId(intension.getInt("oneFunctionId"));
				resumeInfo.setJobIntension(jobIntension);

				// 自定义模块：标题和内容
				JSONObject userCustomJsonObject = dataJsonObject
						.getJSONObject("userCustom");
				// The custom module is a single object with one title and one content string, not
				// a list.
				UserCuntom userCuntom = new UserCuntom();
				userCuntom.setCustomModuleTitle(userCustomJsonObject
						.getString("customModuleTitle"));
				userCuntom.setCustomModuleContent(userCustomJsonObject
						.getString("customModuleContent"));
				resumeInfo.setUserCuntom(userCuntom);

				// 用户工作经历信息
				List<UserCompanyInfo> userCompanyInfoList = new ArrayList<UserCompanyInfo>();
				// Work entries keep the server's array order and their ids as long; an empty
				// userCompanys array gives an empty list, not null.
				JSONArray userCompanys = dataJsonObject.getJSONArray("userCompanys");
				for (int i = 0; i < userCompanys.length(); i++) {
					UserCompanyInfo userCompanyInfo = new UserCompanyInfo();
					JSONObject o = userCompanys.getJSONObject(i);
					userCompanyInfo.setId(o.getLong("id"));// 记录ID
					userCompanyInfo.setJoinTime(o.getString("joinTime"));// 加入时间
					userCompanyInfo.setLeaveTime(o.getString("leaveTime"));// 离开时间
					userCompanyInfo.setName(o.getString("name"));// 公司名称
					userCompanyInfo.setJobContent(o.getString("jobContent"));// 工作内容
					userCompanyInfo.setJobTitle(o.getString("jobTitle"));// 职位
					userCompanyInfoList.add(userCompanyInfo);
				}
				resumeInfo.setUserCompanyInfoList(userCompanyInfoList);

				// 用户教育信息
				List<UserEducationInfo> userEducationInfoList = new ArrayList<UserEducationInfo>();
				// Education entries carry both a numeric degree and its display text degreeName,
				// read from separate keys.
				JSONArray userEducations = dataJsonObject
						.getJSONArray("userEducations");
				for (int i = 0; i < userEducations.length(); i++) {
					UserEducationInfo userEducationInfo = new UserEducationInfo();
					JSONObject o = userEducations.getJSONObject(i);
					userEducationInfo.setId(o.getLong("id"));// 记录ID
					userEducationInfo.setFinishYear(o.getString("finishYear"));// 毕业年份
					userEducationInfo.setSchoolName(o.getString("schoolName"));// 学校名称
					userEducationInfo.setDegreeName(o.getString("degreeName"));// 学位名称
					userEducationInfo.setDegree(o.getInt("degree"));// 学位
					userEducationInfo.setFieldOfStudy(o.getString("fieldOfStudy"));// 专业
					userEducationInfoList.add(userEducationInfo);
				}
				resumeInfo.setUserEducationInfoList(userEducationInfoList);

				// 用户项目经历信息
				List<UserProjectInfo> userProjectInfoList = new ArrayList<UserProjectInfo>();
				// Project entries take startTime and finishTime as raw strings; no date parsing or
				// order check happens here.
				JSONArray userProjects = dataJsonObject.getJSONArray("userProjects");
				for (int i = 0; i < userProjects.length(); i++) {
					UserProjectInfo userProjectInfo = new UserProjectInfo();
					JSONObject o = userProjects.getJSONObject(i);
					userProjectInfo.setId(o.getLong("id"));// 记录ID
					userProjectInfo.setFinishTime(o.getString("finishTime"));// 结束时间
					userProjectInfo.setStartTime(o.getString("startTime"));// 开始时间
					userProjectInfo.setTitle(o.getString("title"));// 项目名称
					userProjectInfo.setDescription(o.getString("description"));// 项目描述
					userProjectInfoList.add(userProjectInfo);
				}
				resumeInfo.setUserProjectInfoList(userProjectInfoList);

				// 用户荣誉信息列表
				List<UserHonor> userHonorList = new ArrayList<UserHonor>();
				JSONArray userHonorsArray = dataJsonObject.getJSONArray("userHonors");
				for (int i = 0; i < userHonorsArray.length(); i++) {
					UserHonor info = new UserHonor();
					JSONObject o = userHonorsArray.getJSONObject(i);
					// The id is read as a long, turned into text and parsed with Integer.valueOf,
					// so any id above 2147483647, for example 3000000000, throws
					// NumberFormatException and the whole resume parse returns null; company,
					// education and project ids stay long.
					info.setId(Integer.valueOf(o.getLong("id") + ""));
					info.setTitle(o.getString("title"));
					info.setOccupation(o.getString("occupation"));
					info.setIssuer(o.getString("issuer"));// 颁发机构
					info.setDescription(o.getString("description"));
					info.setLink(o.getString("link"));// 超链接
					info.setPublishTime(o.getString("publishTime"));// 发布时间
					userHonorList.add(info);
				}
				resumeInfo.setUserHonorList(userHonorList);

				// 用户发表信息列表
				List<UserPublish> userPublishList = new ArrayList<UserPublish>();
				JSONArray userPublishesArray = dataJsonObject.getJSONArray("userPublishes");
				for (int i = 0; i < userPublishesArray.length(); i++) {
					UserPublish info = new UserPublish();
					JSONObject o = userPublishesArray.getJSONObject(i);
					// Same long-to-Integer conversion as for honors, with the same failure for ids
					// outside the int range.
					info.setId(Integer.valueOf(o.getLong("id") + ""));
					info.setTitle(o.getString("title"));
					info.setPublications(o.getString("publications"));// 发表刊物或会议
					info.setJointlyPeople(o.getString("jointlyPeople"));// 共同作者
					info.setDescription(o.getString("description"));
					info.setLink(o.getString("link"));// 超链接
					info.setPublishTime(o.getString("publishTime"));// 发布时间
					userPublishList.add(info);
				}
				resumeInfo.setUserPublishList(userPublishList);

				// 用户专利信息列表
				List<UserPublication> userPublicationList = new ArrayList<UserPublication>();
				JSONArray userPublicationsArray = dataJsonObject.getJSONArray("userPublications");
				for (int i = 0; i < userPublicationsArray.length(); i++) {
					UserPublication info = new UserPublication();
					JSONObject o = userPublicationsArray.getJSONObject(i);
					info.setId(Integer.valueOf(o.getLong("id") + ""));
					info.setTitle(o.getString("title"));
					info.setPatentOfficeLocation(o.getString("patentOfficeLocation"));// 专利局所在地
					// publishStatus is the only integer field in a patent entry apart from the id;
					// the rest, including patentNo, are strings.
					info.setPublishStatus(o.getInt("publishStatus"));// 发布状态
					info.setPatentNo(o.getString("patentNo"));// 专利号
					info.setAuthors(o.getString("authors"));// 发明人
					info.setDescription(o.getString("description"));
					info.setLink(o.getString("link"));// 超链接
					info.setPublishTime(o.getString("publishTime"));// 发布时间
					userPublicationList.add(info);
				}
				resumeInfo.setUserPublicationList(userPublicationList);

				// The DataInfo is attached only after every section has parsed, so an exception
				// anywhere leaves the caller's baseInfo without data.
				baseInfo.setDataInfo(dataInfo);
				
				break;
			}

		} catch (Exception e) {
			// 出现异常
			LogUtils.e(e);
			// Logs the whole exception rather than only its message, then returns null instead of
			// a partly built result.
			return null;
		}

		return baseInfo;
	}

}
