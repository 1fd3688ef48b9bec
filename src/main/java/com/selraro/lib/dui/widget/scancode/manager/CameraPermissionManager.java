/*
 * requestPermission checks the camera permission first. When it is missing, it asks through
 * DPermissionsManager on a FragmentActivity, or through ActivityCompat otherwise, and runs the
 * callback only from the first of these paths.
 */
package com.selraro.lib.dui.widget.scancode.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.selraro.lib.dpermissions.DPermissionsManager;
import com.selraro.lib.dpermissions.Permission;
import com.selraro.lib.dui.widget.util.PermissionCheckerUtil;

import io.reactivex.functions.Consumer;

/**
 * Asks for the camera permission before a scan and runs the callback once it is granted.
 */
public class CameraPermissionManager {
    private static final int REQUEST_CODE_CAMERA = 0x5343;

    private final Activity activity;

    public CameraPermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs callback at once when the camera may be used; otherwise asks the user, and runs it only
     * if the user grants the permission.
     */
    @SuppressLint("CheckResult")
    public void requestPermission(final GrantedCallback callback) {
        if (PermissionCheckerUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            // The callback runs synchronously on the caller's thread when the permission is
            // already held.
            callback.onGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // Without a FragmentActivity there is no place to receive the answer: the user is asked
            // and scans on the next try.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA);
            // The answer goes to the activity's own onRequestPermissionsResult with
            // REQUEST_CODE_CAMERA; the callback is not run from here.
            return;
        }
        new DPermissionsManager((FragmentActivity) activity).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // The subscription is not kept; the consumer runs once for the single
                        // permission asked, and on denial it does not run the callback and only
                        // shows a long toast.
                        if (permission.granted) {
                            callback.onGranted();
                        } else {
                            Toast.makeText(activity, "请在设置中允许使用相机后再扫码", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    public interface GrantedCallback {
        void onGranted();
    }
}
