/*
 * Base for requests that answer through a callback. load stores the callback and calls
 * loadFromNet. loadFromNet can start a loading indicator on the foreground activity, then sends a
 * POST with a JSON body or a GET with the parameter map through VolleyHelper. Each reply is parsed
 * by ParseFromJson, which reads the top-level code and hands the "data" object to the subclass's
 * dataParseFromJson. The result goes to the callback, and a network error passes null instead.
 * Call setParames before load, because the parameters are read when the request is built.
 */
package com.rendavo.app.http.protocol;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendavo.app.R;
import com.rendavo.app.bean.WebUrlInfo;
import com.rendavo.app.bean.common.BaseInfo;
import com.rendavo.app.bean.common.DataInfo;
import com.rendavo.app.bean.common.ErrorInfo;
import com.rendavo.app.http.request.VolleyHelper;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.util.FileUtils;
import com.rendavo.app.util.IOUtils;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.UIUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Info is the payload type the subclass places into the BaseInfo that reaches the callback.
 */
public abstract class BaseAsynProtocol<Info> {
    private String id;
    private String type;
    /**
     * Decides whether the indicator is started and stopped. The constructor sets it from the
     * request method, and setLoading can change it afterwards.
     */
    protected boolean loading = false;
    /**
     * The listeners read this field when the reply arrives, not when the request is sent.
     * Replacing the callback in between sends the result to the new one.
     */
    protected ResultCallBack    callBack;
    /**
     * Held by reference as given, and read by getParames, getJSONObject for the POST body, and
     * getCatchPath.
     */
    private   Map<String, Object> mParames;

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
     * getRequestMethod runs here, before any subclass field initializer or constructor body, so
     * its result must not depend on subclass state. POST turns the indicator on, GET turns it off,
     * and any other value keeps false.
     */
    public BaseAsynProtocol() {
        int method = getRequestMethod();

        if (method == Request.Method.POST) {
            loading = true;
        } else if (method == Request.Method.GET) {
            loading = false;
        }
    }

    /**
     * Receives the parsed BaseInfo, or null after a network error or an unparsable reply.
     */
    public interface ResultCallBack<T> {
        void resultListener(BaseInfo<T> data);
    }

    /**
     * The request goes out at once. Each call overwrites the shared callback, so two loads on one
     * instance both report to the last one set.
     */
    public void load(ResultCallBack callBack) {
        this.callBack = callBack;
        loadFromNet();
    }

