/*
 * Fetches the member list of one seminar and maps each row to a MemberInfo carrying avatar, chat
 * identifiers, role values, flags and title parts. Like the other synchronous list protocols it
 * requires a rows array. It reads no paging or total values, so the DataInfo carries only the
 * list.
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

public class SeminarJoinsProtocol extends BaseSynProtocol<List<MemberInfo>> {
    @Override
    protected int getRequestMethod() {
        return 0;
    }

    @Override
    protected String getUri() {
        String formatStr = "v1.0/seminars/%s/joins";
        // getId() fills the seminar slot, so id 42 gives v1.0/seminars/42/joins.
        String uri = String.format(formatStr, getId());
        return uri;
    }

    @Override
    protected BaseInfo<List<MemberInfo>> dataParseFromJson(
            BaseInfo<List<MemberInfo>> baseInfo, JSONObject dataJsonObject) {
        try {
            switch (baseInfo.getCode()) {
                case "200":
                    DataInfo<List<MemberInfo>> dataInfo = new DataInfo<List<MemberInfo>>();
                    List<MemberInfo> rows = new ArrayList<>();
                    JSONArray array = dataJsonObject.getJSONArray("rows");
                    for (int j = 0; j < array.length(); j++) {
                        MemberInfo memberInfo = new MemberInfo();
                        JSONObject jo = array.getJSONObject(j);
                        memberInfo.setAvatar(jo.getString("avatar"));
                        // chatGroupUserId is read as a string while chatUserId is read as an int;
                        // getInt on a non-numeric value would throw and null the whole result.
                        memberInfo.setChatGroupUserId(jo.getString("chatGroupUserId"));
                        memberInfo.setChatUserId(jo.getInt("chatUserId"));
                        memberInfo.setGroupRoleType(jo.getInt("groupRoleType"));
                        memberInfo.setHxUsername(jo.getString("hxUsername"));
                        // isDumb and isMark are kept as ints, not booleans, so callers compare
                        // them against numbers.
                        memberInfo.setIsDumb(jo.getInt("isDumb"));
                        memberInfo.setIsMark(jo.getInt("isMark"));
                        memberInfo.setRelationId(jo.getInt("relationId"));
                        // The roleType key is stored through setRelroleTypeationId, separately
                        // from relationId on the line above.
                        memberInfo.setRelroleTypeationId(jo.getInt("roleType"));
                        memberInfo.setTitle(jo.getString("title"));
                        memberInfo.setTitleDetail(jo.getString("titleDetail"));
                        // The title comes in three parts, title, titleDetail and titleLast, and
                        // all three are required in every row.
                        memberInfo.setTitleLast(jo.getString("titleLast"));
                        rows.add(memberInfo);
                    }
                    dataInfo.setInfo(rows);
                    baseInfo.setDataInfo(dataInfo);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse failure returns null, dropping all rows already built.
            LogUtils.e(e);
            return null;
        }
        return baseInfo;
    }
}
