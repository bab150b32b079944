/*
 * Requests the seminar list of one company and parses the reply into a list of SeminarInfo with
 * paging state. The company id comes from getId() and is formatted into the URI. On code 200
 * dataParseFromJson copies cur and hasMore into a DataInfo, then maps each element of rows field
 * by field into a SeminarInfo. Parsing matches CompanySeminarListProtocol; only the base class
 * differs, BaseAsynProtocol here. Any failure, including a null code or a missing key, is logged
 * and yields null instead of a partial result.
 */
package com.rendavo.app.http.protocol.company;

import com.rendavo.app.bean.aty.SeminarInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanySeminarListASynProtocol extends BaseAsynProtocol<List<SeminarInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// With an id of 12 this yields v1.0/companys/12/seminarss; the route segment is literally
		// seminarss.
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
					// Unlike the company list, this reply carries cur and hasMore rather than a
					// total count.
					info.setCur(dataJsonObject.getInt("cur"));
					info.setHasMore(dataJsonObject.getBoolean("hasMore"));
					List<SeminarInfo> infoList = new ArrayList<>();
					JSONArray rows = dataJsonObject.getJSONArray("rows");
					// An empty rows array gives an empty list, not null; any row lacking one of
					// the 23 keys read below throws, and the catch drops the entire result.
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
						// The key is read as payType but stored through setPaytype, so renaming
						// either side must keep this mapping.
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
			LogUtils.e(e);
			bInfo = null;
		}
		return bInfo;
	}
}
