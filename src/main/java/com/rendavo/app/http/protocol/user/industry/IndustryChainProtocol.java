/*
 * Requests the industry chain list and parses its "all" array into a list of IndustryChainInfo,
 * each carrying an integer id and a string name in array order.
 */
package com.rendavo.app.http.protocol.user.industry;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.IndustryChainInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryChainProtocol extends BaseAsynProtocol<List<IndustryChainInfo>> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		return "v1.0/industryChain/all";
	}

	/**
	 * /industryChain/all
	 */
	@Override
	protected BaseInfo<List<IndustryChainInfo>> dataParseFromJson(
			BaseInfo<List<IndustryChainInfo>> baseInfo, JSONObject dataJsonObject) {
		try {
			// Only "200" attaches data; other codes leave baseInfo without a DataInfo, and a null
			// code throws into the catch below.
			switch (baseInfo.getCode()) {
			case "200":// 请求正确

				// 将json对象赋值到业务对象
				DataInfo<List<IndustryChainInfo>> dataInfo = new DataInfo<List<IndustryChainInfo>>();

				// An empty array yields an empty list; a missing "all" key or an element without
				// id or name throws, so the method returns null.
				JSONArray all = dataJsonObject.getJSONArray("all");
				List<IndustryChainInfo> list = new ArrayList<IndustryChainInfo>();
				for (int i = 0; i < all.length(); i++) {
					IndustryChainInfo info = new IndustryChainInfo();
					JSONObject one = all.getJSONObject(i);
					info.setId(one.getInt("id"));
					info.setName(one.getString("name"));
					list.add(info);
				}
				dataInfo.setInfo(list);
				baseInfo.setDataInfo(dataInfo);
				break;
			}

		} catch (Exception e) {
			LogUtils.d(e.getMessage());
			// 出现异常
			return null;
		}

		return baseInfo;
	}

}
