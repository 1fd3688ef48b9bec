/*
 * Checks two device settings through PhoneUtils. When one is off, it opens AppDialog as a new task
 * with a message string and a dialog type. monitorLocationServices runs the checks in turn. If the
 * first prompt is shown, it polls every 3 seconds until that setting is on, then runs the other
 * check once. isWifiConnected separately reports whether the active network is a Wi-Fi network.
 */
package com.selraro.merchant.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.selraro.merchant.R;
import com.selraro.merchant.dialog.AppDialog;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class WifiAndGpsOperation {
    public static void monitorLocationServices(final Context context) {
        MethodBeat.i(5533);
        // Handler on the main looper, so the delayed checks run on the UI thread whatever thread
        // the caller is on.
        final Handler handler = new Handler(context.getMainLooper());
        // ensureLocationEnabled tests PhoneUtils.isWifiEnabled and shows the type 3 prompt when it
        // is false.
        if (!ensureLocationEnabled(context)) {
            // Poll every 3 seconds until the first check passes, then run the second one
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(5611);
                    if (PhoneUtils.isWifiEnabled(context)) {
                        WifiAndGpsOperation.ensureWifiEnabled(context);
                        // The loop ends because this branch posts nothing further; removeCallbacks
                        // also clears any copy of this runnable still queued.
                        handler.removeCallbacks(this);
                    } else {
                        handler.postDelayed(this, 3000);
                    }
                    MethodBeat.o(5611);
                }
            }, 3000);
        } else if (!ensureWifiEnabled(context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(5643);
                    if (PhoneUtils.isGpsEnabled(context)) {
                        // Runs the first check again once the polled setting is on; its return
                        // value is ignored.
                        WifiAndGpsOperation.ensureLocationEnabled(context);
                        handler.removeCallbacks(this);
                    } else {
                        handler.postDelayed(this, 3000);
                    }
                    MethodBeat.o(5643);
                }
            }, 3000);
        }
        MethodBeat.o(5533);
    }

    /**
     * Returns false after opening the type 1 dialog with the start-GPS text when
     * PhoneUtils.isGpsEnabled is false. Otherwise it returns true and shows nothing.
     */
    private static boolean ensureWifiEnabled(Context context) {
        MethodBeat.i(5534);
        boolean enabled = true;
        if (!PhoneUtils.isGpsEnabled(context)) {
            enabled = false;
            Intent intent = new Intent(context, AppDialog.class);
            // Needed to start an activity from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("NOTIFY_CONTENT", context.getString(R.string.app_service_start_gps));
            intent.putExtra("APP_DIALOG_TYPE", 1);
            context.startActivity(intent);
        }
        MethodBeat.o(5534);
        return enabled;
    }

    /**
     * Returns false when PhoneUtils.isWifiEnabled is false, after trying to open the type 3 dialog
     * with the location text. If startActivity throws, the trace is printed and the method still
     * returns false.
     */
    public static boolean ensureLocationEnabled(Context context) {
        MethodBeat.i(5535);
        boolean enabled = true;
        if (!PhoneUtils.isWifiEnabled(context)) {
            enabled = false;
            Intent intent = new Intent(context, AppDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("NOTIFY_CONTENT", context.getResources().getString(R.string.app_service_start_location));
            intent.putExtra("APP_DIALOG_TYPE", 3);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(5535);
        return enabled;
    }

    public static boolean isWifiConnected(Context context) {
        MethodBeat.i(5536);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            MethodBeat.o(5536);
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI. No active network, or an active network of
        // another type such as mobile data, gives false.
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
            MethodBeat.o(5536);
            return false;
        }
        MethodBeat.o(5536);
        return true;
    }
}
