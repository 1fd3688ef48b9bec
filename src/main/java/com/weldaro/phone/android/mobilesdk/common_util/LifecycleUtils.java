/*
 * Reports whether an Activity or Context can still be used, by checking for null and calling
 * Activity.isFinishing.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.app.Activity;
import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * LifecycleUtils provides activity lifecycle related utility methods
 */

public class LifecycleUtils {
    public static boolean isContextActive(Context ctx) {
        MethodBeat.i(43134);
        if (ctx == null) {
            MethodBeat.o(43134);
            return false;
        }
        // Any Context that is not an Activity, such as an application context, counts as inactive
        // here.
        boolean isActive = ctx instanceof Activity && !((Activity) ctx).isFinishing();
        MethodBeat.o(43134);
        return isActive;
    }

    public static boolean isAlive(Activity activity) {
        MethodBeat.i(43135);
        boolean result = activity != null && !activity.isFinishing();
        MethodBeat.o(43135);
        return result;
    }
}
