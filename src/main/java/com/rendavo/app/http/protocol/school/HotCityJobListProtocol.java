/*
 * Builds the request path for one school's hot-city job listing and turns a JSON reply into a list
 * of SimpleJobInfo rows wrapped in the caller's BaseInfo. The base protocol class supplies the id
 * and drives the calls. getUri fills that id into the path, and dataParseFromJson attaches a
 * result only when the reply code is "200". An error while parsing any row discards the whole
 * result and returns null.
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

/**
 * 根据学校id返回学校招聘区域热门城市的职位
 *
 */

public class HotCityJobListProtocol extends BaseSynProtocol<List<SimpleJobInfo>> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // The %s slot takes getId(), so an id of 12 gives the path v1.0//school/12/hotjobs.
        String uri = "v1.0//school/%s/hotjobs";
        uri = String.format(uri, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> info, JSONObject jsonObject) {
        try {
            String code = info.getCode();
            switch (code) {
                case "200":
                    DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<>();
                    List<SimpleJobInfo> simpleJobInfos = new ArrayList<>();
                    // Every job is read from the "rows" array; an empty array yields an empty list
                    // that is still attached as data.
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SimpleJobInfo simpleJobInfo = new SimpleJobInfo();
                        JSONObject jobObject = jsonArray.getJSONObject(i);
                        // Each key is read with a getter that throws on a missing key, so one
                        // absent field in any row aborts the loop and no partial list is kept.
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
                        simpleJobInfo.setSalaryStartYear(jobObject.getDouble("salaryStartYear"));
                        simpleJobInfo.setSalaryEndYear(jobObject.getDouble("salaryEndYear"));
                        simpleJobInfos.add(simpleJobInfo);
                    }
                    dataInfo.setInfo(simpleJobInfos);
                    info.setDataInfo(dataInfo);
                // The "200" case runs on into this branch after attaching data, and the break here
                // ends both paths.
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Null tells the caller that parsing failed, unlike a non-200 reply, which keeps its
            // info.
            info = null;
        }
        return info;
    }
}
