/*
 * Classifies the device's current connection into a short display label. getNetworkName asks
 * getNetworkTypeCode for a code. That method reads the active network from ConnectivityManager
 * and, for mobile data, the radio type from TelephonyManager. mapNetworkType then collapses the
 * result into one of -101 (Wi-Fi), -1 (none), 0 (unknown), or 1, 2 or 3 (2G, 3G, 4G). The static
 * block builds a two-decimal formatter and a reflective handle to
 * ConnectivityManager.getMobileDataEnabled once per class load.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class NetworkUtils {
    private static DecimalFormat decimalFormat;
    private static final String logTag = NetworkUtils.class.getSimpleName();
    /**
     * Stays null if the lookup in initMobileDataMethod throws; that failure is only logged.
     */
    private static Method mobileDataEnabledMethod;

    static {
        MethodBeat.i(47120);
        decimalFormat = new DecimalFormat("#.##");
        initMobileDataMethod();
        MethodBeat.o(47120);
    }

    public static String getNetworkName(Context context) {
        String strNetwork = "未知";
        MethodBeat.i(47117);
        int code = getNetworkTypeCode(context);
        // Codes come only from mapNetworkType, so every value reaching here has a case; for
        // example, an LTE connection yields 3 and the label "4G".
        switch (code) {
            case -101:
                strNetwork = "WIFI";
                break;
            case -1:
                strNetwork = "无";
                break;
            case 0:
                strNetwork = "未知";
                break;
            case 1:
                strNetwork = "2G";
                break;
            case 2:
                strNetwork = "3G";
                break;
            case 3:
                strNetwork = "4G";
                break;
        }
        MethodBeat.o(47117);
        return strNetwork;
    }

    private static int getNetworkTypeCode(Context context) {
        MethodBeat.i(47118);
        // 0 survives as the result when the active network is neither Wi-Fi nor mobile, such as
        // Ethernet, or when a lookup throws; mapNetworkType then keeps it as unknown.
        int networkType = 0;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                // A missing active network, or one that is not both available and connected,
                // counts as no network (-1).
                networkType = -1;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = -101;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Raw TelephonyManager radio code, for example 13 for LTE, which is bucketed
                // below.
                networkType = ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getNetworkType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkType = mapNetworkType(networkType);
        MethodBeat.o(47118);
        return networkType;
    }

    private static void initMobileDataMethod() {
        MethodBeat.i(47119);
        try {
            mobileDataEnabledMethod = ConnectivityManager.class.getMethod("getMobileDataEnabled", new Class[0]);
            mobileDataEnabledMethod.setAccessible(true);
        } catch (SecurityException e) {
            Log.w(logTag, e.toString());
        } catch (NoSuchMethodException e2) {
            Log.w(logTag, e2.toString());
        }
        MethodBeat.o(47119);
    }

    /**
     * Passes the two local sentinels through and groups TelephonyManager radio codes by
     * generation: 2G codes go to 1, the UMTS/EVDO/HSPA family to 2, and LTE (13) to 3. Any code
     * not listed, including 0 and newer radio types, becomes 0.
     */
    private static int mapNetworkType(int networkType) {
        switch (networkType) {
            case -101:
                return -101;
            case -1:
                return -1;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 1;
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 2;
            case 3:
                return 2;
            case 13:
                return 3;
            default:
                return 0;
        }
    }
}
