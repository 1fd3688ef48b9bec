/*
 * Adds one dialog to the dui library's permission checker. The dialog explains why a permission is
 * needed, and its positive button sends the user to the app's settings through the inherited
 * openPermissionSettings.
 */
package com.selraro.merchant.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The app's permission checks: those of the dui library, plus the dialog that tells why a
 * permission is needed and leads to the app's settings.
 */
public class PermissionCheckerUtil extends com.selraro.lib.dui.widget.util.PermissionCheckerUtil {

    public static void showPermissionDialog(final Activity activity, String message) {
        // A null or finishing activity gets no dialog, so nothing is shown over a screen that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限请求")
                .setMessage(message)
                .setNegativeButton("暂不", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionSettings(activity, 0);
                    }
                })
                .show();
    }
}
