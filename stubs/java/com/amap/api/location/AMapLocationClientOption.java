// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (location SDK; not served).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // Unread here; AMap's mode picks GPS or network.
        locationMode = mode;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
