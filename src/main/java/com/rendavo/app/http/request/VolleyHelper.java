/*
 * Wraps a shared Volley queue from BaseApplication with request helpers that all prefix the
 * configured base url. The VolleyGet and VolleyPost overloads send a string request through
 * Execute and block on a RequestFuture until the body arrives, returning null on failure. The Asyn
 * methods only enqueue a request and report through the listeners passed in. One of them,
 * VolleyAsynJsonFilePost, uploads a bitmap as a multipart JPEG.
 */
package com.rendavo.app.http.request;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.RequestFuture;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.util.LogUtils;
import com.rendavo.app.util.PropertiesUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class VolleyHelper {
    /**
     * The url config value is read once, when the class loads, and every request path is appended
     * to it as it stands.
     */
    private static String url = PropertiesUtils.getconfig("url");

    public static String VolleyGet(String uri, Map<String, String> params) {
        // The query starts with "?" and each pair is appended with a leading "&", unencoded and in
        // HashMap order. For example, uri a/b with {x=1} gives url + "a/b?&x=1", and null params
        // leave just the trailing "?".
        String Geturl = url + uri + "?";
        RequestFuture<String> future = RequestFuture.newFuture();
        if (params != null) {
            for (Entry<String, String> param : params.entrySet()) {
                Geturl += "&" + param.getKey() + "=" + param.getValue();
            }
        }
        // The same future serves as both the success and the error listener, so Execute can wait
        // on it for either outcome.
        MyStringRequest request = new MyStringRequest(Method.GET, Geturl,
                future, future, params);
        return Execute(request, future);
    }

    public static String VolleyGet(String uri) {
        RequestFuture<String> future = RequestFuture.newFuture();
        MyStringRequest request = new MyStringRequest(Method.GET, url + uri,
                future, future, null);
        return Execute(request, future);
    }

    public static String VolleyPost(String uri, Map params) {
        RequestFuture<String> future = RequestFuture.newFuture();
        MyStringRequest request = new MyStringRequest(Method.POST, url + uri,
                future, future, params);
        return Execute(request, future);
    }

    public static String VolleyPost(String uri) {
        RequestFuture<String> future = RequestFuture.newFuture();
        MyStringRequest request = new MyStringRequest(Method.POST, url + uri,
                future, future, null);
        return Execute(request, future);
    }

    private static String Execute(MyStringRequest request,
                                  RequestFuture<String> future) {
        // The timeout is 500000 ms, with zero retries and a backoff multiplier of zero, so a slow
        // server is waited on for up to about 500 seconds and is never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 0));
        BaseApplication.getHttpQueue().add(request);
        String response = null;
        try {
            // get() blocks the calling thread until the request completes. An error or an
            // interruption is only logged, so callers see null for every failure.
            response = future.get();
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        LogUtils.d("response:" + response);
        return response;
    }

    public static void VolleyAsynJsonGet(String uri,
                                         Map<String, Object> params,
                                         Listener<JSONObject> jsonlistener,
                                         ErrorListener errorlistener) {
        // Uses the same URL building as VolleyGet: a "?" followed by "&key=value" pairs with
        // unencoded values.
        String Geturl = url + uri + "?";
        if (params != null) {
            for (Entry<String, Object> param : params.entrySet()) {
                Geturl += "&" + param.getKey() + "=" + param.getValue();
            }
        }
        MyJsonRequest request = new MyJsonRequest(Method.GET, Geturl, null,
                jsonlistener, errorlistener);
        BaseApplication.getHttpQueue().add(request);
    }

    public static void VolleyAsynJsonPost(String uri,
                                          Map<String, Object> headers,
                                          JSONObject postData, Listener<JSONObject> jsonlistener,
                                          ErrorListener errorlistener) {
        // Only postData and the two listeners go into MyJsonRequest; headers is not passed to it.
        MyJsonRequest request = new MyJsonRequest(Method.POST, url + uri,
                postData, jsonlistener, errorlistener);
        BaseApplication.getHttpQueue().add(request);
    }

    public static void VolleyAsynJsonFilePost(String uri, Bitmap bmp,
                                              String FileName, Listener<JSONObject> jsonlistener,
                                              ErrorListener errorlistener) {
        Map<String, DataPart> params = new HashMap<String, DataPart>();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is encoded as JPEG at quality 99 into memory, and a null bmp throws a
        // NullPointerException straight to the caller.
        bmp.compress(Bitmap.CompressFormat.JPEG, 99, baos);
        byte[] data = baos.toByteArray();
        // The bytes are sent as the single multipart part named imgFile, with FileName as the file
        // name and image/jpeg as the content type.
        params.put("imgFile", new DataPart(FileName, data, "image/jpeg"));
        VolleyMultipartRequest request = new VolleyMultipartRequest(url + uri,
                params, jsonlistener, errorlistener);
        BaseApplication.getHttpQueue().add(request);
    }
}
