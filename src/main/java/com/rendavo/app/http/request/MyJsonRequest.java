package com.rendavo.app.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON request of the async protocols: body is the JSON object (null for GET), reply a JSON object.
 */
public class MyJsonRequest extends JsonObjectRequest {

    public MyJsonRequest(int method, String url, JSONObject jsonRequest,
                         Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return MyStringRequest.authHeaders();
    }
}
