/*
 * Fetches the search recommendations and splits them into two string lists, hot keywords and hot
 * company names, both stored on one SearchInfo. The path has no slot for getId(), so the same
 * request is sent whatever id the base class holds.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SearchInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotProtocol extends BaseAsynProtocol<SearchInfo> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        // Fixed path with no format arguments.
        String uri = "v1.0/search/recommend";
        return uri;
    }

    @Override
    protected BaseInfo<SearchInfo> dataParseFromJson(
            BaseInfo<SearchInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<SearchInfo> dataInfo = new DataInfo<SearchInfo>();
                    SearchInfo searchInfo = new SearchInfo();
                    List<String> hotList = new ArrayList<>();
                    // hotKeywords is required, and each element is read with getString; an element
                    // that cannot be read that way throws and nulls the whole result.
                    JSONArray hotkeywordarray = dataJsonObject.getJSONArray("hotKeywords");
                    for (int i = 0; i < hotkeywordarray.length(); i++) {
                        String keyword = hotkeywordarray.getString(i);
                        hotList.add(keyword);
                    }

                    List<String> recommandlist = new ArrayList<>();
                    // hotCompanys is parsed only after hotKeywords succeeds; both arrays must
                    // exist, and an empty array yields an empty list.
                    JSONArray hotcompanysarray = dataJsonObject.getJSONArray("hotCompanys");
                    for (int i = 0; i < hotcompanysarray.length(); i++) {
                        String company = hotcompanysarray.getString(i);
                        recommandlist.add(company);
                    }
                    // The keyword list goes to setHotKeyword and the company list, held in
                    // recommandlist, to setHotCompanys.
                    searchInfo.setHotKeyword(hotList);
                    searchInfo.setHotCompanys(recommandlist);
                    dataInfo.setInfo(searchInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only the message is logged, as in LecturerProtocol.
            LogUtils.d(e.getMessage());
            return null;
        }
        return baseInfo;
    }
}
