// Stand-in for GrowingIO's com.growingio.android.sdk.collection.GrowingIO (not served). With no
// analytics server, page variables are accepted and not sent anywhere.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static GrowingIO instance;
    private final Configuration configuration;

    private GrowingIO(Configuration configuration) {
        this.configuration = configuration;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        if (instance == null) {
            instance = new GrowingIO(configuration);
        }
        return instance;
    }

    public static GrowingIO getInstance() {
        if (instance == null) {
            instance = new GrowingIO(new Configuration());
        }
        return instance;
    }

    public GrowingIO setPageGroup(Object page, String group) {
        return this;
    }

    public GrowingIO setPS1(Object page, String value) {
        return this;
    }

    public GrowingIO setPS2(Object page, String value) {
        return this;
    }

    public GrowingIO setPS3(Object page, String value) {
        return this;
    }

    public GrowingIO setPS4(Object page, String value) {
        return this;
    }
}
