/*
 * Stand-in for the Getui push SDK's receiving service (com.igexin.sdk.GTIntentService): the app's subclass is
 * registered with PushManager, and the SDK calls its callbacks with what the push server sends. The stand-in SDK
 * creates the service object itself, on the application's context, and calls the callback directly
 * (see PushManager.deliverTransmitMessage).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    final void attach(Context base) {
        attachBaseContext(base);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    /** A pass-through message: its payload is the app's own data. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification the SDK showed itself has arrived. */
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /** A notification the SDK showed itself was tapped. */
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
