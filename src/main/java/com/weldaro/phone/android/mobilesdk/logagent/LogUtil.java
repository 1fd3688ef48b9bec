/*
 * Builds the log upload URL by appending a fixed path to the shop server setting.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.content.Context;
import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_util.SettingsUtil;

/**
 * Where the logs go.
 */
public class LogUtil {
    private static final String UPLOAD_PATH = "apis/log/upload-log.json";

    /** The log upload address on the shop server; "" while the server is unknown. */
    public static String getUploadUrl(Context context) {
        String server = SettingsUtil.getString(context.getContentResolver(), "shop_server_url", "url");
        if (TextUtils.isEmpty(server)) {
            return "";
        }
        // Adds a slash only when it is missing: "s" and "s/" both give
        // "s/apis/log/upload-log.json".
        return (server.endsWith("/") ? server : server + "/") + UPLOAD_PATH;
    }
}
