/*
 * Fetches the expected-work record from a fixed path with request method 0. On code "200", the
 * parser copies eight fields of the data object into a new UserExpectJobInfo, wraps it in a
 * DataInfo and attaches it to the envelope it returns.
 */
package com.rendavo.app.http.protocol.user.resume.expectwork;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserExpectJobInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserExpectWorkProtocol
 * @Description: 用户的期望工作信息
 * 
 */
public class UserExpectWorkProtocol extends
	BaseAsynProtocol<UserExpectJobInfo> {

    @Override
    protected String getUri() {
	return "v1.0/resume/expectjob";
    }

    @Override
    protected int getRequestMethod() {
	return 0;
    }

    @Override
    protected BaseInfo<UserExpectJobInfo> dataParseFromJson(
	    BaseInfo<UserExpectJobInfo> baseInfo, JSONObject dataJsonObject) {
	BaseInfo<UserExpectJobInfo> result = null;
	try {
	    String code = baseInfo.getCode();
	    switch (code) {
	    case "200":
		DataInfo<UserExpectJobInfo> dataInfo = new DataInfo<UserExpectJobInfo>();
		UserExpectJobInfo userExpectJobInfo = new UserExpectJobInfo();
		// The info is attached first and then filled in place, so the DataInfo sees every value
		// set below.
		dataInfo.setInfo(userExpectJobInfo);
		userExpectJobInfo.setExpectCityName(dataJsonObject.getString("expectCityName"));
		userExpectJobInfo.setExpectJobDescription(dataJsonObject.getString("expectJobDescription"));
		// Salary and status are each read twice under different keys: as an int code and as a
		// display name string.
		userExpectJobInfo.setExpectJobSalary(dataJsonObject.getInt("expectJobSalary"));
		userExpectJobInfo.setExpectJobSalaryName(dataJsonObject.getString("expectJobSalaryName"));
		userExpectJobInfo.setExpectJobStatusName(dataJsonObject.getString("expectJobStatusName"));
		userExpectJobInfo.setExpectJobTitle(dataJsonObject.getString("expectJobTitle"));
		// Every getInt and getString throws on a missing key, which jumps to the catch before
		// setDataInfo runs.
		userExpectJobInfo.setExpectJobStatus(dataJsonObject.getInt("expectJobStatus"));
		userExpectJobInfo.setExpectZipcode(dataJsonObject.getString("expectZipcode"));
		
		
		// The envelope gets its data only after all eight reads succeed, so a partly filled record
		// is never attached.
		baseInfo.setDataInfo(dataInfo );
		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// Callers get null after any exception, or the envelope for every code, with data attached
	// only on "200".
	return result;
    }

}
