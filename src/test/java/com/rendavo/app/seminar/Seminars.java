package com.rendavo.app.seminar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.rendavo.app.service.VideoService;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Ways into the seminar screens shared by this package's tests. */
final class Seminars {
    private Seminars() {
    }

    /** The app from its launcher screen to MainActivity's seminar tab (guide already seen). */
    static MainActivity fromStart(NativeHost host) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
        // the IM sign-in the SDK keeps from the user's last login
        EMClient.getInstance().login("u1", "hx123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        bindVideoService();
        SplashActivity splash = host.start(SplashActivity.class);
        NativeHost.waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return host.next(splash, MainActivity.class);
    }

    private static ServiceController<VideoService> service;

    /** Stops the bound service's player and timers, as the system does when the process ends. */
    static void release() {
        if (service != null) service.destroy();
        service = null;
    }

    /** The seminar screen as a row tap opens it (IntentUtils.ToAtyDetail). */
    static AtyDetailActivity open(NativeHost host, Activity from, int seminarId) {
        IntentUtils.ToAtyDetail(seminarId);
        NativeHost.waitFor("the seminar screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return host.next(from, AtyDetailActivity.class);
    }

    /** What a device does for BaseApplication's bindService: the VideoService's binder reaches its connection. */
    static VideoService bindVideoService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(VideoService.class).create();
        VideoService service = Seminars.service.get();
        IBinder binder = service.onBind(new Intent(app, VideoService.class));
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, VideoService.class), binder);
        }
        return service;
    }

    /** The shown list under a view (the current page's). */
    static ListView list(View view) {
        ListView found = find(view);
        assertNotNull("no list shown", found);
        return found;
    }

    /** The texts of the shown list, none while no list is shown. */
    static java.util.List<String> listTexts(View view) {
        ListView found = find(view);
        return found == null ? new java.util.ArrayList<String>() : NativeHost.texts(found);
    }

    private static ListView find(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return null;
        if (view instanceof ListView && view.getWidth() > 0 && onCurrentPage(view)) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView l = find(group.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Whether each pager above the view shows the page that holds it (pagers scroll only when drawn). */
    static boolean onCurrentPage(View view) {
        View child = view;
        for (android.view.ViewParent p = view.getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (p instanceof ViewPager) {
                ViewPager pager = (ViewPager) p;
                if (child.getLeft() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) return false;
            }
        }
        return true;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the visible view that shows this text. */
    static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = withText(group.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
