package com.rendavo.app.util;

import android.provider.Settings;

/**
 * This device's id, sent with the push token.
 */
public class Device {
    public String deviceId;

    public Device init() {
        deviceId = Settings.Secure.getString(UIUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return this;
    }
}
