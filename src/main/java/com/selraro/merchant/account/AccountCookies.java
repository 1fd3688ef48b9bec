/*
 * Keeps the merchant's login flag, token, shop id, phone numbers, user type and account status in
 * static fields. Each of these fields is backed by a key in one SharedKv store, so the values
 * survive restarts. Setters that persist write the field and the store together, and getters read
 * the fields. On class load, the static block first moves data from three older SharedPreferences
 * files into the store. The field initializers below it then run in textual order, so each field
 * is loaded from the store afterwards, including any values just migrated.
 */
package com.selraro.merchant.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 帐户相关数据信息
 */
public class AccountCookies {
    /**
     * 帐户数据存储空间
     */
    private static SharedKv kvStore = SharedKv.withId("account_cookies");

    static {
        MethodBeat.i(6598);
        migrateOldPrefs();
        MethodBeat.o(6598);
    }

    /**
     * 旧版本数据迁移
     */
    private static void migrateOldPrefs() {
        // Each old file is handled only when it holds the data, and its migrated keys are cleared
        // or removed afterwards, so later loads find nothing to move. The setters called here
        // assign fields whose initializers have not run yet. Those initializers then run and
        // reload the same values from kvStore.
        MethodBeat.i(6588);
        // account
        SharedPreferences accountPref = ContextUtil.get().getSharedPreferences(
                "account", Context.MODE_PRIVATE);
        if (accountPref != null && accountPref.getAll() != null && !accountPref.getAll().isEmpty()) {
            Log.d(AccountCookies.class.getSimpleName(), "account" + "还有数据");
            // Copies every entry of the old "account" file into kvStore before the specific keys
            // are remapped below.
            kvStore.importFromSharedPreferences(accountPref);

            // The old flag is read under the key "sucess", and a missing key counts as logged out.
            if (accountPref.getBoolean("sucess", false)) {
                login();
            } else {
                logout();
            }

            setShopId(accountPref.getString("shopId", ""));
            setPhoneNumber(accountPref.getString("phoneNumber", ""));
            // The data already sits in kvStore, so the old file can be emptied. apply() writes the
            // clear asynchronously.
            accountPref.edit().clear().apply();
        }

        // user_login_status
        SharedPreferences userPref = ContextUtil.get().getSharedPreferences(
                "DwdSharedDataStore", Context.MODE_PRIVATE);
        Log.d(AccountCookies.class.getSimpleName(), "user_login_status" + "======" + (userPref != null && userPref.contains("user_login_status")));
        if (userPref != null && userPref.contains("user_login_status")) {
            // The default of 0 never applies, because this branch only runs when the key exists.
            setUserType(userPref.getInt("user_login_status", 0));
            userPref.edit().remove("user_login_status").apply();
        }

        // isBanned & bannedStatusText
        SharedPreferences shopPref = ContextUtil.get().getSharedPreferences(
                "shop", Context.MODE_PRIVATE);
        Log.d(AccountCookies.class.getSimpleName(), "isBanned" + "======" + (shopPref != null && shopPref.contains("isBanned")));
        if (shopPref != null && shopPref.contains("isBanned")) {
            // The old file keeps isBanned as text, so it is parsed to an int, and a missing value
            // counts as "0". The accountStatus initializer has not run yet, so accountStatus still
            // holds its default 0 here, and accountUnbanned always comes out false during
            // migration.
            setAccountStatus(
                    Integer.parseInt(shopPref.getString("isBanned", "0")),
                    shopPref.getString("bannedStatusText", ""));
            shopPref.edit().remove("isBanned").remove("bannedStatusText").apply();
        }
        MethodBeat.o(6588);
    }

    /**
     * 是否登录
     */
    private static boolean loginFlag = kvStore.getBoolean("key_login_flag", false);

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void login() {
        MethodBeat.i(6589);
        loginFlag = true;
        kvStore.putBoolean("key_login_flag", true);
        MethodBeat.o(6589);
    }

    public static void logout() {
        MethodBeat.i(6590);
        loginFlag = false;
        kvStore.putBoolean("key_login_flag", false);
        MethodBeat.o(6590);
    }

    /**
     * token
     */
    private static String token = kvStore.getString("key_token", "");

