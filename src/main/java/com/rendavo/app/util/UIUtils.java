/*
 * Routes every context need through the BaseApplication instance and its main Handler. The thread
 * helpers run work directly when already on the main thread and post it otherwise. Navigation,
 * inflation and toasts prefer BaseActivity's foreground activity and fall back to the application
 * context. Login state is read from and cleared in AppPreference under string-resource keys.
 */
package com.rendavo.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.rendavo.app.R;
import com.rendavo.app.manager.BaseApplication;
import com.rendavo.app.ui.activity.BaseActivity;
import com.rendavo.app.ui.activity.usercenter.LoginActivity;

/**
 * Resources, main-thread posting, toasts, navigation and login state for the whole native app.
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    public static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * Compares loopers, so this is true only on the main thread.
     */
    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * On the main thread the work runs at once, before this returns. From any other thread it is
     * queued and runs later.
     */
    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /** Also takes colour ids. */
    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getDimens(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 + 0.5, giving 28 px. Going back,
     * 28 / 2.75 + 0.5 = 10.68, giving 10 dp.
     */
    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /** Inflates with the foreground activity (its theme) when there is one. */
    public static View inflate(int resId) {
        // The activity context gives the view its theme. No parent is passed, so the root's layout
        // params from the XML are dropped.
        Context context = BaseActivity.getForegroundActivity();
        if (context == null) {
            context = getContext();
        }
        return View.inflate(context, resId, null);
    }

    /** Safe from any thread. */
    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(str);
            }
        });
    }

    public static void showToastSafe(int resId) {
        showToastSafe(getString(resId));
    }

    private static void showToast(String str) {
        BaseActivity frontActivity = BaseActivity.getForegroundActivity();
        Context context = frontActivity != null ? frontActivity : getContext();
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /** Starts from the foreground activity, or as a new task when there is none. */
    public static void startActivity(Intent intent) {
        BaseActivity activity = BaseActivity.getForegroundActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // The application context is not an activity, and Android refuses to start an activity
            // from it without FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /** Logged in when the user id stored at login is there. */
    public static boolean hasLogin() {
        // Only the user id is checked; the stored jwt plays no part.
        return !StringUtils.isEmpty(AppPreference.getString(getString(R.string.apf_user_id), ""));
    }

    /** Forgets the login: the prefs ImplUserService.LogIn and the login screens store. */
    public static void logOut() {
        // Each login pref is named by its resource id; a new login pref must be listed here to be
        // forgotten at logout.
        int[] keys = {R.string.apf_user_id, R.string.apf_jwt, R.string.apf_user_completebasicinfo,
                R.string.apf_user_soure, R.string.apf_user_group_type, R.string.apf_user_name,
                R.string.apf_user_pass, R.string.apf_user_nickname};
        for (int key : keys) {
            AppPreference.clearString(getString(key));
        }
    }

    /** Opens the login screen. */
    public static void tendToLogin() {
        // Goes through startActivity, so it also works when no activity is in the foreground.
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
