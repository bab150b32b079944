/*
 * Fetches a page of recommended hot jobs and maps each element of the reply's rows array to a
 * SimpleJobInfo. The reply's top-level index is kept on the DataInfo beside the list, and each row
 * also carries its own index. Only code 200 builds data. On any parse exception the whole result
 * becomes null.
 */
package com.rendavo.app.http.protocol.jobrecommand;

import com.rendavo.app.bean.aty.SimpleJobInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandJobListProtocol extends BaseAsynProtocol<List<SimpleJobInfo>>{
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/recommend/hotJob/jobs";
    }

    @Override
    protected BaseInfo<List<SimpleJobInfo>> dataParseFromJson(BaseInfo<List<SimpleJobInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()){
                case "200":
                    DataInfo<List<SimpleJobInfo>> dataInfo=new DataInfo<>();
                    List<SimpleJobInfo> list=new ArrayList<>();
                    // The page-level index is read before the rows, so a reply without it fails
                    // before any row is looked at.
                    dataInfo.setIndex(dataJsonObject.getInt("index"));
                    JSONArray array=dataJsonObject.getJSONArray("rows");
                    // Rows are parsed in array order and appended, so list position i matches
                    // rows[i]. An empty array gives an empty list with the index still set.
                    for (int i = 0; i < array.length(); i++) {
                        SimpleJobInfo simpleJobInfo=new SimpleJobInfo();
                        JSONObject object=array.getJSONObject(i);
                        // Thirty fields are read per row with strict getters. One absent key in
                        // any row throws JSONException and drops the entire page, not just that
                        // row.
                        simpleJobInfo.setCommission(object.getString("commission"));
                        simpleJobInfo.setCompanyId(object.getInt("companyId"));
                        simpleJobInfo.setCompanyType(object.getInt("companyType"));
                        simpleJobInfo.setDegreeRequirement(object.getString("degreeRequirement"));
                        simpleJobInfo.setJobCityName(object.getString("jobCityName"));
                        simpleJobInfo.setJobId(object.getInt("jobId"));
                        simpleJobInfo.setJobTitle(object.getString("jobTitle"));
                        simpleJobInfo.setRecommendedAward(object.getString("recommendedAward"));
                        simpleJobInfo.setRefreshTime(object.getString("refreshTime"));
                        simpleJobInfo.setSalary(object.getString("salary"));
                        simpleJobInfo.setSalaryLimit(object.getInt("salaryLimit"));
                        simpleJobInfo.setSalaryStart(object.getInt("salaryStart"));
                        simpleJobInfo.setWorkingYear(object.getString("workingYear"));
                        simpleJobInfo.setCompanyFullName(object.getString("companyFullName"));
                        simpleJobInfo.setJobTime(object.getString("jobTime"));
                        simpleJobInfo.setCompanyShortName(object.getString("companyShortName"));
                        simpleJobInfo.setSpecial(object.getString("special"));
                        simpleJobInfo.setIndustryName(object.getString("industryName"));
                        simpleJobInfo.setIndustryScale(object.getString("industryScale"));
                        simpleJobInfo.setDescription(object.getString("description"));
                        simpleJobInfo.setIndustryChainName(object.getString("industryChainName"));
                        simpleJobInfo.setFunctionName(object.getString("functionName"));
                        simpleJobInfo.setPlace(object.getString("place"));
                        simpleJobInfo.setLogo(object.getString("logo"));
                        simpleJobInfo.setCollection(object.getBoolean("collection"));
                        simpleJobInfo.setDeliver(object.getBoolean("deliver"));
                        // Yearly salary bounds are doubles beside the int salaryStart and
                        // salaryLimit, so a value such as 12.5 keeps its fraction here.
                        simpleJobInfo.setSalaryStartYear(object.getDouble("salaryStartYear"));
                        simpleJobInfo.setSalaryEndYear(object.getDouble("salaryEndYear"));
                        // Each row's own index is stored on the item, separate from the page index
                        // set on the DataInfo.
                        simpleJobInfo.setIndex(object.getInt("index"));
                        simpleJobInfo.setHasRead(object.getBoolean("hasRead"));
                        list.add(simpleJobInfo);
                    }
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;

            }

        } catch (Exception e) {
            // The caller receives null instead of a BaseInfo, so partly parsed data never leaves
            // this method.
            LogUtils.e(e);
            baseInfo=null;
        }
        return baseInfo;
    }
}
