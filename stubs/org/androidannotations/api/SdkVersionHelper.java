/*
 * Stand-in for androidannotations-api 3.3.x's SdkVersionHelper. No served androidannotations-api fits the
 * generated X_ classes in the tree (4.x lacks this class; 3.3.2's HasViews clashes with the generic
 * findViewById of the current Activity), so the API they use is written here.
 */
package org.androidannotations.api;

import android.os.Build;

public final class SdkVersionHelper {

    private SdkVersionHelper() {
    }

    /** The SDK level of the device the app runs on. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
