/*
 * Only MEDIA_MOUNTED counts; a read-only mount or a removed card gives false.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.os.Environment;

/**
 * Whether the external storage (where downloads go) is mounted and writable.
 */
public class SdUtil {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
