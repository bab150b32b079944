/*
 * Sends a POST to the fixed path v1.0/resume/userpublish/modify and returns the result it was
 * given, without reading any response fields.
 */
package com.rendavo.app.http.protocol.user.resume.publish;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublishModifyProtocol extends BaseAsynProtocol<UserPublish> {

	@Override
	protected int getRequestMethod() {
		// POST
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/resume/userpublish/modify";
	}

	@Override
	protected BaseInfo<UserPublish> dataParseFromJson(BaseInfo<UserPublish> result ,JSONObject jsonobject) {
		try{
			// The case has no body, so any code passes through unchanged. A null result or a null
			// code throws, and the method then returns null.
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
