/*
 * Fetches the detail of one invited job and turns the reply's data object into an
 * InviteJobdetailInfo wrapped in a DataInfo. The inherited getId() and getType() pick the record.
 * dataParseFromJson receives the BaseInfo with its code already present and returns either that
 * BaseInfo filled in or null. Only code 200 fills data; any other code returns the BaseInfo with
 * no DataInfo set.
 */
package com.rendavo.app.http.protocol.invitetalent;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.invitetalent.InviteJobdetailInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class InviteJobDetailProtocol extends BaseAsynProtocol<InviteJobdetailInfo>{
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // This is the same path as the accept and reject protocols without the action suffix, so
        // id 12 and type 3 give v1.0/invitetalent/12/3.
        return String.format("v1.0/invitetalent/%s/%s",getId(),getType());
    }

    @Override
    protected BaseInfo<InviteJobdetailInfo> dataParseFromJson(BaseInfo<InviteJobdetailInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the string switch throw NullPointerException, which the catch
            // below turns into a null result.
            switch (baseInfo.getCode()){
                case "200":
                    DataInfo<InviteJobdetailInfo> dataInfo=new DataInfo<>();
                    InviteJobdetailInfo info=new InviteJobdetailInfo();
                    // Every field is read with a strict getter, so one missing key or a value of
                    // the wrong kind throws JSONException. The BaseInfo is then replaced by null
                    // rather than returned with a half-filled record.
                    info.setId(dataJsonObject.getInt("id"));
                    info.setCompanyType(dataJsonObject.getString("companyType"));
                    info.setCityName(dataJsonObject.getString("cityName"));
                    info.setCityZipcode(dataJsonObject.getString("cityZipcode"));
                    info.setLogo(dataJsonObject.getString("logo"));
                    info.setTitle(dataJsonObject.getString("title"));
                    info.setCompanyShortname(dataJsonObject.getString("companyShortname"));
                    info.setSalaryStart(dataJsonObject.getInt("salaryStart"));
                    info.setSalaryLimit(dataJsonObject.getInt("salaryLimit"));
                    info.setWorkingYear(dataJsonObject.getString("workingYear"));
                    info.setDegreeRequirement(dataJsonObject.getString("degreeRequirement"));
                    info.setJobTime(dataJsonObject.getString("jobTime"));
                    info.setSpecial(dataJsonObject.getString("special"));
                    info.setPublishTime(dataJsonObject.getString("publishTime"));
                    info.setDescription(dataJsonObject.getString("description"));
                    info.setRecommendedAward(dataJsonObject.getString("recommendedAward"));
                    info.setCommission(dataJsonObject.getString("commission"));
                    info.setDeliver(dataJsonObject.getBoolean("deliver"));
                    info.setInviteStatus(dataJsonObject.getInt("inviteStatus"));
                    info.setPlace(dataJsonObject.getString("place"));
                    // The yearly salary bounds are read as doubles, unlike the int salaryStart and
                    // salaryLimit above.
                    info.setSalaryStartYear(dataJsonObject.getDouble("salaryStartYear"));
                    info.setSalaryEndYear(dataJsonObject.getDouble("salaryEndYear"));
                    dataInfo.setInfo(info);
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
