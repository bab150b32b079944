/*
 * Synchronously fetches the members linked to one seminar from its "specialJoins" path and parses
 * the "rows" array into MemberInfo objects. The base class calls the three hooks here.
 * dataParseFromJson builds the list only when the code is "200", and any exception during the
 * parse ends in a logged error and a null result.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.MemberInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeminarSpecialJoinsProtocol extends BaseSynProtocol<List<MemberInfo>> {

    @Override
    protected int getRequestMethod() {
        // 0 = GET
        return 0;
    }

    @Override
    protected String getUri() {
        String format = "v1.0/seminars/%s/specialJoins";
        // An id of 42 gives "v1.0/seminars/42/specialJoins".
        String uri = String.format(format, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<MemberInfo>> dataParseFromJson(BaseInfo<List<MemberInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            String code = baseInfo.getCode();
            switch (code) {
                case "200":
                    DataInfo<List<MemberInfo>> dataInfo = new DataInfo<>();
                    List<MemberInfo> list = new ArrayList<>();
                    // The variable is named seminarInfo but holds a MemberInfo for each row.
                    MemberInfo seminarInfo;
                    // Members come under "rows", not "seminars". A missing key throws, and an
                    // empty array yields an empty list.
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        seminarInfo = new MemberInfo();
                        JSONObject object = array.getJSONObject(i);
                        seminarInfo.setAvatar(object.getString("avatar"));
                        // chatGroupUserId is read as a string and chatUserId as an int. If the
                        // server sends a non-numeric chatUserId, getInt throws and the whole
                        // result becomes null.
                        seminarInfo.setChatGroupUserId(object.getString("chatGroupUserId"));
                        seminarInfo.setChatUserId(object.getInt("chatUserId"));
                        seminarInfo.setGroupRoleType(object.getInt("groupRoleType"));
                        seminarInfo.setHxUsername(object.getString("hxUsername"));
                        seminarInfo.setIsDumb(object.getInt("isDumb"));
                        seminarInfo.setIsMark(object.getInt("isMark"));
                        seminarInfo.setRelationId(object.getInt("relationId"));
                        // The "roleType" value is stored through setRelroleTypeationId; this
                        // pairing has to be kept when either name changes.
                        seminarInfo.setRelroleTypeationId(object.getInt("roleType"));
                        seminarInfo.setTitle(object.getString("title"));
                        seminarInfo.setTitleDetail(object.getString("titleDetail"));
                        seminarInfo.setTitleLast(object.getString("titleLast"));
                        list.add(seminarInfo);
                    }
                    dataInfo.setInfo(list);
                    baseInfo.setDataInfo(dataInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failing row discards every row already parsed, and the caller receives null.
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

}
