/*
 * Requests news search results from "v1.0/news/search/list" through BaseAsynProtocol and maps
 * "rows" into a NewsItemInfo list inside a DataInfo. It shares its URI and field mapping with
 * SearchListProtocol and differs only in the base class it extends. Code "200" fills the list, and
 * any parse error returns null.
 */
package com.rendavo.app.http.protocol.news;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListAyscProtocol extends BaseAsynProtocol<List<NewsItemInfo>> {
    @Override
    protected int getRequestMethod() {
        // Request method code 0 is passed to the base class unchanged.
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/news/search/list";
    }

    @Override
    protected BaseInfo<List<NewsItemInfo>> dataParseFromJson(BaseInfo<List<NewsItemInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<NewsItemInfo>> DataInfo = new DataInfo<>();
                    // No total is read here, so paging information in the reply, if any, is not
                    // carried into the DataInfo.
                    List<NewsItemInfo> list = new ArrayList<>();

                    // If "rows" is missing, getJSONArray throws and the result is null. An empty
                    // array yields an empty list.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        NewsItemInfo obj = new NewsItemInfo();
                        JSONObject object = array.getJSONObject(i);
                        // Every row must carry all five keys. A single missing "author", for
                        // example, drops every result.
                        obj.setReleaseTime(object.getString("releaseTime"));
                        obj.setHeadImg(object.getString("headImg"));
                        obj.setAuthor(object.getString("author"));
                        obj.setId(object.getLong("id"));
                        obj.setTitle(object.getString("title"));
                        list.add(obj);
                    }
                    DataInfo.setInfo(list);
                    baseInfo.setDataInfo(DataInfo);
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a null code in the String switch, is logged and returns
            // null.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
