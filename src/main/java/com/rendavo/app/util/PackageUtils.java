/*
 * Asks the PackageManager for this app's own PackageInfo on each call, with no caching. When the
 * lookup throws, it logs the error and falls back to 0 for the version code and "" for the version
 * name.
 */
package com.rendavo.app.util;

import android.content.pm.PackageInfo;

/**
 * The installed app's version, compared with the server's in the update checks.
 */
public class PackageUtils {

    private static PackageInfo getPackageInfo() {
        try {
            // Flag 0 asks only for the basic fields, which include versionCode and versionName.
            return UIUtils.getContext().getPackageManager()
                    .getPackageInfo(UIUtils.getContext().getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }
}
