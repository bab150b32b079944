/*
 * Loads the banner ads for the id in the path through the synchronous base protocol. It maps the
 * ads array to a list of SeminarADInfo, each holding bigImg, adType, action, params and url. No
 * total or paging fields are read, so the DataInfo carries only the list.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarADInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeminarADProtocol extends BaseSynProtocol<List<SeminarADInfo>> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        String formatStr = "v1.0/ads/banner/%s";
        // getId() fills the banner slot, so id 5 gives v1.0/ads/banner/5.
        String uri = String.format(formatStr, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<SeminarADInfo>> dataParseFromJson(
            BaseInfo<List<SeminarADInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<SeminarADInfo>> dataInfo = new DataInfo<List<SeminarADInfo>>();
                    List<SeminarADInfo> rows = new ArrayList<>();
                    // The array lives under ads, not rows as in the other list protocols here; a
                    // payload without it throws and the method returns null.
                    JSONArray array = dataJsonObject.getJSONArray("ads");
                    for (int j = 0; j < array.length(); j++) {
                        SeminarADInfo info = new SeminarADInfo();
                        JSONObject jo = array.getJSONObject(j);
                        // All five keys are required in every element; action and params are kept
                        // as raw strings with no further parsing here.
                        info.setBigImg(jo.getString("bigImg"));
                        info.setAdType(jo.getInt("adType"));
                        info.setAction(jo.getString("action"));
                        info.setParams(jo.getString("params"));
                        info.setUrl(jo.getString("url"));
                        rows.add(info);
                    }
                    // An empty ads array gives an empty list on the DataInfo, not null.
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
