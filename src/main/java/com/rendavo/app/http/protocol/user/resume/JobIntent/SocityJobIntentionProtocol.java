/*
 * Fetches the non-school job intention with request method 0. On code "200", the parser fills a
 * new JobIntention with city, zipcode, industry chain, function, rank and yearly salary read from
 * the data object. It then attaches the result through a DataInfo.
 */
package com.rendavo.app.http.protocol.user.resume.JobIntent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.JobIntention;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class SocityJobIntentionProtocol extends BaseAsynProtocol<JobIntention> {

    @Override
    protected String getUri() {
	return "v1.0/resume/intension";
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
		// Linking first is fine because the object is filled in place afterwards.
		dataInfo.setInfo(info);

		info.setExpectCityName(dataJsonObject
			.getString("expectCityName"));
		info.setExpectZipcode(dataJsonObject.getString("expectZipcode"));
		// The chain and function ids are read as ints and their names as strings, so each id and
		// name pair comes from separate keys.
		info.setEngineIndustryChainId(dataJsonObject
			.getInt("engineIndustryChainId"));
		info.setEngineIndustryChainName(dataJsonObject
			.getString("engineIndustryChainName"));
		info.setEngineFunctionId(dataJsonObject
			.getInt("engineFunctionId"));
		info.setEngineFunctionName(dataJsonObject
			.getString("engineFunctionName"));
		info.setJobRank(dataJsonObject.getInt("jobRank"));
		// The yearly salary is read as a double, unlike the int fields above.
		info.setExpectSalaryYear(dataJsonObject
			.getDouble("expectSalaryYear"));

		// The DataInfo is attached only after every field read succeeds. A missing key throws
		// first, so the envelope gains no data and the method returns null.
		baseInfo.setDataInfo(dataInfo);
		break;

	    default:
		break;
	    }
	    result = baseInfo;
	} catch (Exception e) {
	    LogUtils.e(e);
	}

	// Null here means an exception occurred, including a null code; otherwise the same envelope
	// object is returned.
	return result;
    }

}
