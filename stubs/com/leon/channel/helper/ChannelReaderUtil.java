/*
 * Stand-in for VasDolly's ChannelReaderUtil (com.leon.channel.helper, not served). The real reader takes the
 * channel from the signing block of the installed APK, which a build here does not have; this one takes it
 * from the application's meta-data "channel", and like the real one answers null when there is none.
 */
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelReaderUtil {

    private static final String META_DATA_CHANNEL = "channel";

    private ChannelReaderUtil() {
    }

    /** The app's distribution channel, or null. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(META_DATA_CHANNEL) == null) {
                return null;
            }
            // Any meta-data value is turned to text, so a channel written as a number in the
            // manifest comes back as its digits.
            return String.valueOf(info.metaData.get(META_DATA_CHANNEL));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
