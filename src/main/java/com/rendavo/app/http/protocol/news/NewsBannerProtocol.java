/*
 * Fetches news banners from "v1.0/news/banner" and maps each entry of the "ads" array to a
 * NewsBanner, collected into a DataInfo list. It follows the same request and parse contract as
 * the other BaseSynProtocol subclasses here. Only code "200" produces data, and any JSON error
 * yields null.
 */
package com.rendavo.app.http.protocol.news;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.news.NewsBanner;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsBannerProtocol extends BaseSynProtocol<List<NewsBanner>> {
    @Override
    protected int getRequestMethod() {
        // Request method code 0 is passed through to the base class unchanged.
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/news/banner";
    }

    @Override
    protected BaseInfo<List<NewsBanner>> dataParseFromJson(BaseInfo<List<NewsBanner>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<NewsBanner>> DataInfo = new DataInfo<>();
                    // Unlike the paged lists, no total is read here, so the DataInfo's total is
                    // never set by this method.
                    List<NewsBanner> list = new ArrayList<>();

                    // Banners live under "ads" rather than "rows". If that key is missing,
                    // getJSONArray throws and the method returns null.
                    JSONArray array = dataJsonObject.getJSONArray("ads");
                    for (int i = 0; i < array.length(); i++) {
                        NewsBanner tmp = new NewsBanner();
                        JSONObject object = array.getJSONObject(i);
                        // All six keys are required on every banner. For example, if a banner
                        // lacks "params", the whole list is dropped, not just that banner.
                        tmp.setBigImg(object.getString("bigImg"));
                        tmp.setAdType(object.getInt("adType"));
                        tmp.setAction(object.getString("action"));
                        tmp.setParams(object.getString("params"));
                        tmp.setUrl(object.getString("url"));
                        tmp.setDescription(object.getString("description"));

                        list.add(tmp);
                    }
                    DataInfo.setInfo(list);
                    baseInfo.setDataInfo(DataInfo);
                    break;
            }
        } catch (Exception e) {
            // Logs the failure and returns null, which is a separate outcome from a non-200 code,
            // where baseInfo comes back without data.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
