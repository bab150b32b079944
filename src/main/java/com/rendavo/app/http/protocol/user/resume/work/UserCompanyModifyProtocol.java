/*
 * Sends a POST to the fixed path v1.0/resume/usercompany/modify and returns the result it was
 * given, without reading any response fields.
 */
package com.rendavo.app.http.protocol.user.resume.work;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserCompanyModifyProtocol extends BaseAsynProtocol<UserCompanyInfo> {

	@Override
	protected int getRequestMethod() {
		// POST
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/resume/usercompany/modify";
	}

	@Override
	protected BaseInfo<UserCompanyInfo> dataParseFromJson(BaseInfo<UserCompanyInfo> result ,JSONObject jsonobject) {
		try{
			// The case has no body, so every code leaves result as it is. A null result or a null
			// code throws and becomes null.
			switch(result.getCode()){
			case "200":
			}
		} catch (Exception e) {
			LogUtils.e(e);
			result = null;
		}

		return result;
	}
}
