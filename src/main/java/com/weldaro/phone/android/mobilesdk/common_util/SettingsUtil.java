package com.weldaro.phone.android.mobilesdk.common_util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.weldaro.phone.android.mobilesdk.common_model.Constant;

/**
 * Reads the settings that the config provider (Constant.DWD_SETTING_URI) holds on the device.
 */
public class SettingsUtil {

    /**
     * The value of column for the setting name, or "" when the provider is absent or has no such row.
     */
    public static String getString(ContentResolver resolver, String name, String column) {
        String value = "";
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse(Constant.DWD_SETTING_URI + name), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && cursor.getString(index) != null) {
                    value = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
