/*
 * Sends app log messages to the platform log under one tag, and only while enabled is true.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.util.Log;

import com.tencent.matrix.trace.core.MethodBeat;

public class LogOut {

    /**
     * Starts false, so nothing is logged until some code sets it.
     */
    public static boolean enabled;
    public static String TAG = "MerchantApp";

    public static void printLog(String msg) {
        MethodBeat.i(6056);
        if (enabled) {
            Log.e(TAG, msg);
        }
        MethodBeat.o(6056);
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
