/*
 * Wraps android.util.Log under one fixed tag. String.valueOf turns a null message into "null"
 * before it is logged.
 */
package com.rendavo.app.util;

import android.util.Log;

/**
 * App log under one tag.
 */
public class LogUtils {
    private static final String TAG = "rendavo";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable tr) {
        // Logs the throwable's message, "null" when it has none, together with its stack trace.
        Log.e(TAG, String.valueOf(tr == null ? null : tr.getMessage()), tr);
    }
}
