/*
 * Sends the modify request for a job intention stored under the non-school path, using request
 * method 1 and a fixed path with no id. The parser logs the code and returns the envelope
 * unchanged.
 */
package com.rendavo.app.http.protocol.user.resume.JobIntent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class SocityIntentModifyProtocol extends BaseAsynProtocol {

    @Override
    protected String getUri() {
	return "v1.0/resume/intension/modify";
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
    	    // Every code falls through to the same result. A null code throws inside the switch
    	    // and ends in a null return.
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
