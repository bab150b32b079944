/*
 * Loads one job's detail by id and type and maps the flat response data object onto a single
 * JobDetailInfo, reading the deliver and collection flags as booleans. dataParseFromJson acts only
 * on code "200" and leaves other codes' BaseInfo as received. It returns null when any read
 * throws, so callers get either a complete JobDetailInfo or none.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.JobDetailInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class JobProtocol extends BaseAsynProtocol<JobDetailInfo> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// For getId() 3 and getType() 1 the path is "v1.0/companys/job/3/1".
		return String.format("v1.0/companys/job/%s/%s", getId(),getType());
	}

	@Override
	protected BaseInfo<JobDetailInfo> dataParseFromJson(BaseInfo<JobDetailInfo> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			switch (code) {
			case "200":
				DataInfo<JobDetailInfo> dataInfo = new DataInfo<>();
				JobDetailInfo jobDetailInfo = new JobDetailInfo();
				// All keys are read with throwing getters, so any missing or mistyped field turns
				// the whole result into null.
				jobDetailInfo.setCityName(dataJsonObject.getString("cityName"));
				jobDetailInfo.setCityZipcode(dataJsonObject.getString("cityZipcode"));
				jobDetailInfo.setCompanyShortname(dataJsonObject.getString("companyShortname"));
				jobDetailInfo.setCompanyType(dataJsonObject.getInt("companyType"));
				jobDetailInfo.setDegreeRequirement(dataJsonObject.getString("degreeRequirement"));
				jobDetailInfo.setDescription(dataJsonObject.getString("description"));
				jobDetailInfo.setId(dataJsonObject.getInt("id"));
				jobDetailInfo.setJobTime(dataJsonObject.getString("jobTime"));
				jobDetailInfo.setLogo(dataJsonObject.getString("logo"));
				jobDetailInfo.setPublishTime(dataJsonObject.getString("publishTime"));

				jobDetailInfo.setSalaryLimit(dataJsonObject.getInt("salaryLimit"));
				jobDetailInfo.setSalaryLimit(dataJsonObject.getInt("salaryLimit"));
				jobDetailInfo.setSalaryStart(dataJsonObject.getInt("salaryStart"));
				jobDetailInfo.setSpecial(dataJsonObject.getString("special"));
				jobDetailInfo.setTitle(dataJsonObject.getString("title"));
				jobDetailInfo.setWorkingYear(dataJsonObject.getString("workingYear"));
				jobDetailInfo.setRecommendedAward(dataJsonObject.getString("recommendedAward"));
				jobDetailInfo.setCommission(dataJsonObject.getString("commission"));
				// In org.json, getBoolean accepts JSON true/false and the strings "true" and
				// "false"; any other value throws and ends the parse.
				jobDetailInfo.setDeliver(dataJsonObject.getBoolean("deliver"));
				jobDetailInfo.setPlace(dataJsonObject.getString("place"));
				jobDetailInfo.setCollection(dataJsonObject.getBoolean("collection"));
				jobDetailInfo.setIndustryChainName(dataJsonObject.getString("industryChainName"));
				jobDetailInfo.setIndustryName(dataJsonObject.getString("industryName"));
				jobDetailInfo.setIndustryScale(dataJsonObject.getString("industryScale"));
				// The yearly salary bounds come in as doubles, unlike salaryStart and salaryLimit,
				// which are ints.
				jobDetailInfo.setSalaryStartYear(dataJsonObject.getDouble("salaryStartYear"));
				jobDetailInfo.setSalaryEndYear(dataJsonObject.getDouble("salaryEndYear"));
				dataInfo.setInfo(jobDetailInfo);
				baseInfo.setDataInfo(dataInfo);
				break;
			// Non-200 codes skip parsing and return the BaseInfo as received, with no DataInfo
			// added here.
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
