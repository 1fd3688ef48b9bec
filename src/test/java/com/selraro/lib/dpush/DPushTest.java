package com.selraro.lib.dpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.igexin.sdk.PushManager;
import com.selraro.lib.dpush.receive.DwdPushReceiveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J24: a pass-through message from the push service becomes a notification whose tap broadcasts the payload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DPushTest {

    @Test
    public void transmittedMessageIsNotifiedAndHandedToTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        DwdPushReceiveListener listener = (DwdPushReceiveListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DwdPushReceiveListener.class}, (proxy, method, args) -> calls.add(method.getName()));
        DwdPushManager.initialize(app);
        DwdPushManager.registerPushReceiver(listener, new DwdPushManager.NotificationConfig() {
            public int getSmallIcon() { return android.R.drawable.sym_def_app_icon; }
            public int getLargeIcon() { return android.R.drawable.sym_def_app_icon; }
            public int getColor() { return Color.RED; }
            public String getChannelId() { return "orders"; }
            public String getClickAction() { return "push.click"; }
            public String getDeleteAction() { return "push.delete"; }
        });
        String payload = "{\"title\":\"New order\",\"desc\":\"Order 42 is waiting\"}";

        PushManager.getInstance().deliverTransmitMessage("not json".getBytes("UTF-8"));
        PushManager.getInstance().deliverTransmitMessage(payload.getBytes("UTF-8"));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("orders", n.getChannelId());
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 42 is waiting", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("push.click", shadowOf(n.contentIntent).getSavedIntent().getAction());
        assertEquals(payload, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("push_info"));
        assertEquals("[onReceiveMessageData]", calls.toString());
    }
}
