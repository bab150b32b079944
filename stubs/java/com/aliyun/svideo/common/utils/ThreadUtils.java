// Stand-in for Aliyun AlivcCommon's com.aliyun.svideo.common.utils.ThreadUtils (not in any
// registry): runs a task on the main thread, at once when already there.
package com.aliyun.svideo.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
