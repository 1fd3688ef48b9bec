/*
 * Gathers device, app and system information: phone-number format checks, build and version data,
 * hardware and subscriber identifiers, Wi-Fi and GPS state, screen size, status bar height, the
 * install channel and contact lookup. getDeviceImei is the main identifier path. It reads a value
 * stored through ShareStoreHelper and, when that is missing, tries telephony, then getMacAddress
 * (Wi-Fi, then a shell command), then getDeviceUuid, and stores whichever succeeds. Several calls
 * need phone, Wi-Fi, contacts or call permissions. Some methods return a fallback when they fail,
 * while others let exceptions propagate. Most methods bracket their work with MethodBeat.i and
 * MethodBeat.o using one id.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.leon.channel.helper.ChannelReaderUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 * 获取手机相关的信息 类
 */
public class PhoneUtils {
    /**
     * 只允许11位数字字符.
     */
    public static boolean isMobileNumber(String phone) {
        MethodBeat.i(43154);
        boolean flag = false;
        // Accepts eleven digits beginning with 13, 14, 15, 17 or 18. For example, "13812345678"
        // matches, while "16012345678" and the ten-digit "1381234567" do not. The pattern is
        // compiled on every call, and a null phone throws from matcher.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(phone);
        flag = m.matches();
        MethodBeat.o(43154);
        return flag;
    }

    /**
     * method desc：是否为合法的手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        MethodBeat.i(43155);
        if (TextUtils.isEmpty(phoneNumber)) {
            MethodBeat.o(43155);
            return false;
        }
        // Looser than isMobileNumber: any eleven digits starting with 1. Null or empty
        // returns false.
        boolean result = phoneNumber.matches("[1]\\d{10}");
        MethodBeat.o(43155);
        return result;
    }

    public static String getManufacturer(Context context) {
        // The context argument is unused. The value is the manufacturer string fixed in the device
        // build.
        return Build.MANUFACTURER;
    }

    /**
     * 获取系统机型
     */
    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion(Context context) {
        MethodBeat.i(43158);
        StringBuffer sb = new StringBuffer();
        // A release of "10" gives "Android10", with no space.
        sb.append("Android").append(Build.VERSION.RELEASE);
        String result = sb.toString();
        MethodBeat.o(43158);
        return result;
    }

