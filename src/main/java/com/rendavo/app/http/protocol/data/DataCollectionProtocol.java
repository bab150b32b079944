/*
 * Sends a data-collection request and keeps the trackId from the reply. On code 200
 * dataParseFromJson reads trackId as a long and wraps it in a DataInfo<Long>. Other codes return
 * bInfo with only the code logged. A null code, or a missing or non-numeric trackId, makes the
 * result null.
 */
package com.rendavo.app.http.protocol.data;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

// 数据的采集
public class DataCollectionProtocol extends BaseAsynProtocol<Long> {

	@Override
	protected int getRequestMethod() {
		return 1;
	}

	@Override
	protected String getUri() {
		return "v1.0/seminars/datacollection";
	}

	@Override
	protected BaseInfo<Long> dataParseFromJson(BaseInfo<Long> bInfo, JSONObject dataJsonObject) {
		try {
			String code = bInfo.getCode();// 返回码
			LogUtils.d(code);
			switch (code) {
			case "200":
				long trackId = dataJsonObject.getLong("trackId");
				DataInfo<Long> dataInfo = new DataInfo<>();
				dataInfo.setInfo(trackId);
				bInfo.setDataInfo(dataInfo);
				break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			bInfo = null;
		}
		return bInfo;
	}
}
