/*
 * Fetches the detail of one delivery record, building the path from getId and getType, and maps
 * the data object into a DeliverDetailInfo with an ordered list of DeliverHistoryInfo entries.
 * Only code "200" triggers parsing; the filled detail is wrapped in a DataInfo, set on the
 * BaseInfo passed in, and that BaseInfo is returned. Every key is read with strict getters, so an
 * absent or mistyped field, either at the top level or inside any history entry, makes the method
 * return null.
 */
package com.rendavo.app.http.protocol.user.deliver;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.deliver.DeliverDetailInfo;
import com.rendavo.app.bean.deliver.DeliverHistoryInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 投递记录详情
 */
public class DeliverDetailProtocol extends BaseAsynProtocol<DeliverDetailInfo> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    /**
     * The inherited getId and getType must be set before this runs; for example, id 15 and type 2
     * give "v1.0/user/deliver/records/15/2". With %s, a null value becomes the text "null" in the
     * path.
     */
    @Override
    protected String getUri() {
        return String.format("v1.0/user/deliver/records/%s/%s", getId(), getType());
    }

    /**
     * salaryStart and salaryLimit are read as strings here, while DeliveryNoteProtocol reads the
     * same keys with getInt.
     */
    @Override
    protected BaseInfo<DeliverDetailInfo> dataParseFromJson(BaseInfo<DeliverDetailInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200"://请求成功
                    DataInfo<DeliverDetailInfo> dataInfo = new DataInfo<DeliverDetailInfo>();
                    DeliverDetailInfo deliverDetailInfo = new DeliverDetailInfo();
                    deliverDetailInfo.setCompanyLogo(dataJsonObject.getString("companyLogo"));
                    deliverDetailInfo.setCompanyName(dataJsonObject.getString("companyName"));
                    deliverDetailInfo.setCompanyType(dataJsonObject.getInt("companyType"));
                    deliverDetailInfo.setSalary(dataJsonObject.getString("salary"));
                    deliverDetailInfo.setJobTitle(dataJsonObject.getString("jobTitle"));
                    deliverDetailInfo.setDeliverTime(dataJsonObject.getString("deliverTime"));
                    deliverDetailInfo.setShowDeliverStatus(dataJsonObject.getInt("showDeliverStatus"));
                    deliverDetailInfo.setDeliverId(dataJsonObject.getString("deliverId"));
                    deliverDetailInfo.setSalaryStart(dataJsonObject.getString("salaryStart"));
                    deliverDetailInfo.setSalaryLimit(dataJsonObject.getString("salaryLimit"));
                    deliverDetailInfo.setJobId(dataJsonObject.getInt("jobId"));
                    // The yearly salary bounds are read with getDouble, so fractional values are
                    // kept.
                    deliverDetailInfo.setSalaryStartYear(dataJsonObject.getDouble("salaryStartYear"));
                    deliverDetailInfo.setSalaryEndYear(dataJsonObject.getDouble("salaryEndYear"));

                    // The list starts empty, so an empty "deliverHistories" array gives an empty
                    // list rather than null, while a missing key throws and nulls the whole
                    // result.
                    List<DeliverHistoryInfo> deliverHistories = new ArrayList<>();
                    JSONArray jsonArray = dataJsonObject.getJSONArray("deliverHistories");
                    // Entries are appended in array order, so the list keeps the server's order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeliverHistoryInfo deliverHistoryInfo = new DeliverHistoryInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        deliverHistoryInfo.setTh(jsonObject.getString("th"));
                        deliverHistoryInfo.setInterviewTime(jsonObject.getString("interviewTime"));
                        deliverHistoryInfo.setInterviewPlace(jsonObject.getString("interviewPlace"));
                        deliverHistoryInfo.setContactName(jsonObject.getString("contactName"));
                        deliverHistoryInfo.setContactCall(jsonObject.getString("contactCall"));
                        deliverHistoryInfo.setInterviewWay(jsonObject.getString("interviewWay"));
                        deliverHistoryInfo.setContent(jsonObject.getString("content"));
                        deliverHistoryInfo.setTimestamp(jsonObject.getString("timestamp"));
                        // historyStatus is the only integer in each entry, and every other entry
                        // field is read as a string.
                        deliverHistoryInfo.setHistoryStatus(jsonObject.getInt("historyStatus"));
                        deliverHistories.add(deliverHistoryInfo);
                    }
                    // The history list is attached before wrapping, so the DataInfo holds the
                    // complete detail.
                    deliverDetailInfo.setDeliverHistories(deliverHistories);
                    dataInfo.setInfo(deliverDetailInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, including one inside the history loop, throws away the partly built
            // detail and returns null.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
