/*
 * Fetches the user's favorited news from "v1.0/user/favorite/news/list" and maps each entry of
 * "rows" to a NewsItemInfo list inside a DataInfo. The base class builds the request from
 * getRequestMethod and getUri, then calls dataParseFromJson with the decoded envelope. Only code
 * "200" sets data, and any parse error returns null.
 */
package com.rendavo.app.http.protocol.news;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.news.NewsItemInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsCollectionListProtocol extends BaseSynProtocol<List<NewsItemInfo>> {
    @Override
    protected int getRequestMethod() {
        // Request method code 0 goes to the base class unchanged.
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/favorite/news/list";
    }

    @Override
    protected BaseInfo<List<NewsItemInfo>> dataParseFromJson(BaseInfo<List<NewsItemInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<NewsItemInfo>> DataInfo = new DataInfo<>();
                    // No total is read here, unlike MySeminarsProtocol, so callers get only the
                    // rows of this response.
                    List<NewsItemInfo> list = new ArrayList<>();

                    // If "rows" is missing, getJSONArray throws and the method returns null. An
                    // empty array gives an empty list.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        NewsItemInfo tmp = new NewsItemInfo();
                        JSONObject object = array.getJSONObject(i);
                        tmp.setReleaseTime(object.getString("releaseTime"));
                        tmp.setHeadImg(object.getString("headImg"));
                        tmp.setAuthor(object.getString("author"));
                        // The id is read as a long, so values above the int range are kept intact.
                        tmp.setId(object.getLong("id"));
                        tmp.setTitle(object.getString("title"));

                        list.add(tmp);
                    }
                    DataInfo.setInfo(list);
                    baseInfo.setDataInfo(DataInfo);
                    break;
            }
        } catch (Exception e) {
            // Any JSON or null-code error is logged and turned into null. Partially built rows are
            // lost.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
