/*
 * Sends the modify request for a job intention stored under the school path and reads its reply.
 * It uses a fixed path with no id and request method 1. The parser logs the server's code and
 * hands the same envelope back without adding data.
 */
package com.rendavo.app.http.protocol.user.resume.JobIntent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 
 * @ClassName: SchoolIntentModifyProtocol
 * @Description: 用户在学生期间的求职意向
 * 
 */
public class SchoolIntentModifyProtocol extends BaseAsynProtocol {

    @Override
    protected String getUri() {
	return "v1.0/resume/schoolIntension/modify";
    }

    @Override
    protected int getRequestMethod() {
	return 1;
    }
    
    @Override
    protected BaseInfo dataParseFromJson(BaseInfo baseInfo,
    	    JSONObject dataJsonObject) {
    	BaseInfo result = null;
    	try {
    	    String code = baseInfo.getCode();
    	    LogUtils.d(code);
    	    // Both branches fall through, so any code gives the same result. A null code makes the
    	    // string switch throw, and the catch then returns null.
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
