/*
 * Sends a request to the resume completeness scan path with method code 1 and returns the response
 * status without reading any data from it.
 */
package com.rendavo.app.http.protocol.user.resume;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

/**
 * 简历体检
 */
public class ScanProtocol extends BaseAsynProtocol<String> {

	@Override
	protected int getRequestMethod() {
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/user/scan/completeresume";
	}

	@Override
	protected BaseInfo<String> dataParseFromJson(BaseInfo<String> baseInfo,
			JSONObject dataJsonObject) {
		try {
			// Every non-null code, "200" included, returns baseInfo unchanged; only a null code
			// throws and yields null.
			switch (baseInfo.getCode()) {
			case "200":// 请求正确
				break;
			}
			return baseInfo;
		} catch (Exception e) {
			// 出现异常
			LogUtils.e(e);
			return null;
		}

	}

}
