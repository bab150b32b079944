/*
 * Loads the current user's favorited jobs and converts the "rows" array of a "200" reply into
 * SimpleJobInfo objects inside a DataInfo. dataParseFromJson copies each row's company, title,
 * salary, location, industry and status fields one by one. Any missing key or unconvertible value
 * is logged and turns the whole result into null. Other codes return the BaseInfo unchanged.
 */
package com.rendavo.app.http.protocol.collection;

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
 * 当前用户收藏职位列表
 */
public class UserCollectionJobListProtocol extends BaseSynProtocol<List<SimpleJobInfo>> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {

        // The path takes no id, so unlike the seminar requests this one does not call getId().
        return "v1.0/user/favorite/jobs";
    }

    @Override
    protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200":
                    // No count or lastTime is read here, so the DataInfo carries only the list,
                    // whose size is the number of rows returned.
                    DataInfo<List<SimpleJobInfo>> dataInfo = new DataInfo<List<SimpleJobInfo>>();
                    List<SimpleJobInfo> lists = new ArrayList<SimpleJobInfo>();
                    JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                    // Rows keep the server's order, and an empty array gives an empty list rather
                    // than no list.
                    for (int i = 0;i < jsonArray.length();i++){
                        SimpleJobInfo simpleJobInfo = new SimpleJobInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        simpleJobInfo.setCommission(jsonObject.getString("commission"));
                        simpleJobInfo.setCompanyId(jsonObject.getInt("companyId"));
                        simpleJobInfo.setCompanyType(jsonObject.getInt("companyType"));
                        simpleJobInfo.setDegreeRequirement(jsonObject.getString("degreeRequirement"));
                        simpleJobInfo.setJobCityName(jsonObject.getString("jobCityName"));
                        simpleJobInfo.setJobId(jsonObject.getInt("jobId"));
                        simpleJobInfo.setJobTitle(jsonObject.getString("jobTitle"));
                        simpleJobInfo.setRecommendedAward(jsonObject.getString("recommendedAward"));
                        simpleJobInfo.setRefreshTime(jsonObject.getString("refreshTime"));
                        simpleJobInfo.setSalary(jsonObject.getString("salary"));
                        // salaryLimit and salaryStart are read with getInt, so these fields must
                        // be numbers or numeric strings or the whole list is lost.
                        simpleJobInfo.setSalaryLimit(jsonObject.getInt("salaryLimit"));
                        simpleJobInfo.setSalaryStart(jsonObject.getInt("salaryStart"));
                        simpleJobInfo.setWorkingYear(jsonObject.getString("workingYear"));
                        simpleJobInfo.setCompanyFullName(jsonObject.getString("companyFullName"));
                        simpleJobInfo.setJobTime(jsonObject.getString("jobTime"));
                        simpleJobInfo.setCompanyShortName(jsonObject.getString("companyShortName"));
                        simpleJobInfo.setSpecial(jsonObject.getString("special"));
                        simpleJobInfo.setIndustryName(jsonObject.getString("industryName"));
                        simpleJobInfo.setIndustryScale(jsonObject.getString("industryScale"));
                        simpleJobInfo.setDescription(jsonObject.getString("description"));
                        simpleJobInfo.setIndustryChainName(jsonObject.getString("industryChainName"));
                        simpleJobInfo.setFunctionName(jsonObject.getString("functionName"));
                        simpleJobInfo.setPlace(jsonObject.getString("place"));
                        simpleJobInfo.setLogo(jsonObject.getString("logo"));
                        // getBoolean accepts a JSON boolean or the string "true" or "false" in any
                        // case; any other value throws.
                        simpleJobInfo.setCollection(jsonObject.getBoolean("collection"));
                        simpleJobInfo.setDeliver(jsonObject.getBoolean("deliver"));
                        // getDouble lets the yearly bounds be fractional, for example 12.5, while
                        // salaryStart and salaryLimit above are whole ints.
                        simpleJobInfo.setSalaryStartYear(jsonObject.getDouble("salaryStartYear"));
                        simpleJobInfo.setSalaryEndYear(jsonObject.getDouble("salaryEndYear"));
                        lists.add(simpleJobInfo);
                    }

                    dataInfo.setInfo(lists);

                        baseInfo.setDataInfo(dataInfo);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // A single bad row discards every parsed job, because the catch wraps the whole loop.
            baseInfo = null;
        }
        return baseInfo;
    }
}
