/*
 * Fetches the counts of recommended hot jobs and stores them in a RecommandJobInfo, with all and
 * wait read as ints from the reply's data object. Code 200 sets the DataInfo; other codes return
 * the BaseInfo with the code only. A missing or non-numeric count makes the method return null.
 */
package com.rendavo.app.http.protocol.jobrecommand;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.jobrecommand.RecommandJobInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class RecommandJobProtocol extends BaseAsynProtocol<RecommandJobInfo> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        return "v1.0/recommend/hotJob/count";
    }

    @Override
    protected BaseInfo<RecommandJobInfo> dataParseFromJson(BaseInfo<RecommandJobInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            // A null code makes the switch below throw, so the result becomes null.
            String code=baseInfo.getCode();
            LogUtils.d(code);
            switch (code){
                case "200":
                    DataInfo<RecommandJobInfo> dataInfo=new DataInfo<>();
                    RecommandJobInfo info=new RecommandJobInfo();
                    // Both counts must be present; if wait is absent, the all value already read
                    // is discarded along with the rest.
                    info.setAll(dataJsonObject.getInt("all"));
                    info.setWait(dataJsonObject.getInt("wait"));
                    dataInfo.setInfo(info);
                    baseInfo.setDataInfo(dataInfo);
                    break;

            }
        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo=null;
        }
        return baseInfo;
    }
}
