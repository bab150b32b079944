/*
 * Persists ints, floats, booleans and strings in a private SharedPreferences file named after the
 * package. Every key is passed through CryptUtil.outputEncrypt with KEY_VALUE before use, and
 * string values are encrypted on write and decrypted on read. The getters therefore find data only
 * when outputEncrypt yields the same text for the same key each time. Each write commits
 * synchronously, and its result is ignored.
 */
package com.rendavo.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreference {
    // key used to encrypt preference keys and string values
    private static final String KEY_VALUE = "PLACEHOLDER_CRYPT_KEY_24";

    private static Context getContext() {
        return UIUtils.getContext();
    }

    private static String getNameSpace() {
        return UIUtils.getContext().getPackageName();
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        // Reading a key that was stored under a different type throws ClassCastException from
        // SharedPreferences.
        int value = sp.getInt(skey, defaultValue);
        return value;
    }
    /**
     * When the key is absent, SharedPreferences returns the defaultValue object itself, and the
     * identity check passes it back without decrypting. Any stored string is a different object
     * and is decrypted, even if its text equals the default.
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        String value = sp.getString(skey, defaultValue);
        String outvalue;
        if(value==defaultValue) {
            outvalue=defaultValue;
        }else {
            outvalue=CryptUtil.inputDecrypt(value, KEY_VALUE);
        }
        return outvalue;
    }
    public static boolean getBoolean(String key, boolean defValue){
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        boolean value = sp.getBoolean(skey, defValue);
        return value;
    }

    public static void setInt(String key, int value) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        editor.putInt(skey, value);
        // commit() writes to disk on the calling thread before returning.
        editor.commit();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        editor.putFloat(skey, value);
        editor.commit();
    }
    public static float getFloat(String key, float defVal) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
         float value = sp.getFloat(skey, defVal);
        return value;
    }
    public static void setBoolean(String key, boolean value) {
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        editor.putBoolean(skey, value);
        editor.commit();
    }
    /**
     * value must be non-null, since its bytes are taken for encryption.
     */
    public static void setString(String key, String value){
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        String svalue= CryptUtil.outputEncrypt(value.getBytes(), KEY_VALUE);
        editor.putString(skey, svalue);
        editor.commit();
    }
    /**
     * Removes the entry under the encrypted key whatever its type, not only strings.
     */
    public static void clearString(String key){
        SharedPreferences sp = getContext().getSharedPreferences(getNameSpace(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String skey=CryptUtil.outputEncrypt(key.getBytes(), KEY_VALUE);
        editor.remove(skey);
        editor.commit();
    }
}
