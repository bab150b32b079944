/*
 * Sets up process-wide services once at start and exposes them through static getters: the
 * application instance, a main-thread Handler, the Volley request queue and the bound
 * VideoService. onCreate fills some statics before the superclass start-up and the rest after it,
 * so only the application, handler and debug flag exist while MyApplication's start-up runs. The
 * activity-type and default-page lists live on the instance and are replaced whole through their
 * setters.
 */
package com.rendavo.app.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendavo.MyApplication;
import com.rendavo.app.bean.aty.DefaultPagesInfo;
import com.rendavo.app.bean.aty.SeminarTypeInfo;
import com.rendavo.app.service.VideoBinder;
import com.rendavo.app.service.VideoService;

import java.util.ArrayList;
import java.util.List;

/**
 * The one Application of both programs: MyApplication's start-up (GrowingIO, MobSDK push) runs
 * first, then the native app's: Volley queue, image loader, IM client and the bound VideoService.
 * UMeng push is enabled by ui.activity.MainActivity.
 */
public class BaseApplication extends MyApplication {
    /**
     * True when the installed build is marked debuggable in its manifest; read from the
     * application flags in onCreate.
     */
    public static boolean debug;

    private static BaseApplication mApplication;
    private static Handler mMainThreadHandler;
    private static RequestQueue mHttpQueue;

    private VideoService mService;
    // 活动类型 (tabs) and the default page of each user group, filled by SplashActivity
    private List<SeminarTypeInfo> seminarTypeInfoList = new ArrayList<SeminarTypeInfo>();
    private List<DefaultPagesInfo> defaultPagesInfos = new ArrayList<DefaultPagesInfo>();

    /**
     * Binding is asynchronous, so mService stays null until onServiceConnected runs and goes back
     * to null if the service disconnects.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // a host that binds no real service (the Robolectric host) hands in no binder
            mService = service instanceof VideoBinder ? ((VideoBinder) service).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    public void onCreate() {
        mApplication = this;
        // Created here on the main thread, so it posts to the main looper.
        mMainThreadHandler = new Handler();
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Runs after the statics above are set and before the queue and image loader exist, so the
        // superclass start-up cannot use getHttpQueue or the image loader.
        super.onCreate();
        mHttpQueue = Volley.newRequestQueue(this, new HurlStack());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        bindService(new Intent(this, VideoService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public static BaseApplication getApplication() {
        return mApplication;
    }

    public static RequestQueue getHttpQueue() {
        return mHttpQueue;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    /**
     * Returns null before the bind completes or after a disconnect, so callers need to check it.
     */
    public VideoService getmService() {
        return mService;
    }

    public List<SeminarTypeInfo> getSeminarTypeInfoList() {
        return seminarTypeInfoList;
    }

    public void setSeminarTypeInfoList(List<SeminarTypeInfo> seminarTypeInfoList) {
        this.seminarTypeInfoList = seminarTypeInfoList;
    }

    public List<DefaultPagesInfo> getDefaultPagesInfos() {
        return defaultPagesInfos;
    }

    public void setDefaultPagesInfos(List<DefaultPagesInfo> defaultPagesInfos) {
        this.defaultPagesInfos = defaultPagesInfos;
    }
}
