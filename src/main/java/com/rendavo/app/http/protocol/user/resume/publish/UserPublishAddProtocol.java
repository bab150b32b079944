/*
 * Sends a POST to the fixed path v1.0/resume/userpublish/add and returns the result it was given,
 * because no response fields are read.
 */
package com.rendavo.app.http.protocol.user.resume.publish;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserCompanyInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublishAddProtocol extends BaseAsynProtocol<UserCompanyInfo> {

	@Override
	protected int getRequestMethod() {
		// POST
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/resume/userpublish/add";
	}

	@Override
	protected BaseInfo<UserCompanyInfo> dataParseFromJson(BaseInfo<UserCompanyInfo> result ,JSONObject jsonobject) {
		try{
			// The case has no body, so code 200 and every other code leave result as it is. A null
			// result or a null code throws here, and the catch turns that into null.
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
