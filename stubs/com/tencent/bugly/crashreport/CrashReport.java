/*
 * Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport), a remote crash-report service
 * that can't be reached here. It keeps the reports on the device log (tag "CrashReport") instead of sending
 * them.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private static final String TAG = "CrashReport";

    private static String appId;
    private static String userId;

    private CrashReport() {
    }

    /**
     * The context is ignored and isDebug only marks the log line, and no crash handler is
     * installed, so uncaught crashes are not reported here, while Bugly installs one when it
     * starts.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i(TAG, "crash report started for app " + appId + (isDebug ? " (debug)" : ""));
    }

    /** The user the later reports are filed under. */
    public static void setUserId(Context context, String userId) {
        CrashReport.userId = userId;
        Log.i(TAG, "user " + userId);
    }

    /** Reports an exception that the app caught. */
    public static void postCatchedException(Throwable thrown) {
        Log.w(TAG, "caught exception (app " + appId + ", user " + userId + ")", thrown);
    }
}
