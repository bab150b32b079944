/*
 * Builds the request for the training-camp company list and turns its JSON reply into a list of
 * TrainCompanyInfo. getRequestMethod and getUri describe the request. dataParseFromJson receives a
 * BaseInfo that already carries the reply code, plus the reply's data object. On code 200 it fills
 * a DataInfo with the total and one entry per row.
 */
package com.rendavo.app.http.protocol.company;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.company.TrainCompanyInfo;
import com.rendavo.app.http.protocol.BaseSynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取训练营列表
public class CompanyListProtocol extends BaseSynProtocol<List<TrainCompanyInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		return "v1.0/companys/list";
	}

	@Override
	protected BaseInfo<List<TrainCompanyInfo>> dataParseFromJson(BaseInfo<List<TrainCompanyInfo>> bInfo, JSONObject dataJsonObject) {
		try {
			String code = bInfo.getCode();// 返回码
			// Switching on a null code throws NullPointerException, which the catch turns into a
			// null result; any code other than 200 returns bInfo unchanged with no data info
			// attached.
			switch (code) {
				case "200":
					DataInfo<List<TrainCompanyInfo>> dataInfo = new DataInfo<>();
					List<TrainCompanyInfo> infoList = new ArrayList<>();
					// total is read from the reply rather than taken from rows.length(), so it
					// need not equal the size of the list built below.
					int total = dataJsonObject.getInt("total");
					dataInfo.setTotal(total);
					JSONArray rows = dataJsonObject.getJSONArray("rows");
					// Every field uses a throwing getter, so one row missing a key sends control
					// to the catch, which discards the whole list and returns null.
					for(int i=0; i<rows.length(); i++) {
						TrainCompanyInfo info = new TrainCompanyInfo();
						JSONObject jsonObject = rows.getJSONObject(i);
						int companyId = jsonObject.getInt("companyId");
						info.setCompanyId(companyId);
						String companyFullName = jsonObject.getString("companyFullName");
						info.setCompanyFullName(companyFullName);
						String shortDescription = jsonObject.getString("shortDescription");
						info.setShortDescription(shortDescription);
						String lastUpdateTime = jsonObject.getString("lastUpdateTime");
						info.setLastUpdateTime(lastUpdateTime);
						String lastUpdateTitle = jsonObject.getString("lastUpdateTitle");
						info.setLastUpdateTitle(lastUpdateTitle);
						String companyLogo = jsonObject.getString("companyLogo");
						info.setCompanyLogo(companyLogo);
						infoList.add(info);
					}
					dataInfo.setInfo(infoList);
					bInfo.setDataInfo(dataInfo);
					break;
			}
		} catch (Exception e) {
			LogUtils.d(e.getMessage());
			bInfo = null;
		}
		return bInfo;
	}
}
