/*
 * Routes a page that cannot be shown as Weex to its native screen. Both public entry points build
 * one intent: the source intent's extras, then the query parameters of bundleUrl, then an optional
 * "h5" extra. The intent is started either normally or for a result, as the source intent asks.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.jump;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens the native screen that a Weex page stands for, when the page cannot be shown.
 */
public class WeexNavHelper {

    /**
     * Opens the screen pageName (a class name) with the extras of the page's intent and the
     * parameters of its url. Returns whether the page should finish now: not when the page was
     * opened for a result, which the native screen then hands back through it.
     */
    public static boolean openNative(Activity activity, String bundleUrl, String pageName, Intent source) {
        return open(activity, bundleUrl, null, pageName, source);
    }

    /**
     * As openNative, with h5Url for the screen to show as its page.
     */
    public static boolean openNativeWithH5(Activity activity, String bundleUrl, String h5Url, String pageName,
                                           Intent source) {
        return open(activity, bundleUrl, h5Url, pageName, source);
    }

    private static boolean open(Activity activity, String bundleUrl, String h5Url, String pageName,
                                Intent source) {
        if (TextUtils.isEmpty(pageName)) {
            // A page with no native screen is a caller error, so it throws instead of silently
            // doing nothing.
            throw new IllegalArgumentException("no native screen for " + bundleUrl);
        }
        Intent intent = new Intent();
        if (source != null && source.getExtras() != null) {
            // The copied extras come first, so a query parameter of bundleUrl with the same key
            // overwrites them.
            intent.putExtras(source.getExtras());
        }
        intent.setClassName(activity, pageName);
        WeexNav.attachUrlParams(bundleUrl, intent);
        if (!TextUtils.isEmpty(h5Url)) {
            intent.putExtra("h5", h5Url);
        }
        // The source intent's "request_code" is reused (0 when it is absent), so the result
        // reaches this activity and can be passed back to its caller.
        if (source != null && source.getBooleanExtra("start_activity_for_result", false)) {
            activity.startActivityForResult(intent, source.getIntExtra("request_code", 0));
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
