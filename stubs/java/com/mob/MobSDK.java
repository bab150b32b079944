// Stand-in for MobTech's com.mob.MobSDK (not served; ships only through Mob's Gradle plugin).
// Keeps the application context the other Mob stand-ins work with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
