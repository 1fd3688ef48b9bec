/*
 * Stand-in for the Getui push SDK's core service (com.igexin.sdk.PushService), which the app subclasses and hands to
 * PushManager.initialize. The real one holds the connection to the push servers; no such server can be had here.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
