/*
 * The synchronous counterpart of JobListAsycProtocol: it uses the same company jobs path and the
 * same row-by-row conversion into SimpleJobInfo, but extends BaseSynProtocol. For code "200" the
 * parsed list reaches the caller inside the returned BaseInfo's DataInfo. Other codes pass through
 * unchanged, and errors give null.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobListProtocol extends BaseSynProtocol<List<SimpleJobInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// For getId() 7 and getType() 2 the path is "v1.0/companys/7/2/jobs".
		return String.format("v1.0/companys/%s/%s/jobs", getId(), getType());
	}

	@Override
	protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			// A null code makes the string switch throw NullPointerException, which the catch
			// below turns into a null result.
			switch (code) {
			case "200":
				DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<>();
				List<SimpleJobInfo> list = new ArrayList<>();
				// The rows array is required. Zero rows still attach an empty list, so an empty
				// page stays distinct from a failed parse, which returns null.
				JSONArray array = dataJsonObject.getJSONArray("rows");
				for (int i = 0; i < array.length(); i++) {
					SimpleJobInfo simpleJobInfo = new SimpleJobInfo();

					JSONObject object = array.getJSONObject(i);
					simpleJobInfo.setCommission(object.getString("commission"));
					simpleJobInfo.setRecommendedAward(object.getString("recommendedAward"));
					// getInt throws when a value cannot be read as a number, which aborts the
					// parse just as a missing key does.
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
