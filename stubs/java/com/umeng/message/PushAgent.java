// Stand-in for UMeng push's com.umeng.message.PushAgent (old 2.x API; not served). There is no
// push server: enable() registers this device once with a generated token that UmengRegistrar
// then reports.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    static final String PREFS = "umeng_push";
    static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;
    private final Context context;
    private boolean debugMode;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_TOKEN)) {
            sp.edit().putString(KEY_TOKEN, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debugMode) {
            Log.d("PushAgent", "enabled, device_token=" + sp.getString(KEY_TOKEN, ""));
        }
    }
}
