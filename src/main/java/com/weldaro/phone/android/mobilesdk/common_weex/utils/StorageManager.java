/*
 * Stores strings in one private SharedPreferences file, where each value's key joins a tag and a
 * key with '|'.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The data that Weex and H5 pages cache on the device, under a tag and a key.
 */
public class StorageManager {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Must run before putValue or getValue, which otherwise hit a null preferences field.
        preferences = context.getApplicationContext().getSharedPreferences("weex_cache", Context.MODE_PRIVATE);
    }

    public static void putValue(String tag, String key, String value) {
        // Tag "a" and key "b" are stored as "a|b". apply writes to disk asynchronously.
        preferences.edit().putString(tag + "|" + key, value).apply();
    }

    public static String getValue(String tag, String key, String defaultValue) {
        return preferences.getString(tag + "|" + key, defaultValue);
    }
}
