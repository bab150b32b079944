/*
 * Fetches the seminar list for the company identified by getId() and converts the JSON reply into
 * SeminarInfo entries with paging fields. It extends BaseSynProtocol and otherwise mirrors
 * CompanySeminarListASynProtocol line for line: same route, same 23 row keys, same handling of
 * codes. dataParseFromJson fills a DataInfo only on code 200, and other codes pass bInfo back
 * untouched. Any exception, such as a null code or a missing field, is logged and makes the result
 * null. A change to the reply format has to be made in both seminar protocols.
 */
package com.rendavo.app.http.protocol.company;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanySeminarListProtocol extends BaseSynProtocol<List<SeminarInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// String.format substitutes getId() for %s, so an id of 7 gives v1.0/companys/7/seminarss.
		String route = "v1.0/companys/%s/seminarss";
		String result = String.format(route, getId());
		return result;
	}

	@Override
	protected BaseInfo<List<SeminarInfo>> dataParseFromJson(BaseInfo<List<SeminarInfo>> bInfo, JSONObject dataJsonObject) {
		try {
			String code = bInfo.getCode();// 返回码
			switch (code) {
			case "200": {
				DataInfo<List<SeminarInfo>> info = new DataInfo<>();
				// cur and hasMore are read before rows, so a reply missing either fails before any
				// row is parsed.
				info.setCur(dataJsonObject.getInt("cur"));
				info.setHasMore(dataJsonObject.getBoolean("hasMore"));
				List<SeminarInfo> infoList = new ArrayList<>();
				JSONArray rows = dataJsonObject.getJSONArray("rows");
				// A rows length of 0 leaves infoList empty; a single bad row throws out of the
				// loop, so no partial list ever reaches bInfo.
				for (int i = 0; i < rows.length(); i++) {
					SeminarInfo dInfo = new SeminarInfo();
					JSONObject jsonObject = rows.getJSONObject(i);
					dInfo.setLecturerId(jsonObject.getInt("lecturerId"));
					dInfo.setLecturerAvatar(jsonObject.getString("lecturerAvatar"));
					dInfo.setLecturerName(jsonObject.getString("lecturerName"));
					dInfo.setLecturerTitle(jsonObject.getString("lecturerTitle"));
					dInfo.setSeminarStatus(jsonObject.getInt("seminarStatus"));
					dInfo.setSeminarPreImgAddr(jsonObject.getString("seminarPreImgAddr"));
					dInfo.setSeminarType(jsonObject.getInt("seminarType"));
					dInfo.setSeminarStartTime(jsonObject.getString("seminarStartTime"));
					dInfo.setSeminarJoinAmt(jsonObject.getInt("seminarJoinAmt"));
					dInfo.setSeminarId(jsonObject.getInt("seminarId"));
					dInfo.setCompanyName(jsonObject.getString("companyName"));
					dInfo.setLecturerLevel(jsonObject.getInt("lecturerLevel"));
					dInfo.setSeminarTitle(jsonObject.getString("seminarTitle"));
					dInfo.setSeminarPreImgThumbAddr(jsonObject.getString("seminarPreImgThumbAddr"));
					dInfo.setLiveStatus(jsonObject.getInt("liveStatus"));
					dInfo.setCurrentViewingTime(jsonObject.getInt("currentViewingTime"));
					dInfo.setMediaTime(jsonObject.getInt("mediaTime"));
					dInfo.setIsCompleted(jsonObject.getInt("isCompleted"));
					dInfo.setNum(jsonObject.getInt("num"));
					dInfo.setType(jsonObject.getInt("type"));
					dInfo.setPaytype(jsonObject.getInt("payType"));
					dInfo.setPrice(jsonObject.getInt("price"));
					dInfo.setCostPrice(jsonObject.getInt("costPrice"));
					infoList.add(dInfo);
				}
				info.setInfo(infoList);
				bInfo.setDataInfo(info);
				break;
			}
			}
		} catch (Exception e) {
			// LogUtils.e(e) logs the exception itself, whereas CompanyListProtocol logs only its
			// message.
			LogUtils.e(e);
			bInfo = null;
		}
		return bInfo;
	}
}
