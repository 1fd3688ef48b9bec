/*
 * Holds a process-wide permission type value and checks whether the app may draw overlays.
 * checkOverlayPermission picks its method by SDK level. API 19 to 22 use reflection on
 * AppOpsManager.checkOp, API 23 and up use reflection on Settings.canDrawOverlays, and lower
 * levels simply answer true.
 */
package com.selraro.merchant.manager;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.selraro.merchant.dialog.PermissionDialog;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Method;

public class PermissionManager {
    /**
     * Static and unsynchronized, so one value is shared by all callers in the process until
     * setType changes it.
     */
    private static int type = 0;

    public static void setType(int perType){
        type = perType;
    }

    public static int getType(){
        return type;
    }

    public static void openPermissionDialog(Context context){
        MethodBeat.i(5641);
        Intent intent= new Intent(context, PermissionDialog.class);
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialog
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        MethodBeat.o(5641);
    }

    /**
     * op is the AppOps operation code and is used on API 19 to 22 only; from 23 it is ignored. Any
     * reflection failure answers true, so an error never reports the permission as missing.
     */
    public static boolean checkOverlayPermission(Context context, int op) {
        MethodBeat.i(5642);
        int version = Build.VERSION.SDK_INT;
        if (version >= 19 && version < 23) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = Class.forName(manager.getClass().getName());
                Method m = clazz.getDeclaredMethod(
                        "checkOp", int.class, int.class, String.class);
                int mode = (Integer) m.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                boolean modeVar = mode == AppOpsManager.MODE_ALLOWED;
                MethodBeat.o(5642);
                return modeVar;
            } catch (Exception e) {
                MethodBeat.o(5642);
                return true;
            }
        } else if (version >= 23) {
            // Stays true if the reflective call throws.
            Boolean result = true;
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean)method.invoke(null, context);
            } catch (Exception e) {
            }
            boolean resultVar = result;
            MethodBeat.o(5642);
            return resultVar;
        } else {
            MethodBeat.o(5642);
            return true;
        }
    }
}
