/*
 * Reads and writes values in the FlutterSharedPreferences file, where Flutter's shared_preferences
 * plugin keeps its data, so native code and Dart see the same values.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.vodplayerview.activity.BaseActivity;

public class SpUtil {
    private static String SHARED_PREFERENCES_NAME = "FlutterSharedPreferences";
    private static SharedPreferences preferences;
    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static boolean getBoolean(String key, Boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Looks up the preferences file through the current BaseActivity on every call.
     */
    private static  SharedPreferences getPreferences() {
        return BaseActivity.getBaseActivity().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
