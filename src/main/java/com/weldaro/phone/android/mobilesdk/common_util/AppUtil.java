/*
 * Asks the Android system about this app's processes, tasks and services, and reads the installed
 * package's jar manifest. Each check goes through ActivityManager from the passed Context and
 * turns absent or empty results into false, an empty string or null. isAppOnTop builds on
 * getTopActivityName and isLoadDexProcess builds on getProcessName, so both inherit those
 * fallbacks.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * <h1>AppUtil class</h1>
 */

public class AppUtil {

    /**
     * Check if the object service is running
     * @return true if it is running, otherwise return false.
     */
    public static boolean isServiceRunning(final Context context, final String serviceclsname) {
        MethodBeat.i(42865);
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 200 running services are scanned; a matching class name counts only when its pid
        // is non-zero, meaning the service has a live process.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(200);
        if (services != null && services.size() > 0) {
            for (final ActivityManager.RunningServiceInfo info : services) {
                if (TextUtils.equals(serviceclsname, info.service.getClassName()) && info.pid != 0) {
                    MethodBeat.o(42865);
                    return true;
                }
            }
            MethodBeat.o(42865);
            return false;
        }
        MethodBeat.o(42865);
        return false;
    }

    /**
     * check if the application is in top activity
     * @return true if it's on top activity, otherwise return false.
     */
    public static boolean isAppOnTop(final Context context) {
        MethodBeat.i(42866);
        final String name = getTopActivityName(context);
        // A substring match: any top activity class whose name contains the package name counts,
        // and the empty result from getTopActivityName gives false.
        if (!TextUtils.isEmpty(name) && name.contains(context.getPackageName())) {
            MethodBeat.o(42866);
            return true;
        }
        MethodBeat.o(42866);
        return false;
    }

    /**
     * 获取顶部activity name
     */
    public static String getTopActivityName(final Context context) {
        MethodBeat.i(42867);
        String name = "";
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task, the most recent one, is read; with no tasks the empty string is
        // returned rather than null.
        final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(200);
        if (tasks != null && tasks.size() > 0) {
            name = tasks.get(0).topActivity.getClassName();
            name = (TextUtils.isEmpty(name)) ? "" : name;
        }
        MethodBeat.o(42867);
        return name;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(final Context context) {
        MethodBeat.i(42871);
        try {
            final int pid = android.os.Process.myPid();

            final ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process by matching its pid; if the list is null the resulting exception
            // is caught, and null is returned just as when no entry matches.
            for (final ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    String processName = process.processName;
                    MethodBeat.o(42871);
                    return processName;
                }
            }
        } catch (final Exception ignored) {
        }
        MethodBeat.o(42871);
        return null;
    }

    /**
     * return app's manifest attribute value
     */
    public static String getManifestAttribute(final Context context, final String entry, final String attribute) {
        MethodBeat.i(42872);
        String value = null;
        try {
            // Opens the installed APK as a jar and looks the entry up among the manifest's named
            // sections, not its main attributes; a missing manifest, section or attribute, or any
            // read error, gives null.
            final JarFile jar = new JarFile(context.getApplicationInfo().sourceDir);
            final Manifest manifest = jar.getManifest();
            final Attributes attrs = manifest.getEntries().get(entry);
            if (attrs != null) {
                value = attrs.getValue(attribute);
            }
            jar.close();
        } catch (final Exception ignored) {
        }
        MethodBeat.o(42872);
        return value;
    }

    /**
     * 是否dex预加载进程
     */
    public static boolean isLoadDexProcess(final Context context) {
        MethodBeat.i(42874);
        final String processName = getProcessName(context);
        // True only when the current process name contains ":loaddex"; a null name from
        // getProcessName gives false.
        if (!TextUtils.isEmpty(processName) && processName.contains(":loaddex")) {
            MethodBeat.o(42874);
            return true;
        }
        MethodBeat.o(42874);
        return false;
    }

}
