/*
 * The synchronous twin of JobListSeminarsAsycProtocol: it requests the jobs for one seminar id and
 * parses the "rows" array into SimpleJobInfo objects with the same keys, extending BaseSynProtocol
 * instead. A "200" code attaches the list in a DataInfo, and other codes return the BaseInfo
 * untouched. An exception is logged and the method returns null.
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

public class JobListSeminarsProtocol extends BaseSynProtocol<List<SimpleJobInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// Only the id fills the path; for example, getId() 9 gives "v1.0/seminars/9/jobs".
		return String.format("v1.0/seminars/%s/jobs", getId());
	}

	@Override
	protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			// Only the exact string "200" is parsed, and a null code throws NullPointerException
			// that ends in the catch.
			switch (code) {
			case "200":
				DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<>();
				List<SimpleJobInfo> list = new ArrayList<>();
				JSONArray array = dataJsonObject.getJSONArray("rows");
				// Rows are converted in order, and zero rows give an empty but attached list.
				for (int i = 0; i < array.length(); i++) {
					SimpleJobInfo simpleJobInfo = new SimpleJobInfo();
					JSONObject object = array.getJSONObject(i);
					simpleJobInfo.setCommission(object.getString("commission"));
					simpleJobInfo.setRecommendedAward(object.getString("recommendedAward"));
					simpleJobInfo.setCompanyId(object.getInt("companyId"));
					simpleJobInfo.setCompanyType(object.getInt("companyType"));
					simpleJobInfo.setDegreeRequirement((object).getString("degreeRequirement"));
					simpleJobInfo.setJobCityName(object.getString("jobCityName"));
					simpleJobInfo.setJobId(object.getInt("jobId"));
					simpleJobInfo.setJobTitle(object.getString("jobTitle"));
					simpleJobInfo.setRefreshTime(object.getString("refreshTime"));
					simpleJobInfo.setSalary(object.getString("salary"));
					simpleJobInfo.setSalaryLimit(object.getInt("salaryLimit"));
					simpleJobInfo.setSalaryStart(object.getInt("salaryStart"));
					simpleJobInfo.setWorkingYear(object.getString("workingYear"));
					// The yearly salary bounds are read as doubles so fractional values survive,
					// while the other salary fields are ints.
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
