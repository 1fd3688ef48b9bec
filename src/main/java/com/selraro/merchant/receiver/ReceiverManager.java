/*
 * Registers two receivers against the context returned by ContextUtil.get().
 * LocationServiceRunReceiver listens for the custom run action, and NotificationClickReceiver
 * listens for the notification-click action. Each call to register creates and registers a new
 * pair, because no receiver is kept or checked.
 */
package com.selraro.merchant.receiver;

import android.content.IntentFilter;

import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class ReceiverManager {

    public static void register() {
        MethodBeat.i(5699);
        //注册动态广播
        registerLocationReceiver();
        registerNotificationClickReceiver();
        MethodBeat.o(5699);
    }

    private static void registerLocationReceiver() {
        MethodBeat.i(5700);
        LocationServiceRunReceiver receiver = new LocationServiceRunReceiver();
        IntentFilter intentFilter = new IntentFilter("com.dianwoba.location.service.run");
        // ContextUtil.get() must already return a context when register is called.
        ContextUtil.get().registerReceiver(receiver, intentFilter);
        MethodBeat.o(5700);
    }

    private static void registerNotificationClickReceiver() {
        MethodBeat.i(5701);
        NotificationClickReceiver receiver = new NotificationClickReceiver();
        // The action string must match the one that NotificationClickReceiver's senders broadcast,
        // or taps are never delivered.
        IntentFilter intentFilter = new IntentFilter("com.selraro.merchant.push.notification.click.action");
        ContextUtil.get().registerReceiver(receiver, intentFilter);
        MethodBeat.o(5701);
    }
}
