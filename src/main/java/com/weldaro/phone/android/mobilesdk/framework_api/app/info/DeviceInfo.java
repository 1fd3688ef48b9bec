/*
 * Singleton holding device facts for the app. Screen size, brand, model, IP address and phone
 * identifiers are read once in init() on the first getInstance(). The carrier is derived lazily
 * from the subscriber ID prefix and cached. Latitude and longitude are read from DwdApplication's
 * static fields on every call. Values captured in init() are not refreshed, so later network or
 * display changes are not seen.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.SimpleDateFormat;

public class DeviceInfo {


    /**
     * Created under the class lock in getInstance.
     */
    private static DeviceInfo instance = null;
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    private String brand;
    private String model;
    private WifiManager wifiManager;
    private String ipAddress;
    private String imei;
    private String meid;
    private String carrier;
    /**
     * Context from the first getInstance call, reused for later service lookups.
     */
    private Context context;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");

    private DeviceInfo(Context context) {
        MethodBeat.i(22332);
        this.context = context;
        MethodBeat.o(22332);
    }

    /**
     * Only the first caller's context is kept; the arguments of later calls are ignored.
     */
    public synchronized static DeviceInfo getInstance(Context mContext) {
        MethodBeat.i(22334);
        if (instance == null) {
            instance = new DeviceInfo(mContext);
            instance.init();
        }
        DeviceInfo deviceInfo = instance;
        MethodBeat.o(22334);
        return deviceInfo;
    }


    /**
     * Runs once, right after construction, so the brand, model, screen, IP and identifier getters
     * return this snapshot.
     */
    private void init() {
        MethodBeat.i(22335);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.screenDensity = displayMetrics.densityDpi;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.ipAddress = NetworkUtils.getIpAddress(context);
        this.imei = PhoneUtils.getDeviceImei(context);
        this.meid = PhoneUtils.getMeid(context);
        MethodBeat.o(22335);
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Reads Build on each call rather than a cached field.
     */
    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getImei() {
        return this.imei;
    }

    public String getMeid() {
        return this.meid;
    }

    public String getCarrier() {
        MethodBeat.i(22338);
        if (this.carrier == null) {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            // A null IMSI returns "unknown" without caching it, so the next call queries the
            // telephony service again.
            if (imsi == null) {
                String unknownCarrier = "unknown";
                MethodBeat.o(22338);
                return unknownCarrier;
            } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                //中国移动
                this.carrier = "cmcc";
            } else if (imsi.startsWith("46001")) {
                //中国联通
                this.carrier = "cucc";
            } else if (imsi.startsWith("46003")) {
                //中国电信
                this.carrier = "ctcc";
            } else {
                // Prefixes are tested in order and any other value caches "unknown"; e.g. an IMSI
                // beginning "46001" caches "cucc" instead.
                this.carrier = "unknown";
            }
        }
        // Once a value is cached, getSubscriberId is not called again.
        String cachedCarrier = this.carrier;
        MethodBeat.o(22338);
        return cachedCarrier;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPhoneInfo() {
        MethodBeat.i(22340);
        String deviceImei = PhoneUtils.getUniqueId(context);
        MethodBeat.o(22340);
        return deviceImei;
    }

    public String getLatitude() {
        MethodBeat.i(22341);
        // DwdApplication.lat is an int, so this yields whole-number text, e.g. "0" before anything
        // sets it.
        String latitude = String.valueOf(DwdApplication.lat);
        MethodBeat.o(22341);
        return latitude;
    }

    public String getLongitude() {
        MethodBeat.i(22342);
        String longitude = String.valueOf(DwdApplication.lng);
        MethodBeat.o(22342);
        return longitude;
    }


}