    /**
     * The cache file's first line is an expiry time in epoch milliseconds, and the rest is joined
     * without newlines. It returns null if the file is missing, the first line is not a number, or
     * the time has passed; for example, expiry 1000 read at clock 2000 gives null.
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
     * Always returns null, and results arrive only through the callback.
     */
    protected String loadFromNet() {
        String result = null;
        // Null when no activity is in front, and then no indicator is shown or stopped.
        final BaseActivity loadingActivity = BaseActivity.getForegroundActivity();

        // The indicator is started on the current foreground activity. Stopping uses that same
        // activity on response.
        if (isLoading() && loadingActivity != null) {
            loadingActivity.LoadingStart();
        }

        if (getRequestMethod() == Request.Method.POST) {
            // POST passes both the parameter map and a JSON body built from it, and the body is
            // null when no map was set.
            VolleyHelper.VolleyAsynJsonPost(getUri(), getParames(), getJSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // isLoading is read again here, so the flag should stay unchanged while a
                    // request is in flight, or the start and stop calls won't pair up.
                    if (isLoading() && loadingActivity != null) {
                        loadingActivity.LoadingStop();
                    }

                    if (callBack != null) {
                        // Any code other than "200" or "402" still yields a non-null BaseInfo
                        // carrying the server's error list, and LoadResult.check then turns that
                        // into a toast.
                        callBack.resultListener(ParseFromJson(response));
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isLoading() && loadingActivity != null) {
                        loadingActivity.LoadingStop();
                    }

                    // Network failures toast and pass null to the callback, as for unreadable
                    // responses.
                    UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
                    if (callBack != null) {
                        callBack.resultListener(null);
                    }
                }
            });
        } else {
            // GET sends only the map, so no JSON body is built and the parameter logging in
            // getJSONObject is skipped.
            VolleyHelper.VolleyAsynJsonGet(getUri(), getParames(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (isLoading() && loadingActivity != null) {
                        loadingActivity.LoadingStop();
                    }

                    if (callBack != null) {
                        callBack.resultListener(ParseFromJson(response));
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isLoading() && loadingActivity != null) {
                        loadingActivity.LoadingStop();
                    }
                    UIUtils.showToastSafe(UIUtils.getString(R.string.toast_net_bad));
                    if (callBack != null) {
                        callBack.resultListener(null);
                    }
                }
            });
        }
        return result;
    }

    private void saveToLocal(String json) {
    }

    protected Map<String, Object> getParames() {
        return mParames;
    }

    /**
     * Returns null when no parameters were set. Otherwise it logs each entry at debug level and
     * wraps the map in an org.json JSONObject.
     */
    protected JSONObject getJSONObject() {
        JSONObject params = null;
        if (mParames != null) {

            LogUtils.d("+++++++++++++++++++++++++++++++requestParams++++++++++++++++++++++++++++++++++++++");
            for (Map.Entry<String, Object> entry : mParames.entrySet()) {
                LogUtils.d("requestParams:Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
            LogUtils.d("+++++++++++++++++++++++++++++++requestParams++++++++++++++++++++++++++++++++++++++");

            params = new JSONObject(mParames);
        }
        return params;
    }

    public void setParames(Map<String, Object> parames) {
        mParames = parames;
    }

    /**
     * Branches on the top-level "code" string. A failure in the outer block, such as a null reply,
     * a missing code, or an incomplete error section, makes the result null.
     */
    protected BaseInfo<Info> ParseFromJson(JSONObject preJsonObject) {
        BaseInfo<Info> baseInfo;
        try {
            LogUtils.d("response:" + preJsonObject.toString());
            baseInfo = new BaseInfo<Info>();
            String code = preJsonObject.getString("code");
            baseInfo.setCode(code);

            switch (code) {
                case "200":
                    saveToLocal(preJsonObject.toString());

                    // A missing data object or a subclass failure is caught here, leaving a
                    // BaseInfo with only the code set instead of null.
                    try {
                        JSONObject dataObject = preJsonObject.getJSONObject("data");
                        baseInfo = dataParseFromJson(baseInfo, dataObject);
                    } catch (Exception e) {
                        System.out.println(e.getMessage().toString() + "!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                case "402":
                    // The unchecked casts let the same instance carry a WebUrlInfo whatever Info
                    // is, and LoadResult.check reads it back the same way.
                    BaseInfo<WebUrlInfo> mybaseInfo = (BaseInfo<WebUrlInfo>) baseInfo;
                    try {
                        JSONObject dataObject = preJsonObject.getJSONObject("data");
                        DataInfo<WebUrlInfo> dataInfo = new DataInfo<WebUrlInfo>();
                        WebUrlInfo webUrlInfo = new WebUrlInfo();
                        // getString throws if h5Url is absent, so no data info is attached and
                        // check finds no URL to open.
                        webUrlInfo.setH5Url(dataObject.getString("h5Url"));
                        dataInfo.setInfo(webUrlInfo);
                        mybaseInfo.setDataInfo(dataInfo);
                        baseInfo = (BaseInfo<Info>) mybaseInfo;
                    } catch (Exception e) {
                        System.out.println(e.getMessage().toString() + "!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                default:
                    // Each other code needs error.message and an errors array whose items all have
                    // code, message and field. One missing key nulls the whole result. For
                    // example, {"code":"500","error":{"message":"m","errors":[]}} gives an empty
                    // error list.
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
                    // The subclass is still called, with null data, so it can adjust the failure
                    // result.
                    baseInfo = dataParseFromJson(baseInfo, null);
                    break;
            }

        } catch (Exception e) {
            System.out.println(e.getMessage().toString() + "!!!!!!!!!!!!!!!!!!!!!!!");
            LogUtils.e(e);
            baseInfo = null;
        }
        return baseInfo;
    }

    /**
     * Builds cacheDir + uri + "_" followed by key_value_ for each entry in map order. For example,
     * uri "user/info" with {id=7} gives cacheDir + "user/info_id_7_", and no parameters give
     * cacheDir + "user/info_".
     */
    private String getCatchPath() {
        String params = "";
        if (getParames() != null) {
            for (Map.Entry<String, Object> entry : getParames().entrySet()) {
                params += entry.getKey() + "_" + entry.getValue() + "_";
            }
        }
        LogUtils.d("+++++++++++++++++++++++++++++++CatchPath++++++++++++++++++++++++++++++++++++++");
        LogUtils.d(FileUtils.getCacheDir() + getUri() + ((params == null ? "" : "_" + params)));
        LogUtils.d("+++++++++++++++++++++++++++++++CatchPath++++++++++++++++++++++++++++++++++++++");
        return FileUtils.getCacheDir() + getUri() + ((params == null ? "" : "_" + params));
    }

    public void setCallBack(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Receives the BaseInfo with the code already set, plus the data object for "200" or null for
     * error codes. Its return value replaces the BaseInfo, so returning null makes the callback
     * get null.
     */
    protected abstract BaseInfo<Info> dataParseFromJson(BaseInfo<Info> baseInfo, JSONObject dataObject);

    protected abstract String getUri();

    /**
     * Compared only with Volley's Request.Method.POST, and any other value is sent as GET.
     */
    protected abstract int getRequestMethod();
}