    /**
     * 获取软件版本名称
     * <p>
     * 获取程序版本名,如果获取不到,则返回null
     */
    public static String getAppVersionName(Context context) {
        MethodBeat.i(43159);
        String versionName = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // ignore
        }
        // A failed package lookup leaves packageInfo null, so the method returns null instead of
        // throwing.
        if (null != packageInfo) {
            versionName = packageInfo.versionName;
        }
        MethodBeat.o(43159);
        return versionName;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        MethodBeat.i(43160);
        String result = context.getPackageName();
        MethodBeat.o(43160);
        return result;
    }

    /**
     * 获取IMSI
     */
    public static String getSubscriberId(Context context) {
        MethodBeat.i(43161);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission this throws SecurityException, which is not caught
        // and reaches the caller.
        String subscriberId = tm.getSubscriberId();
        MethodBeat.o(43161);
        return subscriberId;
    }

    /**
     * 获取手机 Imei码（设备标识码）
     */
    public static String getDeviceImei(Context context) {
        MethodBeat.i(43162);
        String deviceId = ShareStoreHelper.getString(context, "PHONE_IMEI");
        // The stored id is reused unless it is empty or fifteen zeros. Otherwise the fallback
        // order is telephony device id, MAC address (not the placeholder that every device
        // reports), getDeviceUuid, then a random UUID. Whichever wins is stored, so later calls
        // return it.
        if (TextUtils.isEmpty(deviceId) || TextUtils.equals(deviceId, "000000000000000")) {
            // Any SecurityException from getDeviceId is not caught, so without permission the
            // whole method throws and nothing is stored.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getMacAddress(context);
            }

            // The placeholder is compared in hyphenated lowercase form because getMacAddress has
            // already converted colons to hyphens.
            if (TextUtils.isEmpty(deviceId) || TextUtils.equals(deviceId, "02-00-00-00-00-00")) {
                deviceId = getDeviceUuid(context);
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // From here on, later calls return this stored value, so the first fallback that
            // succeeds becomes the permanent id.
            ShareStoreHelper.putString(context, "PHONE_IMEI", deviceId);
        }

        MethodBeat.o(43162);
        return deviceId;
    }

    /**
     * The MEID of a CDMA phone, or "" when the device has none or denies it.
     */
    public static String getMeid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Both a null manager and a null MEID map to "", and any exception, including
            // SecurityException, also returns "".
            String meid = tm == null ? null : tm.getMeid();
            return meid == null ? "" : meid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取Mac地址
     */
    public static String getMacAddress(Context context) {
        MethodBeat.i(43163);
        // A null context gives "", while a shell lookup that finds nothing gives null, so callers
        // have to test for both.
        if (context == null) {
            MethodBeat.o(43163);
            return "";
        }
        String macAddress = null;
        // Wi-Fi is only queried when NetworkUtils reports a network; otherwise the shell path is
        // used directly.
        if (NetworkUtils.isNetworkAvailable(context)) {
            macAddress = getWifiMacAddress(context);
        }
        if (macAddress != null && macAddress.length() > 0) {
            macAddress = macAddress.replace(":", "-").toLowerCase();
            MethodBeat.o(43163);
            return macAddress;
        }
        macAddress = getMacAddressFromShell();
        if (macAddress != null) {
            // For example, "00:1A:2B:3C:4D:5E" becomes "00-1a-2b-3c-4d-5e".
            macAddress = macAddress.replace(":", "-").toLowerCase();
        }
        MethodBeat.o(43163);
        return macAddress;
    }

    /**
     * 获取wifiMAC地址
     * （必须在wifi打开的情况下才能获取,以及必须有"android.permission.ACCESS_WIFI_STATE"权限）
     */
    private static String getWifiMacAddress(Context context) {
        MethodBeat.i(43164);
        WifiManager wifiManager = null;
        String macAddress = null;
        try {
            wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // The connection info is fetched before the enabled check. When Wi-Fi is off the
            // method returns null whatever that info holds.
            WifiInfo info = wifiManager.getConnectionInfo();
            if (wifiManager.isWifiEnabled()) {
                macAddress = info.getMacAddress();
                if (macAddress == null) {
                    MethodBeat.o(43164);
                    return null;
                }
                macAddress = macAddress.replace(":", "-").toLowerCase();
            } else {
                MethodBeat.o(43164);
                return null;
            }
        } catch (Exception ex) {
            // A null manager or a permission failure lands here, leaving macAddress null.
            ex.printStackTrace();
        }
        MethodBeat.o(43164);
        return macAddress;
    }

    /**
     * 通过 busybox ifconfig 的输出获取Mac地址
     */
    private static String getMacAddressFromShell() {
        MethodBeat.i(43165);
        // The result is null when no output line contains HWaddr, and "" when running the command
        // threw.
        String mac = execAndFindLine("busybox ifconfig", "HWaddr");
        if (mac == null || mac.length() <= 0) {
            MethodBeat.o(43165);
            return null;
        }
        if (0 < mac.length() && mac.contains("HWaddr")) {
            // Takes the text after the six characters of "HWaddr", drops the final character and
            // removes spaces. For example, "eth0 HWaddr 00:11:22:33:44:55 " becomes
            // "00:11:22:33:44:55". If that text is one character or shorter, the whole line is
            // returned instead.
            String address = mac.substring(mac.indexOf("HWaddr") + 6,
                    mac.length() - 1);
            if (address.length() > 1) {
                mac = address.replaceAll(" ", "");
            }
        }
        MethodBeat.o(43165);
        return mac;
    }

    /**
     * 执行命令,返回第一条包含指定字符串的输出行
     */
    public static String execAndFindLine(String exec,
                                         String stringFinder) {
        MethodBeat.i(43166);
        // Stays "" only when exec or reading throws.
        String line = "";
        try {
            // Runtime.exec with a single string splits it on whitespace and runs no shell, so the
            // first word must be an executable on the path.
            Process p = Runtime.getRuntime()
                    .exec(exec);
            InputStreamReader in = new InputStreamReader(
                    p.getInputStream());
            BufferedReader br = new BufferedReader(in);
            String current;
            while ((current = br.readLine()) != null) {
                if (current.contains(stringFinder)) {
                    break;
                }
            }
            // After a break, current holds the matching line. If the stream ends without a match,
            // current is null, so null is returned.
            line = current;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MethodBeat.o(43166);
        return line;
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        MethodBeat.i(43167);
        // A result of -1 means the height could not be read.
        int statusBarHeight = -1;
        try {
            // The status bar dimension id is taken from a static field of the internal R$dimen
            // class, converted through toString and parseInt, then resolved to pixels. Any
            // failure, such as a missing class or field, leaves -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resourceId = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43167);
        return statusBarHeight;
    }

    /**
     * 判断当前设备是否使用MIUI
     */
    public static boolean isMiui() {
        MethodBeat.i(43169);
        boolean ret = false;
        try {
            BuildProperties prop = BuildProperties.getInstance();
            // Any one of these three MIUI build properties being present counts as MIUI. A thrown
            // exception leaves the result false.
            ret = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name",
                    null) != null
                    || prop.getProperty("ro.miui.internal.storage",
                    null) != null;
        } catch (final Exception e) {

        }
        MethodBeat.o(43169);
        return ret;
    }

    /**
     * 获取当前应用的渠道号
     */
    public static String getChannel(Context context) {
        MethodBeat.i(43170);
        String channel;
        try {
            channel = ChannelReaderUtil.getChannel(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // Only a thrown exception turns into "0". Whatever ChannelReaderUtil returns otherwise
            // is passed through unchanged.
            channel = "0";
        }
        MethodBeat.o(43170);
        return channel;
    }

    /**
     * 由 deviceId、SIM卡序列号和 ANDROID_ID 生成设备UUID
     */
    public static String getDeviceUuid(Context context) {
        MethodBeat.i(43171);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null value into the text "null", so missing values still
        // produce a UUID rather than failing. A null TelephonyManager or a missing permission
        // throws from these calls.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The high 64 bits are the ANDROID_ID hash. The low 64 bits are the device id hash shifted
        // into the upper half, ORed with the serial hash. The serial hash is sign-extended before
        // the OR, so a negative one sets the upper half to all ones. The same three inputs always
        // give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        MethodBeat.o(43171);
        return uuid;
    }

    /**
     * wifi是否打开
     */
    public static boolean isWifiEnabled(Context context) {
        MethodBeat.i(43173);
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        boolean result = wifiManager.isWifiEnabled();
        MethodBeat.o(43173);
        return result;
    }


    /**
     * gps是否打开
     */
    public static boolean isGpsEnabled(Context context) {
        MethodBeat.i(43174);
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
//判断GPS模块是否开启
        boolean result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        MethodBeat.o(43174);
        return result;
    }

    /**
     * 是否是小米设备
     */
    public static boolean isXiaomiDevice(Context context) {
        MethodBeat.i(43177);
        boolean result;
        String manufacturer = getManufacturer(context);
        // The manufacturer is checked case-insensitively, so "Xiaomi" matches. Otherwise the MIUI
        // property check runs, so devices from other makers that run MIUI also return true.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("xiaomi"))
            result = true;
        else {
            result = PhoneUtils.isMiui();
        }
        MethodBeat.o(43177);
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        MethodBeat.i(43180);
        WindowManager manager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        // The width follows the current rotation, so width and height swap when the screen turns.
        int result = manager.getDefaultDisplay().getWidth();
        MethodBeat.o(43180);
        return result;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        MethodBeat.i(43181);
        WindowManager manager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        int result = manager.getDefaultDisplay().getHeight();
        MethodBeat.o(43181);
        return result;
    }

    /**
     * 优先返回反射获取的id,否则返回ANDROID_ID,都没有则返回空字符串
     */
    public static String getUniqueId(Context context) {
        MethodBeat.i(43188);
        // Both ids are fetched before the check, so getAndroidId runs even when the reflected id
        // ends up being used. The order of preference is a non-empty reflected id, then a
        // non-empty ANDROID_ID, then "".
        String id = getReflectedId(context);
        String androidId = getAndroidId(context);
        if (id == null || id.equals("")) {
            if (androidId == null || androidId.equals("")) {
                MethodBeat.o(43188);
                return "";
            } else {
                MethodBeat.o(43188);
                return androidId;
            }
        } else {
            MethodBeat.o(43188);
            return id;
        }
    }

    public static String getAndroidId(Context context) {
        MethodBeat.i(43189);
        try {
            // Any Throwable from the resolver lookup yields null, which getUniqueId treats the
            // same as empty.
            String result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MethodBeat.o(43189);
            return result;
        } catch (Throwable e) {
            MethodBeat.o(43189);
            return null;
        }
    }

    private static String getReflectedId(Context context) {
        MethodBeat.i(43190);
        try {
            // Any Throwable, including a ClassCastException when the getter does not return a
            // String, yields null.
            Object ids = Reflection.getReflectedTarget(context);
            String result = (String) Reflection.invokeGetter(ids, "getId", null);
            MethodBeat.o(43190);
            return result;
        } catch (Throwable e) {
            MethodBeat.o(43190);
            return null;
        }
    }

    /**
     * 打电话
     */
    public static void callPhone(Context activity, String number) {
        MethodBeat.i(43191);
        Intent intent = new Intent();
        // ACTION_CALL places the call without showing the dialer and needs the call permission. No
        // new-task flag is set, so the context passed in should be an Activity. The number is
        // added to the URI without encoding.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        activity.startActivity(intent);
        MethodBeat.o(43191);
    }

    /**
     * 获取系统联系人
     */
    public static String[] getContactInfo(Context context, Uri contactUri) {
        MethodBeat.i(43194);
        // Index 0 receives the display name and index 1 the first non-empty phone number. Index 1
        // stays null if the contact has no number.
        String[] contacts = new String[2];
        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        // Returns null when the query gives a null cursor or no rows.
        if (cursor != null && cursor.moveToFirst()) {
            contacts[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER holds "1" or "0". The round trip through parseBoolean is equivalent
            // to comparing with "1". A null value would throw here.
            boolean hasPhoneNum = Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true" : "false");
            if (hasPhoneNum) {
                Cursor phones = context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                null, null);
                while (phones != null && phones.moveToNext()) {
                    String mobile = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (mobile != null && mobile.length() > 0) {
                        contacts[1] = mobile;
                        break;
                    }
                }
                if (phones != null) {
                    phones.close();
                }
            }
            // The cursor is known to be non-null here, so this check always passes.
            if (cursor != null) {
                cursor.close();
            }
            MethodBeat.o(43194);
            return contacts;
        }
        MethodBeat.o(43194);
        return null;
    }
}
