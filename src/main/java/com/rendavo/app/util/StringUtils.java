package com.rendavo.app.util;

public class StringUtils {
    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
