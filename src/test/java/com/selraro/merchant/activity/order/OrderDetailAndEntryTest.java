/*
 * Walks the order detail screen, its map, the cancel page with its risk screen, and the order
 * entry screen the way a person reaches them, against a server started fresh for each test. Each
 * test seeds orders straight into the server's state, opens or follows screens with AppRun, taps
 * real views, and then checks both the texts shown and the fields of the order the server holds. A
 * screen started for a result does not hand its result back by itself here, so the tests pass each
 * result code and intent back with receiveResult, innermost screen first. Web pages talk to the
 * app through the "selraro" JavaScript interface, which the tests call by reflection to act as the
 * page script.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens around the order detail and the order entry, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailAndEntryTest {

    /**
     * Set by setUp before every test. The tests change its Order objects in place, and the app
     * sees those changes on its next request, which the map refresh test depends on.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Opens the detail directly with the ORDER_ID extra instead of going through a list. The order
     * must already be in the server's state, and home only serves as the Intent's context.
     */
    private static Activity detail(Activity home, Order order) throws Exception {
        return AppRun.open(new Intent(home, OrderDetailActivity.class).putExtra("ORDER_ID", order.orderId));
    }

    /**
     * Sends a real down and up touch pair instead of performClick, so the view's own touch
     * handling runs. For example, a 400×300 view gets both events at (200, 150), the up event 50
     * ms after the down.
     */
    private static void tapMiddle(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void detailMapShowsTheWaitAndThenFollowsTheRider() throws Exception {
        // Status 1 makes order() leave riderId at 0, so the map opens on an order that no rider
        // has taken yet.
        Order placed = OrderJobsTest.order(server, "文三路 1 号", 1, 0);
        Activity detail = detail(OrderJobsTest.login(server), placed);
        tapMiddle(detail.findViewById(R.id.map_view));
        Activity map = AppRun.follow(detail, 3000);
        assertTrue(String.valueOf(map), map instanceof OrderMapActivity);
        // Gives the map screen 2000 ms of run time to fetch the order before its texts are read.
        AppRun.run(2000);
        assertTrue(OrderJobsTest.shown(map).toString(), OrderJobsTest.shown(map).contains("等待骑手接单"));

        // Applies by hand the same change order() makes for a status above 1: the order gets
        // status 2 and the first rider. After the refresh, the waiting view cricrle_group is
        // expected to be hidden.
        placed.statusSort = 2;
        placed.riderId = server.state().riders.get(0).riderId;
        map.findViewById(R.id.refresh).performClick();
        AppRun.run(2000);
        assertFalse(map.findViewById(R.id.cricrle_group).isShown());
        map.findViewById(R.id.back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void cancelPageAsksThroughTheRiskDialogAndHandsTheChoiceBack() throws Exception {
        // Status 2 gives the order the first rider through order(), which is the case where the
        // cancel page asks through the risk screen.
        Order taken = OrderJobsTest.order(server, "文三路 1 号", 2, 0);
        Activity detail = detail(OrderJobsTest.login(server), taken);
        // On this detail, status_icon_1 opens the cancel page in an AboutActivity web view, and
        // the URL it loads must contain the order id.
        detail.findViewById(R.id.status_icon_1).performClick();
        AboutActivity page = (AboutActivity) AppRun.follow(detail, 3000);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains(taken.orderId));

        // the cancel page's script asks for the native risk dialog
        Object bridge = web.getJavascriptInterface("selraro");
        // getJavascriptInterface returns a plain Object, so callHandler is found by reflection.
        // The JSON names the "dialog" handler with status "special" and gives two buttons plus a
        // link, each with an onClick name that the app later loads back as a javascript: call.
        bridge.getClass().getMethod("callHandler", String.class).invoke(bridge, "{\"name\":\"dialog\",\"params\":"
                + "{\"status\":\"special\",\"title\":\"确定取消订单？\",\"message\":\"骑手已接单，取消将扣除违约金\","
                + "\"icon\":\"warn\",\"buttons\":[{\"text\":\"再想想\",\"onClick\":\"keep\"},"
                + "{\"text\":\"确定取消\",\"onClick\":\"sureCancel\"}],\"link\":{\"text\":\"取消规则\",\"onClick\":\"rules\"}}}");
        // With status "special", the dialog comes up as its own CancelOrderRiskActivity rather
        // than as a Dialog on the page.
        Activity risk = AppRun.follow(page, 3000);
        assertTrue(String.valueOf(risk), risk instanceof CancelOrderRiskActivity);
        assertTrue(OrderJobsTest.shown(risk).toString(), OrderJobsTest.shown(risk).contains("骑手已接单，取消将扣除违约金") && OrderJobsTest.shown(risk).contains("确定取消"));
        // Tapping the rule link loads the link's onClick name back into the cancel page, so the
        // web view's last URL becomes javascript:rules().
        risk.findViewById(R.id.tv_risk_rule).performClick();
        AppRun.run(200);
        assertEquals("javascript:rules()", web.getLastLoadedUrl());
        // The confirm button runs the second button's onClick, sureCancel, and closes the risk
        // screen.
        risk.findViewById(R.id.dlg_confirm).performClick();
        AppRun.run(200);
        assertEquals("javascript:sureCancel()", web.getLastLoadedUrl());
        assertTrue(risk.isFinishing());

        // The "close" handler finishes the cancel page with RESULT_OK, and that result goes back
        // to the detail screen.
        bridge.getClass().getMethod("callHandler", String.class).invoke(bridge, "{\"name\":\"close\",\"params\":{}}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void entryTakesTheRemarkWeightAndMapAddressIntoThePlacedOrder() throws Exception {
        Activity home = OrderJobsTest.login(server);
        // Opened directly so the test can reach the entry screen's fields, which this package can
        // access.
        OrderEnterAcitivity enter = (OrderEnterAcitivity) AppRun.open(new Intent(home, OrderEnterAcitivity.class));
        enter.guestPhoneEditText.setText("13700000001");

        enter.remarkView.performClick();
        OrderRemarkActivity remark = (OrderRemarkActivity) AppRun.follow(enter, 3000);
        // the person taps into the field (Robolectric's activity reports the focus it is told)
        shadowOf(remark).setCurrentFocus(remark.remarkView);
        ((View) OrderJobsTest.find(remark.getWindow().getDecorView(), "加急").getParent()).performClick();
        ((View) OrderJobsTest.find(remark.getWindow().getDecorView(), "有门禁").getParent()).performClick();
        // Tapping id_7f0902bf sets the remark screen's result, which the next lines hand back to
        // the entry screen.
        remark.findViewById(R.id.id_7f0902bf).performClick();
        // The remark screen was started for a result, so its code and intent are passed back by
        // hand. The picked tags come back joined with "，" in tap order: "加急" and then "有门禁" give
        // "加急，有门禁".
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent,
                shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("加急，有门禁", enter.remarkView.getText().toString());

        // Two taps on increase take the shown weight to 2. The placed order carries it as 2000, so
        // 2 on the screen becomes 2000 on the server.
        enter.weightView.performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        weight.findViewById(R.id.weight_increase_button).performClick();
        weight.findViewById(R.id.weight_increase_button).performClick();
        weight.findViewById(R.id.weight_confirm_button).performClick();
        assertFalse(weight.isShowing());
        assertEquals(enter.getString(R.string.order_enter_kg, "2"), enter.weightView.getText().toString());

        // The address is reached through search and then the map. Their results are handed back
        // innermost first: the map's result goes to search, which then finishes, and search's
        // result goes to entry.
        enter.guestAddressTextView.performClick();
        AddressSearchActivity search = (AddressSearchActivity) AppRun.follow(enter, 3000);
        search.findViewById(R.id.goto_map).performClick();
        Activity map = AppRun.follow(search, 3000);
        assertTrue(String.valueOf(map), map instanceof SearchAddressMapActivity);
        // Lets the map load the places around it before the list is read. Row 0 is then picked, so
        // the count must be above zero.
        AppRun.run(3000);
        ListView places = (ListView) map.findViewById(R.id.address_list_view);
        assertTrue(places.getAdapter().getCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent,
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Gives the entry screen time to take in the picked address before its text is read.
        AppRun.run(3000);
        String address = enter.guestAddressTextView.getText().toString();
        assertFalse(address.isEmpty());

        OrderJobsTest.placeAsAPhoneOrderOf25(enter);
        // Exactly one order must exist, so iterator().next() is the order this entry placed.
        assertEquals(1, server.state().orders.size());
        Order placed = server.state().orders.values().iterator().next();
        assertEquals("加急，有门禁", placed.remark);
        assertEquals(2000, placed.weight);
        assertEquals(address, placed.address);
    }
}
