/*
 * Requests the pre-join prompt for a seminar from v1.0/seminars/{id}/join using GET, with sending
 * and callbacks inherited from BaseAsynProtocol. A "200" reply becomes a SeminarJoinInfo holding
 * the activity flags, image and link, the share icon, and the isDumb and isAllDumb flags.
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
 * 加入活动之前的提示
 */
public class SeminarsJoinProtocol extends BaseAsynProtocol<SeminarJoinInfo> {

    @Override
    protected String getUri() {
        String uri = "v1.0/seminars/%s/join";
        // getId() fills %s, so id 7 gives "v1.0/seminars/7/join".
        uri = String.format(uri,getId());
        return uri;
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    protected BaseInfo<SeminarJoinInfo> dataParseFromJson(BaseInfo<SeminarJoinInfo> baseInfo, JSONObject dataJsonObject) {

        try {

            // Codes other than "200" return baseInfo with no data; a null code throws in the
            // switch and ends in the catch.
            String code = baseInfo.getCode();
            switch (code){
                case "200":

                    DataInfo<SeminarJoinInfo> dataInfo = new DataInfo<SeminarJoinInfo>();
                    SeminarJoinInfo joinInfo=new SeminarJoinInfo();
                    dataInfo.setInfo(joinInfo);
                    // All seven keys are required, and any missing or unconvertible one throws, so
                    // the catch returns null.
                    joinInfo.setExistActivity(dataJsonObject.getBoolean("existActivity"));
                    joinInfo.setBombbox(dataJsonObject.getBoolean("bombbox"));
                    joinInfo.setActivityImg(dataJsonObject.getString("activityImg"));
                    joinInfo.setActivityUrl(dataJsonObject.getString("activityUrl"));
                    joinInfo.setShareIcon(dataJsonObject.getString("shareIcon"));
                    joinInfo.setDumb(dataJsonObject.getBoolean("isDumb"));
                    joinInfo.setAllDumb(dataJsonObject.getBoolean("isAllDumb"));
                    baseInfo.setDataInfo(dataInfo);
                    break;
            }

        }catch (Exception e){
            LogUtils.e(e);
            baseInfo=null;
        }

        return baseInfo;
    }


}
