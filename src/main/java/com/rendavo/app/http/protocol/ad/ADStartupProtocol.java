/*
 * Builds the request path for the startup advertisement endpoint and turns the response's data
 * object into one ADStartupInfo. The ADStartupInfo is wrapped in a DataInfo on the given BaseInfo,
 * and only when the response code is "200".
 */
package com.rendavo.app.http.protocol.ad;

import com.rendavo.app.bean.ad.ADStartupInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class ADStartupProtocol extends BaseAsynProtocol<ADStartupInfo> {

	@Override
	protected int getRequestMethod() {
		return 0;
	}

	@Override
	protected String getUri() {
		return "v1.0/ads/startup";
	}

	@Override
	protected BaseInfo<ADStartupInfo> dataParseFromJson(BaseInfo<ADStartupInfo> baseInfo, JSONObject dataJsonObject) {
		try {
			String code = baseInfo.getCode();
			// A null code makes the string switch throw NullPointerException, which the outer
			// catch turns into a null return.
			switch (code) {
			case "200":
				DataInfo<ADStartupInfo> dataInfo = new DataInfo<>();
				ADStartupInfo info = new ADStartupInfo();

				// The field reads have their own try, so a missing or mistyped key stops reading
				// at that key. Fields read before it keep their values, later ones stay at their
				// defaults, and the info is still attached.
				try {
					info.setBigImg(dataJsonObject.getString("bigImg"));
					info.setAdType(dataJsonObject.getInt("adType"));
					info.setAction(dataJsonObject.getString("action"));
					info.setParams(dataJsonObject.getString("params"));
					info.setUrl(dataJsonObject.getString("url"));
				} catch (Exception e) {
				}

				dataInfo.setInfo(info);
				baseInfo.setDataInfo(dataInfo);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			baseInfo = null;
		}
		return baseInfo;
	}

}
