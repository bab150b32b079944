/*
 * Asynchronously fetches the details of one topic and maps the single "topic" object in the reply
 * onto a SeminarTopicInfo. The URI comes from getId(). The parse runs only for code "200", and any
 * exception is logged and turned into a null result.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.SeminarTopicInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class SeminarTopicDetailProtocol extends BaseAsynProtocol<SeminarTopicInfo> {

    @Override
    protected int getRequestMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    protected String getUri() {
        String format = "v1.0/topic/%s/info";
        // An id of 7 gives "v1.0/topic/7/info".
        String uri = String.format(format, getId());
        return uri;
    }

    @Override
    protected BaseInfo<SeminarTopicInfo> dataParseFromJson(BaseInfo<SeminarTopicInfo> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            // A null code throws in the switch and leads to the null return. Other codes return
            // baseInfo with no data attached here.
            switch (code) {
                case "200":
                    DataInfo<SeminarTopicInfo> dataInfo = new DataInfo<>();
                    // The reply carries one object rather than an array. If "topic" is absent or
                    // is not an object, getJSONObject throws and the result is null.
                    JSONObject topic = dataJsonObject.getJSONObject("topic");
                    SeminarTopicInfo seminarTopicInfo = new SeminarTopicInfo();
                    seminarTopicInfo.setTopicId(topic.getInt("topicId"));
                    seminarTopicInfo.setTitle(topic.getString("title"));
                    seminarTopicInfo.setPreImg(topic.getString("preImg"));
                    seminarTopicInfo.setPreImgThum(topic.getString("preImgThum"));
                    seminarTopicInfo.setDescription(topic.getString("description"));
                    seminarTopicInfo.setShareTitle(topic.getString("shareTitle"));
                    seminarTopicInfo.setShareImg(topic.getString("shareImg"));
                    seminarTopicInfo.setShareDescription(topic.getString("shareDescription"));
                    seminarTopicInfo.setShareUrl(topic.getString("shareUrl"));
                    seminarTopicInfo.setBelongType(topic.getInt("belongType"));
                    seminarTopicInfo.setTopicType(topic.getInt("topicType"));
                    seminarTopicInfo.setPayType(topic.getInt("payType"));
                    seminarTopicInfo.setPrice(topic.getInt("price"));
                    seminarTopicInfo.setCostPrice(topic.getInt("costPrice"));
                    // hasBought is read as a boolean, unlike the int-valued type and price fields,
                    // so the server must send it in a form getBoolean accepts.
                    seminarTopicInfo.setHasBought(topic.getBoolean("hasBought"));
                    // The info object is attached only after every field has parsed.
                    dataInfo.setInfo(seminarTopicInfo);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Logging and returning null means no partly filled SeminarTopicInfo ever reaches the
            // caller.
            baseInfo = null;
        }
        return baseInfo;
    }

}
