/*
 * Preference key names for host addresses and the signed-in user's account data, read through
 * SpUtil from the store written by Flutter's shared_preferences plugin.
 */
package com.aliyun.vodplayerview.utils;

public class Constants {

    /**
     * Each key carries the "flutter." prefix that the plugin adds to the keys it stores, so the
     * prefix must stay for values saved on the Flutter side to be found.
     */
    public static String KEY_APIHOST = "flutter.key_apihost";
    public static String KEY_MOOREREN_HOST = "flutter.key_mooreren_host";
    public static String KEY_USER_ID = "flutter.key_user_id";
    public static String KEY_USER_ID_HASH = "flutter.key_user_id_hash";
    public static String KEY_USER_JWT = "flutter.key_user_jwt";
    public static String KEY_USER_NAME = "flutter.key_user_name";
    public static String KEY_USER_NICKNAME = "flutter.key_user_nickname";
    public static String KEY_USER_REGISTER_PHONE = "flutter.key_user_register_phone";
    public static String KEY_USER_HX_UN = "flutter.key_user_hx_un";
    public static String KEY_USER_HX_PW = "flutter.key_user_hx_pw";
    public static String KEY_USER_HX_ID = "flutter.key_user_hx_id";
    public static String KEY_USER_HAS_COMP_BASICINFO = "flutter.key_user_has_comp_basicinfo";
    public static String KEY_USER_HAS_LOGIN = "flutter.key_user_has_login";
}
