package com.rendavo.app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's working directories, each returned with a trailing separator.
 */
public class FileUtils {
    public static final String CACHE_DIR = "cache";
    public static final String ICON_DIR = "icon";

    /** Response cache of the protocols. */
    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /** Avatar pictures taken or cropped before upload. */
    public static String getIconDir() {
        return getDir(ICON_DIR);
    }

    public static String getDir(String name) {
        Context context = UIUtils.getContext();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
