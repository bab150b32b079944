/*
 * Builds the request for the complete three-level item list and parses its response into one
 * FunctionInfo whose levelOne, levelTwo and levelThree lists mirror the JSON arrays of the same
 * names. dataParseFromJson returns baseInfo with that data attached, or null if any part of the
 * response fails to parse.
 */
package com.rendavo.app.http.protocol.user.industry;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.FunctionInfo;
import com.rendavo.app.bean.resume.FunctionItemInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionAllProtocol extends BaseAsynProtocol<FunctionInfo> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		String uri = "v1.0/function/all";
		// The template holds no format specifiers, so String.format ignores the id and type
		// arguments and the path stays "v1.0/function/all"; getId() and getType() are still
		// called.
		uri = String.format(uri, getId(), getType());
		return uri;
	}

	/**
	 * v1.0/function/all=> 数据解析
	 */
	@Override
	protected BaseInfo<FunctionInfo> dataParseFromJson(
			BaseInfo<FunctionInfo> baseInfo, JSONObject dataJsonObject) {
		try {
			// Codes other than "200" leave baseInfo without a DataInfo; a null code makes the
			// String switch throw NullPointerException, which the catch turns into null.
			switch (baseInfo.getCode()) {
			case "200":// 请求正确

				// 将json对象赋值到业务对象
				DataInfo<FunctionInfo> dataInfo = new DataInfo<FunctionInfo>();
				FunctionInfo info = new FunctionInfo();

				// All three levels are parsed alike: each element needs integer id, pid and
				// sortVal and a string name, array order is kept, and an empty array gives an
				// empty list.
				JSONArray one = dataJsonObject.getJSONArray("levelOne");
				List<FunctionItemInfo> list1 = new ArrayList<FunctionItemInfo>();
				for (int i = 0; i < one.length(); i++) {
					FunctionItemInfo itemInfo = new FunctionItemInfo();
					JSONObject o = one.getJSONObject(i);
					itemInfo.setId(o.getInt("id"));
					itemInfo.setName(o.getString("name"));
					itemInfo.setPid(o.getInt("pid"));
					itemInfo.setSortVal(o.getInt("sortVal"));
					list1.add(itemInfo);
				}
				info.setLevelOne(list1);

				JSONArray two = dataJsonObject.getJSONArray("levelTwo");
				List<FunctionItemInfo> list2 = new ArrayList<FunctionItemInfo>();
				for (int i = 0; i < two.length(); i++) {
					FunctionItemInfo itemInfo = new FunctionItemInfo();
					JSONObject o = two.getJSONObject(i);
					itemInfo.setId(o.getInt("id"));
					itemInfo.setName(o.getString("name"));
					itemInfo.setPid(o.getInt("pid"));
					itemInfo.setSortVal(o.getInt("sortVal"));
					list2.add(itemInfo);
				}
				info.setLevelTwo(list2);

				JSONArray three = dataJsonObject.getJSONArray("levelThree");
				List<FunctionItemInfo> list3 = new ArrayList<FunctionItemInfo>();
				for (int i = 0; i < three.length(); i++) {
					FunctionItemInfo itemInfo = new FunctionItemInfo();
					JSONObject o = three.getJSONObject(i);
					itemInfo.setId(o.getInt("id"));
					itemInfo.setName(o.getString("name"));
					itemInfo.setPid(o.getInt("pid"));
					itemInfo.setSortVal(o.getInt("sortVal"));
					list3.add(itemInfo);
				}
				info.setLevelThree(list3);
				dataInfo.setInfo(info);
				baseInfo.setDataInfo(dataInfo);
				break;
			}

		} catch (Exception e) {
			// Any missing key or wrongly typed value logs only the exception message and returns
			// null rather than a partly filled baseInfo.
			LogUtils.d(e.getMessage());
			// 出现异常
			return null;
		}

		return baseInfo;
	}

}
