package com.selraro.merchant.activity.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.BatchPlaceOrderDialog;
import com.selraro.merchant.dialog.SelectPlatformDialog;
import com.selraro.merchant.service.FastOrderService;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fast order capture around its page: the platform picker of a supplemented order, the float
 * window and the notification that open the page, and the batch-publish dialog over it.
 */
@RunWith(RobolectricTestRunner.class)
public class FastOrderScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInState state;
    private StandInState.Shop shop;

    @Before
    public void signIn() {
        AppRun.savedLogin("13800000000");
        state = StandInServer.current().state();
        shop = state.shops.get(state.accounts.get("13800000000").shopId);
        FastOrderService.floatView = null;  // a fresh process has no float window yet
    }

    @Test
    public void supplementPicksOneClickAndOpensTheFastOrderPageForTheRider() throws Exception {
        shop.oneClickOpen = true;
        ShareStoreHelper.putBoolean(app, "supplementedOpened", true);  // as the monitor leaves it
        StandInState.Order order = new StandInState.Order();
        order.orderId = String.valueOf(state.nextId());
        order.shopId = shop.shopId;
        order.address = "文三路 8 号";
        order.customerMobile = "13711112222";
        order.statusSort = 3;
        order.riderId = state.riders.get(0).riderId;
        order.created = System.currentTimeMillis();
        state.orders.put(order.orderId, order);

        Robolectric.buildActivity(HomePageActivity.class, new Intent(app, HomePageActivity.class)).setup();
        AppRun.run(3000);
        Activity detail = AppRun.open(new Intent(app, OrderDetailActivity.class).putExtra("ORDER_ID", order.orderId));
        AppRun.run(2000);
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.button_supplement).performClick();
        AppRun.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SelectPlatformDialog && picker.isShowing());

        picker.findViewById(R.id.pattern_2_layout).performClick();
        assertFalse(picker.isShowing());
        Intent next = AppRun.runUntilStarted(2000);
        assertEquals(FastOrderWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("is_supplement_order", 0));
        assertEquals(order.riderId, next.getIntExtra("riderId", 0));
        Activity page = AppRun.open(next);
        String loaded = shadowOf((WebView) page.findViewById(R.id.tmall_web)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///android_asset/h5/index.html#orderList?")
                && loaded.contains("&supplemented=1&riderId=" + order.riderId + "&"));
    }

    @Test
    public void floatWindowAndNotificationOpenThePageWhichSwitchesThemOff() throws Exception {
        BaseApplication.getInstance().setPopupWindowEnabled(true);
        BaseApplication.getInstance().setNotificationEnabled(true);
        Robolectric.buildActivity(HomePageActivity.class, new Intent(app, HomePageActivity.class)).setup();
        AppRun.run(3000);

        // the float window shows over other apps; a tap opens the page above home
        View floating = floatWindow();
        assertEquals(View.VISIBLE, floating.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        floating.performClick();
        Intent fromFloat = shadowOf(app).getNextStartedActivity();  // the latest first
        assertEquals(HomePageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FastOrderWebActivity.class.getName(), fromFloat.getComponent().getClassName());
        assertTrue(fromFloat.getStringExtra("WEBVIEW_URL"), fromFloat.getStringExtra("WEBVIEW_URL")
                .contains("&shopId=" + shop.shopId + "&isFloatWindowEnable=1&isNotificationEnable=1&"));

        // the service home starts keeps the notification; a tap on it opens the page too
        Intent started = shadowOf(app).getNextStartedService();
        while (!FastOrderService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<FastOrderService> service = Robolectric.buildService(FastOrderService.class, started)
                .create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.fast_order_on), shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        AppRun.run(200);
        Intent fromNotice = shadowOf(app).getNextStartedActivity();
        assertEquals(FastOrderWebActivity.class.getName(), fromNotice.getComponent().getClassName());

        // the page's switches turn both off, and its tip screen opens and closes
        Activity page = AppRun.open(fromNotice);
        Object bridge = shadowOf((WebView) page.findViewById(R.id.tmall_web)).getJavascriptInterface("selraro");
        bridge.getClass().getMethod("SwitchAndroidNotification", int.class).invoke(bridge, 0);
        bridge.getClass().getMethod("SwitchAndroidFloatWindow", int.class).invoke(bridge, 0);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(View.GONE, floating.getVisibility());
        assertFalse(BaseApplication.getInstance().isPopupWindowEnabled());
        bridge.getClass().getMethod("AndroidNotificationNotShow").invoke(bridge);
        Activity tip = AppRun.open(shadowOf(app).getNextStartedActivity());
        assertTrue(tip instanceof FloatWindowTipActivity);
        tip.findViewById(com.weldaro.phone.android.mobilesdk.common_ui.R.id.V).performClick();  // the title bar's back
        assertTrue(tip.isFinishing());
    }

    @Test
    public void batchPublishRunsToTheEndOrStopsAndExitsWithNothingPlaced() throws Exception {
        Activity page = AppRun.open(new Intent(app, FastOrderWebActivity.class).putExtra("WEBVIEW_URL", "#orderList"));
        WebView web = page.findViewById(R.id.tmall_web);
        Object bridge = shadowOf(web).getJavascriptInterface("selraro");
        int before = state.orders.size();

        bridge.getClass().getMethod("publishOrders", String.class).invoke(bridge, orders("a"));
        BatchPlaceOrderDialog dialog = (BatchPlaceOrderDialog) ShadowDialog.getLatestDialog();
        assertEquals("/2", text(dialog, R.id.v_total_count));
        AppRun.run(5000);
        assertEquals(before + 2, state.orders.size());
        assertEquals("2", text(dialog, R.id.v_published_count_text));
        assertEquals("单已发布成功", text(dialog, R.id.v_status_message));
        assertEquals("¥12.0", text(dialog, R.id.v_total_fee));
        dialog.findViewById(R.id.v_finish_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("javascript:window.h5SetBatchPublish(0)", shadowOf(web).getLastLoadedUrl());

        // stopped before the first order goes out, then left: the exit is counted, nothing placed
        bridge.getClass().getMethod("publishOrders", String.class).invoke(bridge, orders("b"));
        BatchPlaceOrderDialog stopped = (BatchPlaceOrderDialog) ShadowDialog.getLatestDialog();
        stopped.findViewById(R.id.v_manual_button).performClick();
        AppRun.run(3000);
        assertEquals("单已发布成功，2单未发布", text(stopped, R.id.v_status_message));
        stopped.findViewById(R.id.v_dismiss_button).performClick();
        assertFalse(stopped.isShowing());
        assertEquals(before + 2, state.orders.size());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        assertTrue(events.toString(), events.contains("event ele_terminate_batch_publish")
                && events.contains("event ele_exit_batch_publish"));
    }

    @Test
    public void batchPublishStoppedAndGoneOnWhileTheFeeIsAskedPlacesEachOrderOnce() throws Exception {
        Activity page = AppRun.open(new Intent(app, FastOrderWebActivity.class).putExtra("WEBVIEW_URL", "#orderList"));
        Object bridge = shadowOf((WebView) page.findViewById(R.id.tmall_web)).getJavascriptInterface("selraro");
        int before = state.orders.size();

        bridge.getClass().getMethod("publishOrders", String.class).invoke(bridge, orders("c"));
        BatchPlaceOrderDialog dialog = (BatchPlaceOrderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.v_manual_button).performClick();  // before the first fee comes back
        dialog.findViewById(R.id.v_switch_button).performClick();
        AppRun.run(5000);
        assertEquals(before + 2, state.orders.size());
        assertEquals("2", text(dialog, R.id.v_published_count_text));
    }

    @Test
    public void aSocketReplyInSeveralShortPiecesReachesThePageWhole() throws Exception {
        Activity page = AppRun.open(new Intent(app, FastOrderWebActivity.class).putExtra("WEBVIEW_URL", "#orderList"));
        WebView web = page.findViewById(R.id.tmall_web);
        Object bridge = shadowOf(web).getJavascriptInterface("selraro");
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {  // the peer answers the two-byte request in three pieces, then closes
            try (ServerSocket s = server; Socket peer = s.accept()) {
                peer.getInputStream().read(new byte[2]);
                for (int piece = 1; piece <= 3; piece++) {
                    peer.getOutputStream().write(piece);
                    peer.getOutputStream().flush();
                    Thread.sleep(150);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();

        bridge.getClass().getMethod("socketSend", String.class, int.class, String.class, String.class, String.class, String.class)
                .invoke(bridge, "127.0.0.1", server.getLocalPort(), "onReply", "onFail", "r1", "0a0b");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:on"); i++) {
            AppRun.run(100);
        }
        assertEquals("javascript:onReply({\"requestId\":\"r1\",\"data\":\"010203\"})", shadowOf(web).getLastLoadedUrl());
    }

    /** The window the float view adds to the window manager. */
    private View floatWindow() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(manager);
        for (View view : windows.getViews()) {
            if (view.getLayoutParams() == BaseApplication.getInstance().getMywmParams()) {
                return view;
            }
        }
        throw new AssertionError("no float window");
    }

    /** Two captured orders, as the page hands them over. */
    private static String orders(String prefix) {
        return "[{\"orderId\":\"" + prefix + "1\",\"serialId\":\"7\",\"platformType\":1,\"address\":\"文三路 8 号\","
                + "\"phone\":\"13912345678\",\"turnNum\":\"7\",\"lat\":30280000,\"lng\":120140000,\"price\":30},"
                + "{\"orderId\":\"" + prefix + "2\",\"serialId\":\"8\",\"platformType\":1,\"address\":\"文二路 2 号\","
                + "\"phone\":\"13912345679\",\"turnNum\":\"8\",\"lat\":30281000,\"lng\":120141000,\"price\":20}]";
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
