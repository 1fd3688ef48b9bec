/*
 * A lazily created singleton that reads the app's version name and channel through PhoneUtils when
 * it is first requested, then serves both values for the rest of the process.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.info;

import android.content.Context;

import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;

/**
 * The app's version name and release channel, read once per process.
 */
public class AppInfo {

    private static AppInfo instance = null;
    private final String version;
    private final String channel;

    private AppInfo(Context context) {
        this.version = PhoneUtils.getAppVersionName(context);
        this.channel = PhoneUtils.getChannel(context);
    }

    /**
     * Synchronized so that two threads cannot both create the instance. Only the first call's
     * context is used.
     */
    public synchronized static AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }
}
