/*
 * Keeps one process-wide map of string attributes describing the app and device. loadDeviceInfo
 * fills fixed keys from AppInfo, DeviceInfo and NetworkUtils, putAttribute adds or replaces any
 * key, and getAttribute reads a key back with a "-" fallback.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.content.Context;

import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.info.AppInfo;
import com.weldaro.phone.android.mobilesdk.framework_api.app.info.DeviceInfo;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

/**
 * 内存中存储数据
 * 持有app，device相关信息
 */
public class StorageStateInfo {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static StorageStateInfo instance = null;
    private HashMap<String, String> attributes;

    private StorageStateInfo() {
        MethodBeat.i(34448);
        attributes = new HashMap<>();
        MethodBeat.o(34448);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized StorageStateInfo getInstance() {
        MethodBeat.i(34449);
        if (instance == null) {
            instance = new StorageStateInfo();
        }
        StorageStateInfo storageStateInfo = instance;
        MethodBeat.o(34449);
        return storageStateInfo;
    }

    /**
     * 装填设备信息
     */
    public void loadDeviceInfo(Context context) {
        // Each call overwrites the same keys with current values, so calling it again refreshes
        // networkType and the other keys.
        MethodBeat.i(34450);
        DeviceInfo devInfo = DeviceInfo.getInstance(context.getApplicationContext());
        AppInfo appInfo = AppInfo.getInstance(context.getApplicationContext());

        putAttribute("appVersion", appInfo.getVersion());
        putAttribute("channel", appInfo.getChannel());
        putAttribute("mobileBrand", devInfo.getBrand());
        putAttribute("mobileModel", devInfo.getModel());
        // For example, width 1080 and height 1920 give "1080*1920".
        putAttribute("resolution", devInfo.getScreenWidth() + "*" + devInfo.getScreenHeight());
        putAttribute("mobileCarrier", devInfo.getCarrier());
        putAttribute("networkType", NetworkUtils.getNetworkType(context));
        putAttribute("osVersion", devInfo.getOsVersion());
        putAttribute("mobileIFA", devInfo.getPhoneInfo());
        putAttribute("mobileImei", devInfo.getImei());
        putAttribute("mobileImsi", devInfo.getMeid());
        MethodBeat.o(34450);
    }

    /**
     * 放置设备属性
     */
    public void putAttribute(String key, String value) {
        MethodBeat.i(34452);
        attributes.put(key, value);
        MethodBeat.o(34452);
    }

    /**
     * 获取设备属性 如果没有返回默认值
     */
    public String getAttribute(String key) {
        MethodBeat.i(34453);
        String result = attributes.get(key);
        // A missing key and a key stored with a null value both give "-", for example "channel"
        // before loadDeviceInfo has run.
        if (result == null) {
            result = "-";
        }
        MethodBeat.o(34453);
        return result;
    }

    public boolean hasAttributes() {
        MethodBeat.i(34455);
        // True after any putAttribute call, even one with a null value, since HashMap keeps that
        // key.
        boolean hasAny = !attributes.isEmpty();
        MethodBeat.o(34455);
        return hasAny;
    }
}
