/*
 * Sends the news-favorite request to "v1.0/user/favorite/news" and reports success only through
 * the response code. On "200" it attaches an empty DataInfo with no LikeInfo inside. It reads
 * nothing from the data object, so only the code matters to callers.
 */
package com.rendavo.app.http.protocol.news;

import com.rendavo.app.bean.aty.LikeInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class NewsCollectionProtocol extends BaseAsynProtocol<LikeInfo> {
    @Override
    protected int getRequestMethod() {
        // Returns method code 1, unlike the list protocols here, which return 0.
        return 1;
    }

    @Override
    protected String getUri() {
        return "v1.0/user/favorite/news";
    }

    @Override
    protected BaseInfo<LikeInfo> dataParseFromJson(BaseInfo<LikeInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    // The DataInfo is left empty: its presence marks a "200" reply, but getInfo
                    // has nothing set by this method.
                    DataInfo<LikeInfo> result = new DataInfo<>();
                    baseInfo.setDataInfo(result);
                    break;
            }
        } catch (Exception e) {
            // With no fields read, the only expected failure here is a null code reaching the
            // String switch. That case is logged and yields null.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
