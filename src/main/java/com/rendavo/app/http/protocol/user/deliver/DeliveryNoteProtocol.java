/*
 * Extends BaseSynProtocol rather than BaseAsynProtocol, and parses a list of delivery records into
 * a List<DeliveryNoteInfo> together with the total the server reports. On code "200", the total
 * and the rows go into one DataInfo attached to the BaseInfo passed in; other codes return it
 * unchanged. A missing or mistyped key at the top level or in any row makes the result null.
 */
package com.rendavo.app.http.protocol.user.deliver;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.deliver.DeliveryNoteInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 投递记录
 */
public class DeliveryNoteProtocol extends BaseSynProtocol<List<DeliveryNoteInfo>> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/deliver/records";
    }

    @Override
    protected BaseInfo<List<DeliveryNoteInfo>> dataParseFromJson(BaseInfo<List<DeliveryNoteInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200"://请求成功
                    DataInfo<List<DeliveryNoteInfo>> dataInfo = new DataInfo<List<DeliveryNoteInfo>>();
                    // The total is stored exactly as the server sends it and is not derived from
                    // the number of rows; for example, a total of 37 with 10 rows keeps 37.
                    int total = dataJsonObject.getInt("total");
                    dataInfo.setTotal(total);
                    // Rows start empty, so an empty "rows" array gives an empty list while the
                    // total is still set.
                    List<DeliveryNoteInfo> rows = new ArrayList<>();
                    JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeliveryNoteInfo deliveryNoteInfo = new DeliveryNoteInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        deliveryNoteInfo.setJobTitle(jsonObject.getString("jobTitle"));
                        deliveryNoteInfo.setCityName(jsonObject.getString("cityName"));
                        deliveryNoteInfo.setCompanyType(jsonObject.getInt("companyType"));
                        deliveryNoteInfo.setCompanyName(jsonObject.getString("companyName"));
                        deliveryNoteInfo.setSalary(jsonObject.getString("salary"));
                        deliveryNoteInfo.setDeliverId(jsonObject.getString("deliverId"));
                        deliveryNoteInfo.setDeliverTime(jsonObject.getString("deliverTime"));
                        deliveryNoteInfo.setDeliverStatus(jsonObject.getInt("deliverStatus"));
                        // Here salaryStart and salaryLimit are integers, unlike the strings in
                        // DeliverDetailProtocol; a value getInt cannot read as an integer throws
                        // and nulls the result.
                        deliveryNoteInfo.setSalaryStart(jsonObject.getInt("salaryStart"));
                        deliveryNoteInfo.setSalaryLimit(jsonObject.getInt("salaryLimit"));
                        deliveryNoteInfo.setSalaryStartYear(jsonObject.getDouble("salaryStartYear"));
                        deliveryNoteInfo.setSalaryEndYear(jsonObject.getDouble("salaryEndYear"));

                        rows.add(deliveryNoteInfo);
                    }
                    // The row list and the total share the same DataInfo, so callers read both
                    // from one object.
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // A parsing failure in any row is logged and null is returned, not a partial list.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }
}
