// Stand-in for Hyphenate IM's com.hyphenate.EMCallBack (not served): outcome of a login or a send.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
