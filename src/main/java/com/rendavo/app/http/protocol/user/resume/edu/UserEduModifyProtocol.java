/*
 * Sends the modify request for an education entry to a fixed path with request method 1. The
 * parser passes the envelope back as received whatever the code.
 */
package com.rendavo.app.http.protocol.user.resume.edu;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserEducationInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserEduModifyProtocol
 * @Description: 用户的教育背景信息
 * 
 */
public class UserEduModifyProtocol extends
	BaseAsynProtocol<UserEducationInfo> {

    @Override
    protected String getUri() {
	return "v1.0/resume/usereducation/modify";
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
	    switch (code) {
	    // The "200" case and the default both break, so success and error codes are treated alike
	    // here.
	    case "200":

		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// Null is returned only when the switch or getCode throws, for example on a null code; the
	// exception is logged first.
	return result ;
    }

}
