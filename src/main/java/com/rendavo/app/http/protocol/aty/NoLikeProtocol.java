/*
 * Mirrors LikeProtocol for the cancellike path, with the same request code, the same LikeInfo
 * result and the same single likeAmt parse, so the two read their responses identically.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.LikeInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class NoLikeProtocol extends BaseAsynProtocol<LikeInfo> {

    @Override
    protected int getRequestMethod() {
        return 1;
    }

    @Override
    protected String getUri() {
        String formatStr = "v1.0/seminars/%s/cancellike";
        // For id 7 the path is v1.0/seminars/7/cancellike.
        String uri = String.format(formatStr, getId());
        return uri;
    }

    @Override
    protected BaseInfo<LikeInfo> dataParseFromJson(BaseInfo<LikeInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code throws inside the switch and is caught, giving null; a non-"200" code
            // returns baseInfo with no DataInfo.
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<LikeInfo> dataInfo = new DataInfo<LikeInfo>();
                    LikeInfo likeInfo = new LikeInfo();
                    likeInfo.setLikeAmt(dataJsonObject.getInt("likeAmt"));
                    dataInfo.setInfo(likeInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse failure discards the whole result and returns null.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
