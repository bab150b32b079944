/*
 * Requests the upcoming seminar trailer for the id from getId(). When the code is "200", it maps
 * the reply's curTime, startTime, id and title onto a Trailler attached to the given BaseInfo.
 */
package com.rendavo.app.http.protocol.school;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.school.Trailler;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 获取预告讲座信息
 * </pre>
 */

public class SeminarTraillerProtocol extends BaseSynProtocol<Trailler> {

    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        String uri = "v1.0/seminars/trailer/%s";
        // An id of 7 gives the path v1.0/seminars/trailer/7.
        uri = String.format(uri, getId());
        return uri;
    }

    @Override
    protected BaseInfo<Trailler> dataParseFromJson(BaseInfo<Trailler> info, JSONObject jsonObject) {
        try {
            String code = info.getCode();
            switch (code) {
                case "200":
                    DataInfo<Trailler> dataInfo = new DataInfo<>();
                    Trailler trailler = new Trailler();
                    // Fields are set in order, and the inner catch stops at the first one that
                    // fails, so later fields stay unset while the Trailler is still attached and
                    // returned.
                    try {
                        trailler.setCurTime(jsonObject.getString("curTime"));
                        trailler.setStartTime(jsonObject.getString("startTime"));
                        trailler.setId(jsonObject.getLong("id"));
                        trailler.setTitle(jsonObject.getString("title"));
                    } catch (Exception e) {
                    }
                    dataInfo.setInfo(trailler);
                    info.setDataInfo(dataInfo);
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Field errors never reach this catch, since the inner one absorbs them.
            info = null;
        }
        return info;
    }
}
