/*
 * Sends the delete request for one education entry with request method 1. The entry id is placed
 * into the path, and the reply envelope comes back without added data.
 */
package com.rendavo.app.http.protocol.user.resume.edu;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserEduDeleteProtocol extends
	BaseAsynProtocol<UserEducationInfo> {

    @Override
    protected String getUri() {
	// The inherited id is formatted with %s, so an id of 12 gives
	// "v1.0/resume/usereducation/delete/12". A null id would be written as the text "null".
	return String.format("v1.0/resume/usereducation/delete/%s", getId());
    }

    @Override
    protected int getRequestMethod() {
	return 1;
    }

    @Override
    protected BaseInfo<UserEducationInfo> dataParseFromJson(
	    BaseInfo<UserEducationInfo> baseInfo, JSONObject dataJsonObject){
	BaseInfo<UserEducationInfo> result = null;
	try {
	    String code = baseInfo.getCode();
	    // Both branches fall through to return the envelope; a null code throws and yields null.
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

	return result;
    }

}
