/*
 * Static checks on form input. Each one trims before matching and returns false for null, so
 * surrounding spaces are accepted. isEmpty also treats whitespace-only text as empty, unlike
 * StringUtils.isEmpty.
 */
package com.rendavo.app.util;

import java.util.regex.Pattern;

/**
 * Input checks of the login and bind forms.
 */
public class MooreValidator {
    // mainland mobile numbers: 11 digits starting with 1
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * One or more digits with no sign or decimal point, so "-1" and "1.5" fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    public static boolean isNumber(String value) {
        return value != null && NUMBER.matcher(value.trim()).matches();
    }
}