    public static void setToken(String token) {
        MethodBeat.i(6591);
        AccountCookies.token = token;
        kvStore.putString("key_token", token);
        MethodBeat.o(6591);
    }

    /**
     * shopId
     */
    private static String shopId = kvStore.getString("key_shop_id", "");

    public static String getShopId() {
        return shopId;
    }

    public static void setShopId(String shopId) {
        MethodBeat.i(6592);
        AccountCookies.shopId = shopId;
        kvStore.putString("key_shop_id", shopId);
        MethodBeat.o(6592);
    }

    /**
     * 当前登录手机号
     */
    private static String phoneNumber = kvStore.getString("key_phone_number", "");

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        MethodBeat.i(6593);
        AccountCookies.phoneNumber = phoneNumber;
        kvStore.putString("key_phone_number", phoneNumber);
        MethodBeat.o(6593);
    }

    /**
     * 上次登录手机号
     */
    private static String lastPhoneNumber = kvStore.getStringOrNull("key_last_phone_number");

    public static String getLastPhoneNumber() {
        return lastPhoneNumber;
    }

    public static void setLastPhoneNumber(String lastPhoneNumber) {
        MethodBeat.i(6594);
        AccountCookies.lastPhoneNumber = lastPhoneNumber;
        kvStore.putString("key_last_phone_number", lastPhoneNumber);
        MethodBeat.o(6594);
    }

    /**
     * 用户类型
     */
    private static int userType = kvStore.getInt("key_user_type", 0);

    public static boolean isUserTypeZero() {
        return userType == 0;
    }

    public static boolean isUserTypeOne() {
        return userType == 1;
    }

    public static int getUserType() {
        return userType;
    }

    public static void setUserType(int userType) {
        MethodBeat.i(6595);
        AccountCookies.userType = userType;
        kvStore.putInt("key_user_type", userType);
        MethodBeat.o(6595);
    }
    /**
     * 账号状态
     */
    private static int accountStatus = kvStore.getInt("key_account_status", 0);
    /**
     * Only status 1 counts as enabled. Status 0 and any other value do not.
     */
    public static boolean isAccountEnabled() {
        return accountStatus == 1;
    }
    /**
     * 账号平台类型
     */
    private static int shopPlatformType = kvStore.getInt("key_account_shop_platform_type", 0);
    public static int getShopPlatformType() {
        return shopPlatformType;
    }

    /**
     * Only the in-memory field changes and kvStore is not written, so after a restart the value
     * comes again from "key_account_shop_platform_type".
     */
    public static void setShopPlatformType(int shopPlatformType) {
        AccountCookies.shopPlatformType = shopPlatformType;
    }

    /**
     * 刚更新的解封状态
     */
    private static boolean accountUnbanned;
    /**
     * Not persisted: it starts false on each class load and is set only by setAccountStatus.
     */
    public static boolean isAccountUnbanned() {
        return accountUnbanned;
    }

    /**
     * 账号屏蔽原因
     */
    private static String accountStatusReason = kvStore.getString("key_account_status_reason", "");
    public static String getAccountStatusReason() {
        return accountStatusReason;
    }

    /**
     * 设置账号状态
     */
    public static void setAccountStatus(int status, String statusReason) {
        MethodBeat.i(6596);
        // Compares against the old status before it is overwritten, so the result is true only on
        // a change from 1 to 0. Example: with 1 stored, a call with 0 gives true. A second call
        // with 0 gives false, because the old status is now 0.
        accountUnbanned = (accountStatus == 1 && status == 0);
        accountStatus = status;
        accountStatusReason = statusReason;
        kvStore.putInt("key_account_status", status);
        kvStore.putString("key_account_status_reason", statusReason);
        MethodBeat.o(6596);
    }

    /**
     * 退出账号
     */
    public static void clearAccount() {
        MethodBeat.i(6597);
        logout();
        setShopId("");
        setUserType(0);
        setToken("");
        // Must come before setPhoneNumber(""), so the current number is kept as the last number
        // before it is cleared. Account status and shop platform type are left as they are.
        setLastPhoneNumber(phoneNumber);
        setPhoneNumber("");
        MethodBeat.o(6597);
    }
}
