/*
 * Sends the modify request for the expected-work record to a fixed path with request method 1. The
 * parser returns the same envelope for any code and reads nothing from the data object.
 */
package com.rendavo.app.http.protocol.user.resume.expectwork;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.resume.UserExpectJobInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserExpectWorkModifyProtocol
 * @Description: 修改用户的期望工作信息
 * 
 */
public class UserExpectWorkModifyProtocol extends
	BaseAsynProtocol<UserExpectJobInfo> {

    @Override
    protected String getUri() {
	return "v1.0/resume/expectjob/modify";
    }

    @Override
    protected int getRequestMethod() {
	return 1;
    }

    @Override
    protected BaseInfo<UserExpectJobInfo> dataParseFromJson(
	    BaseInfo<UserExpectJobInfo> baseInfo, JSONObject dataJsonObject) {
	BaseInfo<UserExpectJobInfo> result = null;
	try {
	    String code = baseInfo.getCode();
	    // The empty "200" case and the default behave identically. A null code throws in the
	    // switch and leads to a logged exception and a null return.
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
