package com.selraro.lib.dpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J24: a pass-through message becomes a notification on the app's channel and reaches the app's listener; other text is dropped. */
@RunWith(RobolectricTestRunner.class)
public class DPushTest {

    @Test
    public void transmittedMessageIsNotifiedAndHandedToTheAppsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"ftype\":1,\"fto\":\"11\",\"title\":\"Unbinding\",\"desc\":\"Your phone was unbound\"}";

        PushManager.getInstance().deliverTransmitMessage("not json".getBytes("UTF-8"));
        PushManager.getInstance().deliverTransmitMessage(payload.getBytes("UTF-8"));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("示例应用", n.getChannelId());
        assertEquals("Your phone was unbound", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(payload, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("push_info"));
        // the app's PushReceiveListener tells the screens of the unbinding
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertTrue(sent.toString(), sent.contains("dwd_unbinding_result"));
    }
}
