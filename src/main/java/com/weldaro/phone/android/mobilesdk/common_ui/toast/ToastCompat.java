/*
 * Chooses, once per process, between the window-based CustomToast and the platform SystemToast,
 * depending on whether the app may post notifications. It then delegates every IToast call to that
 * choice. The result is cached in a static field, so the first construction decides for all later
 * instances.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastCompat implements IToast {

    private IToast toast;
    /**
     * -1 means undecided, 0 means SystemToast and 1 means CustomToast.
     */
    private static int useCustomToast = -1;

    public ToastCompat(Context context) {
        this(context, "", -1);
    }

    ToastCompat(Context context, String text, int duration) {
        MethodBeat.i(53629);
        if (useCustomToast == -1) {
            // CustomToast is used only when notifications are reported as blocked.
            useCustomToast = areNotificationsEnabled(context) ? 0 : 1;
        }
        if (useCustomToast == 1) {
            toast = CustomToast.makeText(context, text, duration);
        } else {
            toast = SystemToast.makeText(context, text, duration);
        }
        MethodBeat.o(53629);
    }

    @Override
    public IToast setGravity(int gravity, int x, int y) {
        // Returns the inner toast, not this wrapper, so further chained calls bypass ToastCompat.
        MethodBeat.i(53631);
        IToast iToast = toast.setGravity(gravity, x, y);
        MethodBeat.o(53631);
        return iToast;
    }

    @Override
    public IToast setDuration(long duration) {
        MethodBeat.i(53632);
        IToast iToast = toast.setDuration(duration);
        MethodBeat.o(53632);
        return iToast;
    }

    @Override
    public IToast setView(View view) {
        MethodBeat.i(53633);
        IToast iToast = toast.setView(view);
        MethodBeat.o(53633);
        return iToast;
    }

    @Override
    public void show() {
        MethodBeat.i(53636);
        toast.show();
        MethodBeat.o(53636);
    }

    @Override
    public void cancel() {
        MethodBeat.i(53638);
        toast.cancel();
        MethodBeat.o(53638);
    }

    /**
     * Below API 18 it returns true without checking. Otherwise it reads OP_POST_NOTIFICATION by
     * reflection and asks checkOpNoThrow about this uid and package; only MODE_ALLOWED counts as
     * enabled. Any reflection failure is printed and reported as enabled, which selects
     * SystemToast.
     */
    public static boolean areNotificationsEnabled(Context context) {
        MethodBeat.i(53639);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            MethodBeat.o(53639);
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the Integer.class argument to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            boolean result = ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            MethodBeat.o(53639);
            return result;
        } catch (Exception e) {
            e.printStackTrace();

        }
        MethodBeat.o(53639);
        return true;
    }

}
