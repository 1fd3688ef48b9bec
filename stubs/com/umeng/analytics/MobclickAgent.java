/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), a remote analytics service that can't be
 * reached here (and whose served 9.x fails to load on this JVM). It records the events and page visits on the
 * device log (tag "MobclickAgent") instead of sending them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        Log.i(TAG, "event " + eventId + " " + attributes + " value " + value);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** Asks for the online parameters; with no service to ask, there are none. */
    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "online config: no service, none fetched");
    }
}
