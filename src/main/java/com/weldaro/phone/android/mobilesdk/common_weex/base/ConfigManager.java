/*
 * Static helpers over ShareStoreHelper that store two things: a flag for whether Weex is on, and a
 * configuration string kept separately for each app version.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.base;

import android.content.Context;

import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Weex的配置管理类
 *
 */
public class ConfigManager {

    public static boolean enabled = false;

    public static boolean isWeexEnabled(Context context) {
        MethodBeat.i(28410);
        // Returns true when no value has been stored yet.
        boolean isEnabled = ShareStoreHelper.getBooleanOrDefault(context,"weex_enable",true);
        MethodBeat.o(28410);
        return isEnabled;
    }

    public static boolean setWeexEnabled(Context context, boolean enable) {
        MethodBeat.i(28411);
        // Returns whatever success flag ShareStoreHelper.putBoolean reports.
        boolean setEnable = ShareStoreHelper.putBoolean(context, "weex_enable", enable);
        MethodBeat.o(28411);
        return setEnable;
    }

    public static String getConfig(Context context) {
        MethodBeat.i(28412);
        // The key ends with the app version name. For example, version "3.2.0" reads
        // "weex_config3.2.0", so after an app update the config saved under the old version is not
        // read.
        String config = ShareStoreHelper.getString(context,"weex_config" + PhoneUtils.getAppVersionName(context));
        MethodBeat.o(28412);
        return config;
    }

    public static void setConfig(Context context, String config) {
        MethodBeat.i(28413);
        // Written under the same version-suffixed key that getConfig reads.
        ShareStoreHelper.putString(context,"weex_config" + PhoneUtils.getAppVersionName(context), config);
        MethodBeat.o(28413);
    }
}
