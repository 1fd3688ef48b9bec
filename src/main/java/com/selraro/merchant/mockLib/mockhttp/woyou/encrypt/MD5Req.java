/*
 * The constructor computes every field at once, so the object is complete as soon as it is built.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.selraro.merchant.mockLib.mockhttp.woyou.WoYouHttp;
import com.weldaro.phone.android.mobilesdk.common_util.DigestUtils;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import java.security.SecureRandom;

/**
 * The signed form of a woyou request: the request as DES-encrypted JSON, the time (the server's,
 * once queryServerTime stored it), a random number, and the MD5 of all of them with the password.
 */
public class MD5Req<T> {
    public String jsonParams = "";
    public String isEncrypted = "0";
    public String timeStamp;
    public String randomNum;
    public String sign;

    public MD5Req(Context context) {
        this(context, null);
    }

    public MD5Req(Context context, T req) {
        // With no request, jsonParams stays empty and isEncrypted stays 0, so only the time, the
        // random number and the password go into the sign.
        if (req != null) {
            try {
                jsonParams = DesUtils.encode(DesUtils.key, JsonUtils.toJson(req));
                isEncrypted = "1";
            } catch (Exception e) {
                jsonParams = JsonUtils.toJson(req);
            }
        }
        String serverTime = context == null ? null : ShareStoreHelper.getString(context, "woyou_server_time");
        timeStamp = TextUtils.isEmpty(serverTime) ? String.valueOf(System.currentTimeMillis()) : serverTime;
        // Always six digits: nextInt(900000) gives 0 to 899999, so the result runs from 100000 to
        // 999999.
        randomNum = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        // The sign covers these values joined in this order with no separators, so changing the
        // order or any value changes the hash.
        sign = DigestUtils.md5Hex(jsonParams + isEncrypted + timeStamp + randomNum + WoYouHttp.PASSWORD);
    }
}
