package com.selraro.merchant.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message the push service hands in is notified, and a tap on it opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void anOrderMessageIsNotifiedAndItsTapOpensTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"ftype\":1,\"fto\":\"5\",\"title\":\"订单已接单\",\"desc\":\"骑手正在赶往店铺\","
                + "\"param\":{\"oid\":\"O100\"}}";

        PushManager.getInstance().deliverTransmitMessage("not json".getBytes(StandardCharsets.UTF_8));  // dropped
        assertTrue(PushManager.getInstance().deliverTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("订单已接单", shadowOf(shown.get(0)).getContentTitle());

        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("O100", opened.getStringExtra("ORDER_ID"));
    }

    @Test
    public void theOlderOfTwoNotificationsOpensItsOwnOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String oid : new String[]{"O100", "O200"}) {
            String payload = "{\"ftype\":1,\"fto\":\"5\",\"title\":\"订单已接单\",\"param\":{\"oid\":\"" + oid + "\"}}";
            assertTrue(PushManager.getInstance().deliverTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("O100", shadowOf(app).getNextStartedActivity().getStringExtra("ORDER_ID"));
    }

    @Test
    public void aPushBroadcastIsNotifiedAndItsTapOpensTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCookies.login();
        for (String oid : new String[]{"O100", "O200"}) {
            String payload = "{\"ftype\":1,\"fto\":\"5\",\"title\":\"订单已接单\",\"param\":{\"oid\":\"" + oid + "\"}}";
            new DwdPushReceiver().onReceive(app, new Intent().putExtra("action", 10001)
                    .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("O100", shadowOf(app).getNextStartedActivity().getStringExtra("ORDER_ID"));

        // one banner at a time: the second shows once the first is tapped away
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View banner = windows.getViews().get(0);
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, windows.getViews().size());
        assertTrue(windows.getViews().get(0) != banner);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}
