/*
 * Fetches the school-path job intention with request method 0. When the code is "200", the parser
 * builds a new JobIntention from five fields of the data object, wraps it in a DataInfo and
 * attaches that to the envelope it returns.
 */
package com.rendavo.app.http.protocol.user.resume.JobIntent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class SchoolJobIntentionProtocol extends BaseAsynProtocol<JobIntention> {

    @Override
    protected String getUri() {
	return "v1.0/resume/schoolIntension";
    }

    @Override
    protected int getRequestMethod() {
	return 0;
    }

    @Override
    protected BaseInfo<JobIntention> dataParseFromJson(
	    BaseInfo<JobIntention> baseInfo, JSONObject dataJsonObject) {
	BaseInfo<JobIntention> result = null;
	try {
	    String code = baseInfo.getCode();
	    switch (code) {
	    case "200":
		DataInfo<JobIntention> dataInfo = new DataInfo<>();
		JobIntention info = new JobIntention();
		// The info is attached before its fields are filled; this works because the setters below
		// write into the same object the DataInfo already holds.
		dataInfo.setInfo(info);

		info.setExpectCityName(dataJsonObject
			.getString("expectCityName"));
		info.setExpectZipcode(dataJsonObject.getString("expectZipcode"));
		info.setOneFunctionName(dataJsonObject
			.getString("oneFunctionName"));
		// getInt and getString throw when a key is missing, which skips setDataInfo and makes the
		// method return null after logging.
		info.setOneFunctionId(dataJsonObject.getInt("oneFunctionId"));
		info.setContactEmail(dataJsonObject.getString("contactEmail"));
		
		baseInfo.setDataInfo(dataInfo );

		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// For any code other than "200", the envelope comes back with no DataInfo set here.
	return result;
    }

}
