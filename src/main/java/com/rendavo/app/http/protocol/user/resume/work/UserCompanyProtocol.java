/*
 * Fetches one record with a GET on a path ending in getId(). For code 200 it reads six top-level
 * JSON fields into a new UserCompanyInfo, wraps it in a DataInfo and attaches that to the result.
 * Other codes return the result without data, and any missing or mistyped field returns null.
 */
package com.rendavo.app.http.protocol.user.resume.work;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserCompanyProtocol extends BaseAsynProtocol<UserCompanyInfo> {

	@Override
	protected int getRequestMethod() {
		// GET
		return 0;
	}

	@Override
	protected String getUri() {
		// With id 7 the path becomes v1.0/resume/usercompany/7; a null id becomes
		// v1.0/resume/usercompany/null.
		return String.format("v1.0/resume/usercompany/%s",getId());
	}

	@Override
	protected BaseInfo<UserCompanyInfo> dataParseFromJson(BaseInfo<UserCompanyInfo> result ,JSONObject jsonobject) {
		try {
			switch(result.getCode()){
			case "200":
				DataInfo<UserCompanyInfo> data = new DataInfo<>();
				UserCompanyInfo info = new UserCompanyInfo();
				data.setInfo(info);
				// The id is read as a long, and any missing key throws JSONException, which the
				// catch turns into a null result.
				info.setId(jsonobject.getLong("id"));
				info.setJobContent(jsonobject.getString("jobContent"));
				info.setJobTitle(jsonobject.getString("jobTitle"));
				info.setJoinTime(jsonobject.getString("joinTime"));
				info.setLeaveTime(jsonobject.getString("leaveTime"));
				info.setName(jsonobject.getString("name"));
				// The data is set last, so a parse failure partway through never attaches a
				// partial record.
				result.setDataInfo(data);
				break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			result = null;
		}

		return result;
	}
}
