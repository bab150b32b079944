/*
 * Sends the add request for an education entry to a fixed path with request method 1. The parser
 * returns the envelope as received and attaches no data for any code.
 */
package com.rendavo.app.http.protocol.user.resume.edu;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserEduAddProtocol extends
	BaseAsynProtocol<UserEducationInfo> {

    @Override
    protected String getUri() {
	return "v1.0/resume/usereducation/add";
    }

    @Override
    protected int getRequestMethod() {
	return 1;
    }

    @Override
    protected BaseInfo<UserEducationInfo> dataParseFromJson(
	    BaseInfo<UserEducationInfo> baseInfo, JSONObject dataJsonObject) {
	BaseInfo<UserEducationInfo> result = null;
	try {
	    String code = baseInfo.getCode();
	    // Both cases fall through; only an exception, such as a null code in the switch, changes
	    // the outcome to a null return.
	    switch (code) {
	    case "200":
		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// The caller gets the same envelope object it passed in, or null.
	return result;
    }

}
