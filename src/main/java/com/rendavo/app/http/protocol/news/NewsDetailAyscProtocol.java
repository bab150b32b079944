/*
 * Loads one news article from "v1.0/news/{id}" and copies its fields into a NewsDetailInfo held by
 * a DataInfo. getUri fills the path from getId(), which comes from the base class, so the id must
 * be set before the request is built. Only code "200" fills data, and a missing field or other
 * error returns null.
 */
package com.rendavo.app.http.protocol.news;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.news.NewsDetailInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class NewsDetailAyscProtocol extends BaseAsynProtocol<NewsDetailInfo> {
    @Override
    protected int getRequestMethod() {
        // Request method code 0 is passed to the base class.
        return 0;
    }

    @Override
    protected String getUri() {
        String uri = "v1.0/news/%s";
        // String.format turns the id into text. For example, id 42 gives "v1.0/news/42", and a
        // null id would give "v1.0/news/null".
        uri = String.format(uri, getId());
        return uri;
    }

    @Override
    protected BaseInfo<NewsDetailInfo> dataParseFromJson(BaseInfo<NewsDetailInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<NewsDetailInfo> DataInfo = new DataInfo<>();

                    NewsDetailInfo obj = new NewsDetailInfo();
                    // These keys are read directly from the data object, not from a rows array,
                    // since this reply describes a single article.
                    obj.setReleaseTime(dataJsonObject.getString("releaseTime"));
                    obj.setHeadImg(dataJsonObject.getString("headImg"));
                    obj.setAuthor(dataJsonObject.getString("author"));
                    obj.setId(dataJsonObject.getLong("id"));
                    obj.setSource(dataJsonObject.getString("source"));
                    // getBoolean accepts a JSON boolean or the strings "true"/"false". Any other
                    // value throws and the method returns null.
                    obj.setCollection(dataJsonObject.getBoolean("collection"));
                    obj.setTag(dataJsonObject.getString("tag"));
                    obj.setTitle(dataJsonObject.getString("title"));
                    obj.setContent(dataJsonObject.getString("content"));
                    DataInfo.setInfo(obj);
                    baseInfo.setDataInfo(DataInfo);
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the nine required keys discards the article and returns
            // null.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
