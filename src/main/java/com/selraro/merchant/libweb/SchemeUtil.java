/*
 * Starts an intent from any context and uses the boolean to report whether an activity accepted
 * it.
 */
package com.selraro.merchant.libweb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens an intent for a web link or scheme in whatever app handles it; nothing happens when no
 * app does.
 */
public class SchemeUtil {

    public static boolean open(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // A non-activity context can start an activity only with this flag. The flag is added to
        // the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
