/*
 * Synchronous counterpart of SeminarListTopicAsynProtocol: it requests the same topic seminars
 * path and parses the "seminars" array into SeminarInfo items, but through BaseSynProtocol. Its
 * parse reads fourteen fields per element. liveStatus, viewing progress, pricing and the other
 * fields the asynchronous variant reads are never set here. The result follows the same rule:
 * filled on "200", left as received on other codes, null after any exception.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeminarListTopicProtocol extends BaseSynProtocol<List<SeminarInfo>> {

    @Override
    protected int getRequestMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    protected String getUri() {
        String format = "v1.0/topic/%s/seminars";
        // With an id of 42 the path becomes "v1.0/topic/42/seminars", identical to the
        // asynchronous variant's path.
        String uri = String.format(format, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<SeminarInfo>> dataParseFromJson(BaseInfo<List<SeminarInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // A null code throws inside the switch and ends in the null return below. Codes other
            // than "200" leave baseInfo without data from this method.
            switch (code) {
                case "200":
                    DataInfo<List<SeminarInfo>> dataInfo = new DataInfo<>();
                    List<SeminarInfo> list = new ArrayList<>();
                    SeminarInfo seminarInfo;
                    // A missing "seminars" key throws, while an empty array gives an empty list.
                    JSONArray array = dataJsonObject.getJSONArray("seminars");
                    for (int i = 0; i < array.length(); i++) {
                        seminarInfo = new SeminarInfo();
                        JSONObject object = array.getJSONObject(i);
                        // Each getter throws on a missing or mistyped key, so one bad element
                        // discards the whole list.
                        seminarInfo.setLecturerId(object.getInt("lecturerId"));
                        seminarInfo.setLecturerAvatar(object.getString("lecturerAvatar"));
                        seminarInfo.setLecturerName(object.getString("lecturerName"));
                        seminarInfo.setLecturerTitle(object.getString("lecturerTitle"));
                        seminarInfo.setSeminarStatus(object.getInt("seminarStatus"));
                        seminarInfo.setSeminarPreImgAddr(object.getString("seminarPreImgAddr"));
                        seminarInfo.setSeminarType(object.getInt("seminarType"));
                        seminarInfo.setSeminarStartTime(object.getString("seminarStartTime"));
                        seminarInfo.setSeminarJoinAmt(object.getInt("seminarJoinAmt"));
                        seminarInfo.setSeminarId(object.getInt("seminarId"));
                        seminarInfo.setCompanyName(object.getString("companyName"));
                        seminarInfo.setLecturerLevel(object.getInt("lecturerLevel"));
                        seminarInfo.setSeminarTitle(object.getString("seminarTitle"));
                        // Parsing stops at the thumbnail address. Fields the asynchronous variant
                        // reads after this one are not filled by this class.
                        seminarInfo.setSeminarPreImgThumbAddr(object.getString("seminarPreImgThumbAddr"));
                        list.add(seminarInfo);
                    }
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is logged, and null tells the caller that nothing usable was parsed.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

}
