/*
 * Loads the list of talent invitation records through the synchronous base protocol, unlike the
 * other invitation requests here, and turns the reply's rows array into InviteListItemInfo
 * objects. The total count and the list are both placed in one DataInfo. That DataInfo is set on
 * the BaseInfo only after every row has parsed.
 */
package com.rendavo.app.http.protocol.invitetalent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.invitetalent.InviteListItemInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用Synchronized请求方式
 */

public class InviteTalentListProtocol extends BaseSynProtocol<List<InviteListItemInfo>>{
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/invitetalent/records";
    }

    @Override
    protected BaseInfo<List<InviteListItemInfo>> dataParseFromJson(BaseInfo<List<InviteListItemInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()){
                case "200":
                    DataInfo<List<InviteListItemInfo>> dataInfo=new DataInfo<>();
                    // total is read from the reply, not counted from rows, so a reply with total
                    // 57 and 10 rows yields a list of 10 items and a total of 57.
                    dataInfo.setTotal(dataJsonObject.getInt("total"));
                    List<InviteListItemInfo> list=new ArrayList<>();
                    JSONArray array=dataJsonObject.getJSONArray("rows");
                    // An empty rows array gives an empty list, not null. A row that fails to parse
                    // throws out of the loop, so no partial list is ever set.
                    for (int i = 0; i <array.length() ; i++) {
                        InviteListItemInfo info=new InviteListItemInfo();
                        JSONObject object=array.getJSONObject(i);
                        info.setInviteId(object.getInt("inviteId"));
                        info.setCompanyAvatar(object.getString("companyAvatar"));
                        info.setJobTitle(object.getString("jobTitle"));
                        info.setCompanyName(object.getString("companyName"));
                        info.setCityName(object.getString("cityName"));
                        info.setSalaryStart(object.getInt("salaryStart"));
                        info.setSalaryLimit(object.getInt("salaryLimit"));
                        info.setSalary(object.getString("salary"));
                        info.setInviteStatus(object.getInt("inviteStatus"));
                        info.setRecommendedAward(object.getString("recommendedAward"));
                        info.setCommission(object.getString("commission"));
                        // companyType is read with getInt here but with getString in the detail
                        // protocol.
                        info.setCompanyType(object.getInt("companyType"));
                        info.setSalaryStartYear(object.getDouble("salaryStartYear"));
                        info.setSalaryEndYear(object.getDouble("salaryEndYear"));
                        list.add(info);
                    }
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);

                    break;

            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo=null;
        }
        return baseInfo;
    }
}
