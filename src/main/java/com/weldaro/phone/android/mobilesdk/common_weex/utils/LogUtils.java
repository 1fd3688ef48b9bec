/*
 * Writes errors to the log under one tag.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.utils;

import android.util.Log;

/**
 * The Weex library's log.
 */
public class LogUtils {
    private static final String TAG = "common_weex";

    public static void logException(Throwable e) {
        // String.valueOf turns a null message into "null", so Log.e always gets text.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
