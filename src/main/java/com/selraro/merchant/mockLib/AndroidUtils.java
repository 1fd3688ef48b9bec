/*
 * Static helpers that report build properties of the device and metadata of an installed package,
 * defaulting to the caller's own package. The package lookups catch failures and return an empty
 * string or null instead of throwing, so callers must check for those values. The one-argument
 * overloads pass a null package name, which the two-argument versions replace with
 * context.getPackageName().
 */
package com.selraro.merchant.mockLib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.matrix.trace.core.MethodBeat;

public class AndroidUtils {

    private static final int kSystemRootStateDisable = 0;
    private static final int kSystemRootStateEnable = 1;
    private static final int kSystemRootStateUnknow = -1;
    private static int systemRootState = kSystemRootStateUnknow;

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取app的名字
     */
    public static String getAppName(Context context) {
        MethodBeat.i(568);
        String name = getAppName(context, null);
        MethodBeat.o(568);
        return name;
    }

    /**
     * 获取app的名字
     */
    public static String getAppName(Context context, String packageName) {
        MethodBeat.i(569);
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String appName = "";

        try {
            // labelRes is resolved through this context's resources. An app whose label is a
            // literal string has labelRes 0, so getString throws and the result stays empty.
            appName = context.getString(context.getPackageManager()
                    .getPackageInfo(packageName, 0).applicationInfo.labelRes);

        } catch (Exception e) {
        }

        MethodBeat.o(569);
        return appName;
    }

    /**
     * 获取app的versionCode
     */
    public static String getAppVersionCode(Context context) {
        MethodBeat.i(570);
        String code = getAppVersionCode(context, null);
        MethodBeat.o(570);
        return code;
    }

    /**
     * 获取app的versionCode
     */
    public static String getAppVersionCode(Context context, String packageName) {
        MethodBeat.i(571);
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String versionCode = "";

        try {
            // versionCode is an int rendered in decimal, e.g. 42 becomes "42"; an unknown package
            // gives "".
            versionCode = Integer.toString(context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode);

        } catch (Exception e) {
        }

        MethodBeat.o(571);
        return versionCode;
    }

    /**
     * 获取app的versionName
     */
    public static String getAppVersionNumber(Context context) {
        MethodBeat.i(572);
        String versionNumber = getAppVersionNumber(context, null);
        MethodBeat.o(572);
        return versionNumber;
    }

    /**
     * 获取app的versionName
     */
    public static String getAppVersionNumber(Context context, String packageName) {
        MethodBeat.i(573);
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String versionNumber = "";

        try {
            // versionName is null when the manifest sets none, and then null is returned rather
            // than "".
            versionNumber = context.getPackageManager().getPackageInfo(packageName, 0).versionName;

        } catch (Exception e) {
        }

        MethodBeat.o(573);
        return versionNumber;
    }

    public static String getBuildID() {
        return android.os.Build.ID;
    }

    public static String getDevice() {
        MethodBeat.i(574);
        String device = android.os.Build.DEVICE;

        // Spaces become underscores, so "Pixel 5" becomes "Pixel_5".
        device = device.replace(" ", "_");
        MethodBeat.o(574);
        return device;
    }

    public static String getDeviceModel() {
        MethodBeat.i(575);
        String model = android.os.Build.MODEL;
        // Applies the same space-to-underscore rewrite as getDevice.
        model = model.replace(" ", "_");
        MethodBeat.o(575);
        return model;
    }


    public static String getDisplayInfo() {
        MethodBeat.i(576);
        String displayid = android.os.Build.DISPLAY;
        // Applies the same space-to-underscore rewrite as getDevice.
        displayid = displayid.replace(" ", "_");
        MethodBeat.o(576);
        return displayid;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static PackageInfo getPackageInfo(Context context) {
        MethodBeat.i(577);
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Returns null, after printing the stack trace, if the app's own package cannot be
            // found.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        MethodBeat.o(577);
        return info;
    }

    public static int getSdkVersion() {
        MethodBeat.i(578);
        int sdkVession;

        // Fallback returned when the SDK_INT field cannot be read.
        int currentApiVersion = 3;
        try {
            // Reads Build.VERSION.SDK_INT by reflection, so a missing field is caught instead of
            // failing.
            currentApiVersion = android.os.Build.VERSION.class.getField("SDK_INT").getInt(null);
        } catch (Exception e) {
        }

        sdkVession = currentApiVersion;
        MethodBeat.o(578);
        return sdkVession;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    public static boolean isEmulator() {
        MethodBeat.i(579);
        boolean ret = false;

        // Exact, case-sensitive match against these two model names only; any other emulator image
        // reports false.
        ret = android.os.Build.MODEL.equals("sdk")
                || android.os.Build.MODEL.equals("google_sdk");

        MethodBeat.o(579);
        return ret;
    }

    public static boolean isXiaoMi() {
        MethodBeat.i(580);
        boolean ret = false;

        // The manufacturer comparison ignores case, so "Xiaomi" and "XIAOMI" both match; a null
        // manufacturer yields false.
        ret = "xiaomi".equalsIgnoreCase(AndroidUtils.getManufacturer());
        MethodBeat.o(580);
        return ret;
    }
}
