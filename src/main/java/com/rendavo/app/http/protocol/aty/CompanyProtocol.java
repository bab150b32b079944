/*
 * Requests one company's details by id and type and converts the data object into a CompanyInfo.
 * The CompanyInfo holds the scalar fields, a list of CompanyHistory entries and a list of
 * LecturesInfo entries. The base class supplies getId and getType for the path. dataParseFromJson
 * fills the BaseInfo only for code "200" and hands other codes back untouched, and any parse error
 * yields null rather than a partly filled result.
 */
package com.rendavo.app.http.protocol.aty;

import com.rendavo.app.bean.aty.CompanyHistory;
import com.rendavo.app.bean.aty.CompanyInfo;
import com.rendavo.app.bean.aty.LecturesInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyProtocol extends BaseAsynProtocol<CompanyInfo> {
	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		// With getId() 12 and getType() 1 the path is "v1.0/companys/12/1"; %s formats each value
		// through String.valueOf.
		return String.format("v1.0/companys/%s/%s", getId(),getType());
	}

	@Override
	protected BaseInfo<CompanyInfo> dataParseFromJson(BaseInfo<CompanyInfo> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			// A null code throws here, and the outer catch turns that into a null return.
			switch (code) {
			case "200":
				DataInfo<CompanyInfo> dataInfo = new DataInfo<>();
				CompanyInfo companyInfo = new CompanyInfo();
				// Each getInt and getString call throws JSONException when its key is missing, so
				// every listed key is required for the parse to succeed.
				companyInfo.setCompanyId(dataJsonObject.getInt("companyId"));
				companyInfo.setCompanyType(dataJsonObject.getInt("companyType"));
				companyInfo.setCompanyLogo(dataJsonObject.getString("companyLogo"));
				companyInfo.setCompanyShortname(dataJsonObject.getString("companyShortname"));
				companyInfo.setCompanyFullname(dataJsonObject.getString("companyFullname"));
				companyInfo.setDescription(dataJsonObject.getString("description"));
				companyInfo.setShortDescription(dataJsonObject.getString("shortDescription"));
				companyInfo.setIndustryName(dataJsonObject.getString("industryName"));
				companyInfo.setIndustryScaleName(dataJsonObject.getString("industryScaleName"));
				companyInfo.setCityNames(dataJsonObject.getString("cityNames"));

				List<CompanyHistory> list = new ArrayList<>();
				// Both arrays must be present. An empty array gives an empty list, and a single
				// malformed entry aborts the whole parse.
				JSONArray array = dataJsonObject.getJSONArray("companyHistorys");
				for (int i = 0; i < array.length(); i++) {
					CompanyHistory companyHistcory = new CompanyHistory();
					JSONObject object = array.getJSONObject(i);
					companyHistcory.setId(object.getInt("id"));
					companyHistcory.setCompanyId(object.getInt("companyId"));
					companyHistcory.setBigNewsDate(object.getString("bigNewsDate"));
					companyHistcory.setType(object.getInt("type"));
					companyHistcory.setTitle(object.getString("title"));
					companyHistcory.setLink(object.getString("link"));
					companyHistcory.setDescription(object.getString("description"));
					companyHistcory.setCreateTime(object.getString("createTime"));
					list.add(companyHistcory);
				}

				List<LecturesInfo> lecturelist = new ArrayList<>();
				JSONArray lecturearray = dataJsonObject.getJSONArray("lectures");
				for (int i = 0; i < lecturearray.length(); i++) {
					LecturesInfo lecturesInfo = new LecturesInfo();
					JSONObject object = lecturearray.getJSONObject(i);
					lecturesInfo.setLecturerId(object.getInt("lectureId"));
					lecturesInfo.setLecturerAvatar(object.getString("lectureAvatar"));
					lecturesInfo.setLecturerName(object.getString("lectureName"));
					lecturesInfo.setLecturerTitle(object.getString("lecutreTitle"));
					lecturesInfo.setNearSeminarName(object.getString("nearSeminarName"));
					lecturesInfo.setNearSemianrStartTime(object.getString("nearSemianrStartTime"));
					lecturesInfo.setLecturerLevel(object.getInt("lecturerLevel"));
					lecturelist.add(lecturesInfo);
				}

				// The lists are attached and the DataInfo set only after all fields and both loops
				// succeed, so the returned baseInfo never carries a partial CompanyInfo.
				companyInfo.setCompanyHistorys(list);
				companyInfo.setLecturesInfo(lecturelist);
				
				dataInfo.setInfo(companyInfo);
				baseInfo.setDataInfo(dataInfo);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Only the exception message is logged here, whereas the other protocols pass the
			// exception itself to LogUtils.e.
			LogUtils.d(e.getMessage());
			baseInfo = null;
		}
		return baseInfo;
	}

}
