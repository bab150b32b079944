/*
 * Sets up the GrowingIO analytics SDK with a fixed channel label, then starts MobSDK, in that
 * order, when the application process is created.
 */
package com.rendavo;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mob.MobSDK;

import io.flutter.app.FlutterApplication;

public class MyApplication extends FlutterApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initGIO();
        MobSDK.init(this);
    }

    private void initGIO(){
        GrowingIO.startWithConfiguration(this, new Configuration()
                .setChannel("Flutter应用商店")
        );
    }
}
