/*
 * Fetches the jobs of one company, keyed by id and type, and converts the "rows" array of the
 * response data into a list of SimpleJobInfo wrapped in a DataInfo. Parsing happens only for code
 * "200"; other codes return the BaseInfo unchanged, and any exception returns null.
 * JobListProtocol carries the same path and parsing on the synchronous base class.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobListAsycProtocol extends BaseAsynProtocol<List<SimpleJobInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// With getId() 12 and getType() 1 this yields "v1.0/companys/12/1/jobs".
		return String.format("v1.0/companys/%s/%s/jobs", getId(), getType());
	}

	@Override
	protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			switch (code) {
			case "200":
				DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<>();
				List<SimpleJobInfo> list = new ArrayList<>();
				// An empty rows array gives an empty list rather than none, and list order follows
				// array order.
				JSONArray array = dataJsonObject.getJSONArray("rows");
				for (int i = 0; i < array.length(); i++) {
					SimpleJobInfo simpleJobInfo = new SimpleJobInfo();
					JSONObject object = array.getJSONObject(i);
					// Every key is read with a throwing getter, so one row missing a field
					// discards the whole page and the method returns null.
					simpleJobInfo.setCommission(object.getString("commission"));
					simpleJobInfo.setRecommendedAward(object.getString("recommendedAward"));
					simpleJobInfo.setCompanyId(object.getInt("companyId"));
					simpleJobInfo.setCompanyType(object.getInt("companyType"));
					simpleJobInfo.setDegreeRequirement((object).getString("degreeRequirement"));
					simpleJobInfo.setJobCityName(object.getString("jobCityName"));
					simpleJobInfo.setJobId(object.getInt("jobId"));
					simpleJobInfo.setJobTitle(object.getString("jobTitle"));
					simpleJobInfo.setJobTitle(object.getString("jobTitle"));
					simpleJobInfo.setRefreshTime(object.getString("refreshTime"));
					simpleJobInfo.setSalary(object.getString("salary"));
					simpleJobInfo.setSalaryLimit(object.getInt("salaryLimit"));
					simpleJobInfo.setSalaryStart(object.getInt("salaryStart"));
					simpleJobInfo.setWorkingYear(object.getString("workingYear"));
					// The yearly salary bounds are read as doubles, while salaryStart and
					// salaryLimit are read as ints.
					simpleJobInfo.setSalaryStartYear(object.getDouble("salaryStartYear"));
					simpleJobInfo.setSalaryEndYear(object.getDouble("salaryEndYear"));
					list.add(simpleJobInfo);
				}
				dataInfo.setInfo(list);
				baseInfo.setDataInfo(dataInfo);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			baseInfo = null;
		}
		return baseInfo;
	}
}
