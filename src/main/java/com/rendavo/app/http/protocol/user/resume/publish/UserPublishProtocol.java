/*
 * Fetches one record with a GET on a path ending in getId(). For code 200 it copies seven fields
 * from the top level of the response JSON into a new UserPublish, wraps it in a DataInfo and
 * attaches that to the result. Other codes return the result with no data attached, and any parse
 * failure returns null.
 */
package com.rendavo.app.http.protocol.user.resume.publish;

import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.resume.UserPublish;
import com.rendavo.app.http.protocol.BaseAsynProtocol;
import com.rendavo.app.util.LogUtils;

import org.json.JSONObject;

public class UserPublishProtocol extends BaseAsynProtocol<UserPublish> {

	@Override
	protected int getRequestMethod() {
		// GET
		return 0;
	}

	@Override
	protected String getUri() {
		// With id 7 the path becomes v1.0/resume/userpublish/7; a null id becomes
		// v1.0/resume/userpublish/null.
		return String.format("v1.0/resume/userpublish/%s",getId());
	}

	@Override
	protected BaseInfo<UserPublish> dataParseFromJson(BaseInfo<UserPublish> result ,JSONObject jsonobject) {
		try {
			switch(result.getCode()){
			case "200":
				DataInfo<UserPublish> data = new DataInfo<>();
				UserPublish info = new UserPublish();
				data.setInfo(info);
				// Each getter throws JSONException when its key is missing, and the catch then
				// turns the whole result into null. The id must be readable as an int.
				info.setId(jsonobject.getInt("id"));
				info.setTitle(jsonobject.getString("title"));
				info.setPublications(jsonobject.getString("publications"));
				info.setJointlyPeople(jsonobject.getString("jointlyPeople"));
				info.setLink(jsonobject.getString("link"));
				info.setDescription(jsonobject.getString("description"));
				info.setPublishTime(jsonobject.getString("publishTime"));
				// The data is attached only after every field has parsed, so a field that fails
				// never leaves a half-filled record on the result.
				result.setDataInfo(data);
				break;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			result = null;
		}

		return result;
	}
}
