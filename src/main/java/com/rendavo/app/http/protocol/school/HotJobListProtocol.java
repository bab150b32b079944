/*
 * Turns the reply of a fixed hot-jobs request into a list of SimpleJobInfo rows wrapped in the
 * given BaseInfo. The base protocol class drives the request. getUri supplies a path with no id,
 * and dataParseFromJson reads the "rows" array only when the reply code is "200". The row mapping
 * is the same one used by HotCityJobListProtocol, so the two parsers stay in step only if they are
 * edited together.
 */
package com.rendavo.app.http.protocol.school;

import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotJobListProtocol extends BaseSynProtocol<List<SimpleJobInfo>> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Unlike the school-specific job list, no id is formatted into this path.
        return "v1.0/school/hotjobs";
    }

    @Override
    protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> info, JSONObject jsonObject) {
        try {
            String code = info.getCode();
            switch (code) {
                case "200":
                    DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<>();
                    List<SimpleJobInfo> simpleJobInfos = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // An empty "rows" array gives an empty list, which is still attached as data.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SimpleJobInfo simpleJobInfo = new SimpleJobInfo();
                        JSONObject jobObject = jsonArray.getJSONObject(i);
                        // Each getter throws on a missing key, so one incomplete row makes the
                        // whole call return null rather than skipping that row.
                        simpleJobInfo.setCommission(jobObject.getString("commission"));
                        simpleJobInfo.setCompanyId(jobObject.getInt("companyId"));
                        simpleJobInfo.setCompanyType(jobObject.getInt("companyType"));
                        simpleJobInfo.setDegreeRequirement(jobObject.getString("degreeRequirement"));
                        simpleJobInfo.setJobCityName(jobObject.getString("jobCityName"));
                        simpleJobInfo.setJobId(jobObject.getInt("jobId"));
                        simpleJobInfo.setJobTitle(jobObject.getString("jobTitle"));
                        simpleJobInfo.setRecommendedAward(jobObject.getString("recommendedAward"));
                        simpleJobInfo.setRefreshTime(jobObject.getString("refreshTime"));
                        simpleJobInfo.setSalary(jobObject.getString("salary"));
                        simpleJobInfo.setSalaryLimit(jobObject.getInt("salaryLimit"));
                        simpleJobInfo.setSalaryStart(jobObject.getInt("salaryStart"));
                        simpleJobInfo.setWorkingYear(jobObject.getString("workingYear"));
                        simpleJobInfo.setCompanyFullName(jobObject.getString("companyFullName"));
                        simpleJobInfo.setJobTime(jobObject.getString("jobTime"));
                        simpleJobInfo.setCompanyShortName(jobObject.getString("companyShortName"));
                        simpleJobInfo.setSpecial(jobObject.getString("special"));
                        simpleJobInfo.setIndustryName(jobObject.getString("industryName"));
                        simpleJobInfo.setIndustryScale(jobObject.getString("industryScale"));
                        simpleJobInfo.setDescription(jobObject.getString("description"));
                        simpleJobInfo.setIndustryChainName(jobObject.getString("industryChainName"));
                        simpleJobInfo.setFunctionName(jobObject.getString("functionName"));
                        simpleJobInfo.setPlace(jobObject.getString("place"));
                        simpleJobInfo.setLogo(jobObject.getString("logo"));
                        // The yearly salary bounds are read as doubles while salaryStart and
                        // salaryLimit are ints, so the JSON must carry numbers convertible to each
                        // type.
                        simpleJobInfo.setSalaryStartYear(jobObject.getDouble("salaryStartYear"));
                        simpleJobInfo.setSalaryEndYear(jobObject.getDouble("salaryEndYear"));
                        simpleJobInfos.add(simpleJobInfo);
                    }
                    dataInfo.setInfo(simpleJobInfos);
                    info.setDataInfo(dataInfo);
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Null marks a parsing failure, distinct from a non-200 reply that keeps its info.
            info = null;
        }
        return info;
    }
}
