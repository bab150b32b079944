package com.rendavo.app.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.rendavo.app.R;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * String request for the blocking calls: params are the form body of a POST. Every request class
 * here sends the token stored at login as "Authorization: Bearer <jwt>".
 */
public class MyStringRequest extends StringRequest {
    private Map<String, String> mParams;

    public MyStringRequest(int method, String url, Listener<String> listener,
                           ErrorListener errorListener, Map<String, String> params) {
        super(method, url, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return authHeaders();
    }

    static Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String jwt = AppPreference.getString(UIUtils.getString(R.string.apf_jwt), "");
        if (!StringUtils.isEmpty(jwt)) {
            headers.put("Authorization", "Bearer " + jwt);
        }
        return headers;
    }
}
