/*
 * Fetches one education entry by the inherited id with request method 0. On code "200", the parser
 * reads id, degree, degree name, field of study, finish year and school name into a new
 * UserEducationInfo. That object reaches the envelope through a DataInfo.
 */
package com.rendavo.app.http.protocol.user.resume.edu;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserEduProtocol
 * @Description: 用户的教育背景信息
 * 
 */
public class UserEduProtocol extends
	BaseAsynProtocol<UserEducationInfo> {

    @Override
    protected String getUri() {
	// With an id of 7, the path becomes "v1.0/resume/usereducation/7".
	return String.format("v1.0/resume/usereducation/%s", getId());
    }

    @Override
    protected int getRequestMethod() {
	return 0;
    }

    @Override
    protected BaseInfo<UserEducationInfo> dataParseFromJson(
	    BaseInfo<UserEducationInfo> baseInfo, JSONObject dataJsonObject) {
	BaseInfo<UserEducationInfo> result = null;
	try {
	    String code = baseInfo.getCode();
	    switch (code) {
	    case "200":
		DataInfo<UserEducationInfo> dataInfo = new DataInfo<UserEducationInfo>();
		UserEducationInfo userEducationInfo = new UserEducationInfo();
		// The entry is attached to the DataInfo before being filled, which works because the same
		// object is filled in place.
		dataInfo.setInfo(userEducationInfo);
		// The id is read as a long and the degree as an int, while finishYear is kept as a string.
		userEducationInfo.setId(dataJsonObject.getLong("id"));
		userEducationInfo.setDegree(dataJsonObject.getInt("degree"));
		userEducationInfo.setDegreeName(dataJsonObject.getString("degreeName"));
		userEducationInfo.setFieldOfStudy(dataJsonObject.getString("fieldOfStudy"));
		userEducationInfo.setFinishYear(dataJsonObject.getString("finishYear"));
		userEducationInfo.setSchoolName(dataJsonObject.getString("schoolName"));
		
		// Reached only when every read above succeeded; a missing key throws first, leaving the
		// envelope without this data and the method returning null.
		baseInfo.setDataInfo(dataInfo);
		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// The return is either the envelope passed in or null after a logged exception.
	return result;
    }

}
