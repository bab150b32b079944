/*
 * Parses the city listing reply into one CityInfo carrying two lists, the hot cities and all
 * cities, each built from CityItemInfo entries with the same six fields. The base class provides
 * the request flow. getUri returns a fixed path with no id, and dataParseFromJson attaches data
 * only for code "200". A failure while reading either array logs the exception and returns null
 * instead of a partly filled CityInfo.
 */
package com.rendavo.app.http.protocol.school;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.school.CityInfo;
import com.rendavo.app.bean.school.CityItemInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 热门城市和所有城市
 * </pre>
 */

public class HotCityProtocol extends BaseAsynProtocol<CityInfo> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/school/hotcitys";
    }

    @Override
    protected BaseInfo<CityInfo> dataParseFromJson(BaseInfo<CityInfo> info, JSONObject jsonObject) {
        try {
            String code = info.getCode();
            // A null code throws inside the switch and is caught below, so the method returns
            // null; other codes return info without data.
            switch (code) {
                case "200":
                    DataInfo<CityInfo> dataInfo = new DataInfo<>();
                    //返回对象
                    CityInfo cityInfo = new CityInfo();
                    //取出热门城市集合
                    JSONArray hotListArray = jsonObject.getJSONArray("hotlist");
                    List<CityItemInfo> hotCityItemList = new ArrayList<>();
                    // Both loops use identical field mappings, so a change to the JSON keys for
                    // CityItemInfo has to be made in each loop.
                    for (int i = 0; i < hotListArray.length(); i++) {
                        CityItemInfo cityItemInfo = new CityItemInfo();
                        JSONObject jsonObjectItem = hotListArray.getJSONObject(i);
                        cityItemInfo.setCompanyCount(jsonObjectItem.getInt("companyCount"));
                        cityItemInfo.setJobCount(jsonObjectItem.getInt("jobCount"));
                        cityItemInfo.setCityName(jsonObjectItem.getString("cityName"));
                        cityItemInfo.setCityLogo(jsonObjectItem.getString("cityLogo"));
                        cityItemInfo.setCityZipCode(jsonObjectItem.getString("cityZipCode"));
                        cityItemInfo.setCityColor(jsonObjectItem.getString("cityColor"));
                        hotCityItemList.add(cityItemInfo);
                    }
                    cityInfo.setHotlist(hotCityItemList);
                    //取出所有城市集合
                    JSONArray cityListArray = jsonObject.getJSONArray("citylist");
                    List<CityItemInfo> cityItemList = new ArrayList<>();
                    for (int i = 0; i < cityListArray.length(); i++) {
                        CityItemInfo cityItemInfo = new CityItemInfo();
                        JSONObject jsonObjectItem = cityListArray.getJSONObject(i);
                        cityItemInfo.setCompanyCount(jsonObjectItem.getInt("companyCount"));
                        cityItemInfo.setJobCount(jsonObjectItem.getInt("jobCount"));
                        cityItemInfo.setCityName(jsonObjectItem.getString("cityName"));
                        cityItemInfo.setCityLogo(jsonObjectItem.getString("cityLogo"));
                        cityItemInfo.setCityZipCode(jsonObjectItem.getString("cityZipCode"));
                        cityItemInfo.setCityColor(jsonObjectItem.getString("cityColor"));
                        cityItemList.add(cityItemInfo);
                    }
                    cityInfo.setCitylist(cityItemList);
                    dataInfo.setInfo(cityInfo);
                    // Data is attached only after both lists are complete; the case then falls
                    // into default and breaks.
                    info.setDataInfo(dataInfo);
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Null lets callers tell a parsing failure from a non-200 reply.
            info = null;
        }
        return info;
    }
}
