/*
 * Describes a common data-collection request whose reply payload is not kept. dataParseFromJson
 * only logs the reply code and returns bInfo without data info, or null when the code is null. It
 * returns 1 from getRequestMethod, where the list protocols return 0.
 */
package com.rendavo.app.http.protocol.data;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

// app通用数据的采集
public class CommonDataCollectionProtocol extends BaseAsynProtocol<Long> {

	@Override
	protected int getRequestMethod() {
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/seminars/commondatacollection";
	}

	@Override
	protected BaseInfo<Long> dataParseFromJson(BaseInfo<Long> bInfo, JSONObject dataJsonObject) {
		try {
			String code = bInfo.getCode();// 返回码
			LogUtils.d(code);
			switch (code) {
				case "200":
					break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			bInfo = null;
		}
		return bInfo;
	}
}
