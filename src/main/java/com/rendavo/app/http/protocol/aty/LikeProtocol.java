/*
 * Sends a like for one seminar and reads the single likeAmt count from the response into a
 * LikeInfo wrapped in a DataInfo.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.LikeInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class LikeProtocol extends BaseAsynProtocol<LikeInfo> {
    @Override
    protected int getRequestMethod() {
        // Code 1 here and in NoLikeProtocol; every other protocol in this package returns 0.
        return 1;
    }

    @Override
    protected String getUri() {//喜欢
        String formatStr = "v1.0/seminars/%s/like";
        // getId() fills the seminar slot, so id 7 gives v1.0/seminars/7/like.
        String uri = String.format(formatStr, getId());
        return uri;
    }

    @Override
    protected BaseInfo<LikeInfo> dataParseFromJson(
            BaseInfo<LikeInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<LikeInfo> dataInfo = new DataInfo<LikeInfo>();
                    LikeInfo likeInfo = new LikeInfo();
                    // A missing or non-integer likeAmt makes getInt throw, which the catch turns
                    // into a null return; codes other than "200" leave baseInfo without data.
                    likeInfo.setLikeAmt(dataJsonObject.getInt("likeAmt"));
                    dataInfo.setInfo(likeInfo);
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
