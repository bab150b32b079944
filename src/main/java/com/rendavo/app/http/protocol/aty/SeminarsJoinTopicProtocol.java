/*
 * Posts to v1.0/topic/{id}/jointime and, when the reply code is "200", attaches an empty DataInfo
 * to it without reading any fields from the response data.
 */
package com.rendavo.app.http.protocol.aty;

import com.android.volley.Request;
import com.rendavo.app.bean.aty.SeminarJoinInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 大师课加入计时
 */
public class SeminarsJoinTopicProtocol extends BaseAsynProtocol<SeminarJoinInfo> {

    @Override
    protected String getUri() {
        String uri = "v1.0/topic/%s/jointime";
        // getId() fills %s, so id 3 gives "v1.0/topic/3/jointime".
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }

    @Override
    protected BaseInfo<SeminarJoinInfo> dataParseFromJson(BaseInfo<SeminarJoinInfo> baseInfo, JSONObject dataJsonObject) {

        try {

            String code = baseInfo.getCode();
            switch (code){
                case "200":

                    // No info object is set, so the presence of this DataInfo only signals that
                    // the code was "200".
                    DataInfo<SeminarJoinInfo> dataInfo = new DataInfo<SeminarJoinInfo>();

                    baseInfo.setDataInfo(dataInfo);

                    break;
            }

        }catch (Exception e){
            LogUtils.e(e);
            // A null baseInfo or code ends here and returns null.
            baseInfo=null;
        }

        return baseInfo;
    }


}
