/*
 * Builds a POST whose path ends with the value from getId() and returns the result it was given,
 * without reading any response fields.
 */
package com.rendavo.app.http.protocol.user.resume.publish;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublishDeleteProtocol extends BaseAsynProtocol<UserCompanyInfo> {

	@Override
	protected int getRequestMethod() {
		// POST
		return 1;
	}

	@Override
	protected String getUri() {
		// %s renders getId() through String.valueOf, so id 42 gives
		// v1.0/resume/userpublish/delete/42 and a null id gives
		// v1.0/resume/userpublish/delete/null.
		return String.format("v1.0/resume/userpublish/delete/%s",getId());
	}

	@Override
	protected BaseInfo<UserCompanyInfo> dataParseFromJson(BaseInfo<UserCompanyInfo> result ,JSONObject jsonobject) {
		try{
			// The case has no body, so any code passes through unchanged; a null result or null
			// code throws and ends as null.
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
