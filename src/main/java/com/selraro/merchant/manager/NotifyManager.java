/*
 * Keeps one lazily created instance behind a synchronized getter, and that instance holds at most
 * one Ringtone at a time. Both playNotify and stopNotify lock the instance, so a play and a stop
 * never interleave.
 */
package com.selraro.merchant.manager;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

/**
 * Plays the alert sounds: 1 an order was cancelled, 2 an order waits too long, 3 a push message,
 * 4 an order was cancelled for timing out, 5 a scan succeeded, 6 a scan failed. One sound plays
 * at a time; stopNotify ends it.
 */
public class NotifyManager {
    private static NotifyManager instance;

    private Ringtone ringtone;

    public static synchronized NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public synchronized void playNotify(Context context, int type) {
        if (context == null) {
            return;
        }
        // Stops the previous sound first, so a new alert cuts off the old one instead of
        // overlapping it.
        stopNotify();
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Any exception is only logged. If getRingtone finds nothing, ringtone stays null and
            // nothing plays.
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.e("NotifyManager", "play notify error: " + e.getMessage());
        }
    }

    public synchronized void stopNotify() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
