/*
 * Resource, layout, density and threading helpers that use the current BaseActivity, returning 0,
 * null or an empty string when no activity is available.
 */
package com.aliyun.vodplayerview.utils;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.aliyun.vodplayerview.activity.BaseActivity;

public class UIUtils {
    public static int getColor(int colorId) {
        BaseActivity activity = BaseActivity.getBaseActivity();
        if (activity != null) {
            return activity.getResources().getColor(colorId);
        }
        return 0;
    }

    public static void runInMainThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the runnable runs on that thread, and
     * the calling thread must have a Looper.
     */
    public static void postDelayed(Runnable runnbale, long time) {
        new Handler().postDelayed(runnbale, time);
    }

    public static View inflate(int layoutId) {
        BaseActivity activity = BaseActivity.getBaseActivity();
        if (activity != null) {
            return LayoutInflater.from(activity).inflate(layoutId, null);
        }
        return null;
    }

    public static String getString(int id) {
        BaseActivity activity = BaseActivity.getBaseActivity();
        if (activity != null) {
            return activity.getResources().getString(id);
        }
        return "";
    }

    public static int dip2px(int dip) {
        BaseActivity activity = BaseActivity.getBaseActivity();
        if (activity != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
            // gives 27.5 + 0.5 = 28.
            int padding = (int) (dip * density + 0.5f);
            return padding;
        }
        return 0;
    }
}
