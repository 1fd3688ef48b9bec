/*
 * Two static helpers: a permission check that treats devices before Android M as granted, and a
 * launcher for the app's settings page.
 */
package com.selraro.lib.dui.widget.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

/**
 * Checks a runtime permission and opens the app's permission settings.
 */
public class PermissionCheckerUtil {

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install, so there is nothing to check at run
        // time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the app's details page in the system settings, where its permissions are switched on.
     */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The request code comes back in the activity's onActivityResult, where the permission can
        // be checked again.
        activity.startActivityForResult(intent, requestCode);
    }
}
