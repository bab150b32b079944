/*
 * Base for requests whose result is returned directly. load gets a response string from
 * VolleyHelper's POST or GET call, then parses it into a BaseInfo by its top-level code, handing
 * the "data" object to the subclass. It returns null when no string came back or parsing failed.
 * Parameters are a string map, set with setParames before load. No indicator or toast is involved,
 * so callers must handle null themselves.
 */
package com.rendavo.app.http.protocol;

import com.android.volley.Request;
import com.rendavo.app.bean.WebUrlInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.http.request.VolleyHelper;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.IOUtils;
import com.rendavo.app.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseSynProtocol<Info> {

    private String id;
    private String type;

    /**
     * Values are strings only, unlike the Object map used by the callback-based protocol, and this
     * map is used for both the request and the cache path.
     */
    private Map<String, String> mParames;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null response skips parsing and is returned as null directly.
     */
    public BaseInfo<Info> load() {
        BaseInfo<Info> result;
        String json = loadFromNet();
        if (json == null) {
            result = null;
        } else {
            result = ParseFromJson(json);
        }
        return result;
    }

    /**
     * Uses the same cache format as the callback-based protocol: an expiry in epoch milliseconds
     * on the first line, then the content. It returns null when the file is missing, unreadable or
     * expired.
     */
    private String loadFromLocal() {
        BufferedReader reader = null;
        String result = null;
        StringBuilder builder;
        try {
            reader = new BufferedReader(new FileReader(getCatchPath()));
            long cacheTime = Long.valueOf(reader.readLine());
            if (cacheTime > System.currentTimeMillis()) {
                builder = new StringBuilder();
                String temp;
                while ((temp = reader.readLine()) != null) {
                    builder.append(temp);
                }
                result = builder.toString();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(reader);
        }
        return result;
    }

    /**
     * Any method value other than POST is sent as GET, and the returned string goes to
     * ParseFromJson as is.
     */
    protected String loadFromNet() {
        String result;
        if (getRequestMethod() == Request.Method.POST) {
            result = VolleyHelper.VolleyPost(getUri(), getParames());
        } else {
            result = VolleyHelper.VolleyGet(getUri(), getParames());
        }
        return result;
    }

    private void saveToLocal(String json) {
    }

    protected Map<String, String> getParames() {
        return mParames;
    }

    public void setParames(Map<String, String> parames) {
        mParames = parames;
    }

    /**
     * Unlike the callback-based parser, the "200" branch has no inner try. A missing data object
     * or a subclass exception nulls the whole result instead of leaving a BaseInfo with only the
     * code.
     */
    private BaseInfo<Info> ParseFromJson(String json) {
        BaseInfo<Info> baseInfo;
        try {
            baseInfo = new BaseInfo<Info>();
            // A string that is not a JSON object throws here and yields null.
            JSONObject preJsonObject = new JSONObject(json);
            String code = preJsonObject.getString("code");
            baseInfo.setCode(code);

            switch (code) {
                case "200":
                    saveToLocal(json);
                    JSONObject dataObject = preJsonObject.getJSONObject("data");
                    baseInfo = dataParseFromJson(baseInfo, dataObject);
                    break;
                // A raw cast stores a WebUrlInfo whatever Info is. A missing data object or h5Url
                // leaves only the code, and the subclass is not called for "402".
                case "402":
                    try {
                        dataObject = preJsonObject.getJSONObject("data");
                        DataInfo<WebUrlInfo> dataInfo = new DataInfo<WebUrlInfo>();
                        WebUrlInfo webUrlInfo = new WebUrlInfo();
                        webUrlInfo.setH5Url(dataObject.getString("h5Url"));
                        dataInfo.setInfo(webUrlInfo);
                        ((BaseInfo) baseInfo).setDataInfo(dataInfo);
                    } catch (Exception e) {
                        System.out.println(e.getMessage().toString() + "!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                default:
                    // Other codes need error.message and an errors array whose items all have
                    // code, message and field. A single missing key nulls the result.
                    JSONObject errorJson = preJsonObject.getJSONObject("error");
                    baseInfo.setMessage(errorJson.getString("message"));

                    List<ErrorInfo> errorinofs = new ArrayList<ErrorInfo>();
                    JSONArray errors = errorJson.getJSONArray("errors");
                    for (int i = 0; i < errors.length(); i++) {
                        JSONObject errorItemJson = errors.getJSONObject(i);
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setCode(errorItemJson.getString("code"));
                        errorInfo.setMessage(errorItemJson.getString("message"));
                        errorInfo.setField(errorItemJson.getString("field"));
                        errorinofs.add(errorInfo);
                    }
                    baseInfo.setErrorinofs(errorinofs);
                    // Data is null here, so the subclass can act on a failure response.
                    baseInfo = dataParseFromJson(baseInfo, null);
                    break;
            }

        } catch (Exception e) {
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

    /**
     * Uses the same layout as the callback-based version. For example, uri "list" with {page=2}
     * gives cacheDir + "list_page_2_".
     */
    private String getCatchPath() {
        String params = "";
        if (getParames() != null) {
            for (Map.Entry<String, String> entry : getParames().entrySet()) {
                params += entry.getKey() + "_" + entry.getValue() + "_";
            }
        }
        LogUtils.d("+++++++++++++++++++++++++++++++CatchPath++++++++++++++++++++++++++++++++++++++");
        LogUtils.d(FileUtils.getCacheDir() + getUri() + ((params == null ? "" : "_" + params)));
        LogUtils.d("+++++++++++++++++++++++++++++++CatchPath++++++++++++++++++++++++++++++++++++++");
        return FileUtils.getCacheDir() + getUri() + ((params == null ? "" : "_" + params));
    }

    /**
     * Its return value replaces the BaseInfo, so returning null makes load return null.
     */
    protected abstract BaseInfo<Info> dataParseFromJson(BaseInfo<Info> baseInfo, JSONObject dataObject);

    protected abstract String getUri();

    protected abstract int getRequestMethod();

}
