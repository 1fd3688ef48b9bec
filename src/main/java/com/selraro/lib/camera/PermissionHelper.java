/*
 * Reports whether the camera may be used. On API 23 (M) and up it checks the CAMERA runtime
 * permission through the support PermissionChecker.
 */
package com.selraro.lib.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

public class PermissionHelper {
    public static boolean hasCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            //低版本不弹出授权窗口的，默认是有权限使用的，故默认返回true
            return true;
        }
    }
}
