/*
 * Builds a multipart/form-data POST by hand from a map of field names to DataPart files, sends the
 * stored login token as a header, and parses the reply as a JSON object. Volley reads
 * getBodyContentType and getBody, which must share one boundary, then parseNetworkResponse decodes
 * the reply and deliverResponse hands it to the listener.
 */
package com.rendavo.app.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * POST multipart/form-data with one part per map entry (field name -> file); the reply is JSON.
 */
public class VolleyMultipartRequest extends Request<JSONObject> {
    /**
     * Fixed per request object so the Content-Type header and every delimiter in the body match;
     * the timestamp only makes it unlikely to occur inside file content.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Map<String, DataPart> mByteData;
    private final Listener<JSONObject> mListener;

    public VolleyMultipartRequest(String url, Map<String, DataPart> byteData,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mByteData = byteData;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return MyStringRequest.authHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each entry becomes one part: --boundary, a Content-Disposition naming the map key as
            // field and the file name, an optional Content-Type, a blank line, the raw bytes, then
            // CRLF; e.g. one entry avatar -> a.jpg gives --B, its headers, a blank line, the
            // bytes, and finally the closing --B--.
            for (Map.Entry<String, DataPart> entry : mByteData.entrySet()) {
                DataPart part = entry.getValue();
                bos.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.getFileName() + "\"\r\n").getBytes("UTF-8"));
                if (part.getType() != null) {
                    bos.write(("Content-Type: " + part.getType() + "\r\n").getBytes("UTF-8"));
                }
                bos.write("\r\n".getBytes("UTF-8"));
                bos.write(part.getContent());
                bos.write("\r\n".getBytes("UTF-8"));
            }
            bos.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type, falling back to UTF-8; text that is
            // not a JSON object becomes a ParseError for the error listener.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
