package com.rendavo.app.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from assets/config.properties: url (API base, ends with "/") and wxurl. Read from the
 * application's assets, or from the class path resource assets/config.properties when there is
 * no application yet.
 */
public class PropertiesUtils {
    private static final String CONFIG = "config.properties";
    private static Properties properties;

    public static synchronized String getconfig(String key) {
        if (properties == null) {
            properties = load();
        }
        return properties.getProperty(key);
    }

    private static Properties load() {
        Properties props = new Properties();
        InputStream in = null;
        try {
            if (UIUtils.getContext() != null) {
                in = UIUtils.getContext().getAssets().open(CONFIG);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        try {
            if (in == null) {
                in = PropertiesUtils.class.getClassLoader().getResourceAsStream("assets/" + CONFIG);
            }
            if (in != null) {
                props.load(in);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
        }
        return props;
    }
}
