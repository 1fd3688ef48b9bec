/*
 * Holds the shared steps other order tests import statically (logging in, seeding orders and work
 * orders, finding and tapping views by their exact text), along with tests of my orders, the order
 * detail, placing orders, express pickup and complaints. login goes through the launcher and the
 * SMS login to the home screen, using the fixed number 13800000000, and order and workOrder seed
 * records for that same account's shop. Because every seeded record belongs to that account's
 * shop, the helpers only work together when the logged-in number and the seeded shop match. The
 * tests run the app by its views, give it run time with AppRun.run, and then check the server's
 * state.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order jobs (my orders, the order detail, placing an order, complaints), each from the logged-in app against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * A fresh server from setUp for each test. The static helpers take it as a parameter so other
     * test classes can use them with their own server.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** The person logs in with an SMS code, as on the device; returns the home screen the app opens. */
    public static Activity login(StandInServer server) throws Exception {
        // Must come before the launcher intent is opened.
        AppRun.grantStartPermissions();
        // Follows whatever the launcher starts, waiting up to 30000 ms, and uses it as the login
        // screen.
        Activity login = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        ((EditText) login.findViewById(R.id.phone_number_edittext)).setText("13800000000");
        // The code button makes the server record a code in smsCodes. The 1500 ms run lets that
        // request reach the server before the code is read, since before then the get returns
        // null.
        login.findViewById(R.id.code_btn).performClick();
        AppRun.run(1500);
        ((EditText) login.findViewById(R.id.captcha)).setText(server.state().smsCodes.get("13800000000"));
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // Waits for the screen that login starts and asserts one was started, then opens it and
        // follows it to the home screen.
        Intent home = AppRun.runUntilStarted(30000);
        assertNotNull(home);
        return AppRun.follow(AppRun.open(home), 20000);
    }

    /** An order the back end holds for the logged-in shop, placed the given days ago. */
    static Order order(StandInServer server, String address, int statusSort, int daysAgo) {
        StandInState state = server.state();
        Order o = new Order();
        // Ids come from the state's nextId, and groupId is "G" plus the id, which the express list
        // tests pass as order_group_id.
        o.orderId = String.valueOf(state.nextId());
        o.groupId = "G" + o.orderId;
        o.shopId = state.accounts.get("13800000000").shopId;
        o.address = address;
        o.customerMobile = "13700000000";
        o.customerLat = 30280000;
        o.customerLng = 120140000;
        o.distance = 1500;
        o.fee = 600;
        o.statusSort = statusSort;
        // daysAgo is multiplied by a long, so the product cannot overflow int. For example, 30
        // days gives 2,592,000,000 ms, which is above Integer.MAX_VALUE.
        o.created = System.currentTimeMillis() - daysAgo * 86400000L;
        // Stamps the first statusSort entries of times with the creation time. Status 5, for
        // example, fills times[0] through times[4].
        for (int i = 0; i < statusSort; i++) {
            o.times[i] = StandInState.time(o.created);
        }
        // Only an order with a status above 1 gets the first rider, and otherwise riderId is 0,
        // which the map and cancel tests depend on.
        o.riderId = statusSort > 1 ? state.riders.get(0).riderId : 0;
        // The app only sees the order on its next request to the server, so seed orders before the
        // screens that load them.
        state.orders.put(o.orderId, o);
        return o;
    }

    /** Picks the phone-order platform on the entry screen, types the price 25 and places the order. */
    static void placeAsAPhoneOrderOf25(OrderEnterAcitivity enter) {
        // The platform icons carry their icon resource id as their tag, so the phone platform is
        // found by R.mipmap.icon_dianhua. Integer.equals copes with a null tag, and if no icon
        // matches, no platform is tapped.
        enter.changePlatformView.performClick();
        for (int i = 0; i < enter.platformSelectionView.getChildCount(); i++) {
            View icon = enter.platformSelectionView.getChildAt(i);
            if (Integer.valueOf(R.mipmap.icon_dianhua).equals(icon.getTag())) {
                icon.performClick();
                break;
            }
        }
        // The price is typed in yuan, and the server receives it in fen: "25" becomes 2500.
        enter.guestPriceEditText.setText("25");
        // Gives the screen time to react to the price before submit. The 3000 ms after the tap
        // lets the placing request reach the server.
        AppRun.run(1000);
        enter.orderInputSubmitButton.performClick();
        AppRun.run(3000);
    }

    /** A work order of the type (0 a complaint) on the order, as the server holds it. */
    static StandInState.WorkOrder workOrder(StandInServer server, String orderId, int type) {
        StandInState.WorkOrder w = new StandInState.WorkOrder();
        w.wid = String.valueOf(server.state().nextId());
        w.shopId = server.state().accounts.get("13800000000").shopId;
        w.orderId = orderId;
        w.workorderType = type;
        // A fixed reason, which the complaint test looks for on the progress screen.
        w.reason = "骑手送餐超时";
        w.time = System.currentTimeMillis();
        server.state().workOrders.add(w);
        return w;
    }

    /** The texts the screen shows. */
    static List<String> shown(Activity activity) {
        return AppRun.shownTexts(activity.getWindow().getDecorView());
    }

    /** Taps the list row or view that shows the text. */
    static void tap(Activity activity, String text) {
        // Fails with the list of texts on screen when nothing shows exactly this text.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + shown(activity), view);
        // Walks up from the text to the first ancestor whose parent is an AdapterView and clicks
        // it as an item, so the list's item listener runs. For a TextView in a row inside a
        // ListView, the second step reaches the row and clicks it at its position. Without such an
        // ancestor, the text view itself is clicked.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // Checks the view itself before its children, so the search is depth-first in child order.
        // Only shown TextViews whose whole text equals the given text match, and null means no
        // match.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** My orders, opened from the home screen's drawer. */
    static Activity myOrders(Activity home) throws Exception {
        // The drawer's my-orders entry. Following waits up to 5000 ms for the list screen.
        home.findViewById(R.id.my_order_text).performClick();
        return AppRun.follow(home, 5000);
    }

    @Test
    public void myOrdersListTheOrdersTheServerHolds() throws Exception {
        order(server, "文三路 1 号", 1, 0);
        order(server, "教工路 2 号", 5, 1);
        List<String> shown = shown(myOrders(login(server)));
        // Orders from today and from one day ago appear under separate day headers, and each
        // header counts one order.
        assertTrue(shown.toString(), shown.contains("文三路 1 号") && shown.contains("Today (1)"));
        assertTrue(shown.toString(), shown.contains("教工路 2 号") && shown.contains("Yesterday (1)"));
    }

    @Test
    public void detailAddsTipAndCancelsThroughTheServer() throws Exception {
        Order placed = order(server, "文三路 1 号", 1, 0);
        // Shop platform type 0 is set before login, so the screens load it with the shop.
        server.state().shops.get(placed.shopId).shopPlatformType = 0;
        Activity orders = myOrders(login(server));
        tap(orders, "文三路 1 号");
        Activity detail = AppRun.follow(orders, 5000);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(shown(detail).contains("已下单"));

        detail.findViewById(R.id.addExtraFeeButton).performClick();
        Activity tip = AppRun.follow(detail, 3000);
        // The amount_3 preset is expected to add a tip of 300 to the server's order. The 500 ms
        // run lets the pick register before confirm.
        tip.findViewById(R.id.amount_3).performClick();
        AppRun.run(500);
        tip.findViewById(R.id.confirm).performClick();
        AppRun.run(3000);
        assertEquals(300, placed.tip);
        assertTrue(tip.isFinishing());

        // On a status-1 order, status_icon_1 cancels through the server and sets the status to 6.
        // The detail then closes after the longer run.
        detail.findViewById(R.id.status_icon_1).performClick();
        AppRun.run(3000);
        assertEquals(6, placed.statusSort);
        AppRun.run(5000);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTypedTipIsSentInWholeFen() throws Exception {
        // Signs in without the login screens, and openLoaded opens the tip screen directly.
        AppRun.signedIn("13800000000");
        Order placed = order(server, "文三路 1 号", 1, 0);
        server.state().shops.get(placed.shopId).shopPlatformType = 0;
        Activity tip = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), AddExtraFeeActivity.class)
                .putExtra("ORDER_ID", placed.orderId));
        ((TextView) tip.findViewById(R.id.add_extra_fee)).setText("2.3");
        tip.findViewById(R.id.confirm).performClick();
        AppRun.run(3000);
        assertEquals(230, placed.tip);
    }

    @Test
    public void placedOrderAppearsInTheLists() throws Exception {
        Activity home = login(server);
        OrderEnterAcitivity enter = (OrderEnterAcitivity) AppRun.open(new Intent(home, OrderEnterAcitivity.class));
        enter.guestPhoneEditText.setText("13700000001");
        enter.guestAddressTextView.performClick();
        AddressSearchActivity search = (AddressSearchActivity) AppRun.follow(enter, 3000);
        search.eAddress.setText("文三路");
        AppRun.run(3000);
        // Picks the first row of the search results for "文三路", and its result is then handed back
        // to the entry screen by hand.
        search.lView.performItemClick(search.lView.getChildAt(0), 0, 0);
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppRun.run(3000);
        placeAsAPhoneOrderOf25(enter);
        assertEquals(1, server.state().orders.size());
        Order placed = server.state().orders.values().iterator().next();
        assertEquals("13700000001", placed.customerMobile);
        assertEquals(2500, placed.price);
        List<String> shown = shown(myOrders(home));
        assertTrue(shown.toString(), shown.contains(placed.address) && shown.contains("Today (1)"));
    }

    @Test
    public void expressShopPlacesItsPickupOrderFromHome() throws Exception {
        // Platform type 2 is set before login, so the home screen's refresh_button opens the
        // express entry screen instead of the normal one.
        server.state().shops.get(server.state().accounts.get("13800000000").shopId).shopPlatformType = 2;
        Activity home = login(server);
        home.findViewById(R.id.refresh_button).performClick();
        Activity enter = AppRun.follow(home, 5000);
        assertTrue(String.valueOf(enter), enter instanceof ExpressOrderEnterActivity);
        enter.findViewById(R.id.express_account_enter).performClick();
        Activity capture = AppRun.follow(enter, 3000);
        capture.findViewById(R.id.manual_enter_view).performClick();
        Activity manual = AppRun.follow(capture, 3000);
        assertTrue(String.valueOf(manual), manual instanceof ManualEnterActivity);
        ((EditText) manual.findViewById(R.id.express_account)).setText("SF1234567890");
        manual.findViewById(R.id.confirm_enter).performClick();
        // the screen's icon toast (DialogHelper through ToastCompat) shows its text in its own view
        TextView added = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(manual.getString(R.string.add_success), added.getText().toString());
        manual.findViewById(R.id.back).performClick();
        // The manual screen's result goes back to the capture screen, and then cancel_view leaves
        // capture for the entry screen.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent,
                shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
        capture.findViewById(R.id.cancel_view).performClick();
        AppRun.run(1000);
        enter.findViewById(R.id.express_count).performClick();
        Activity list = AppRun.follow(enter, 3000);
        assertTrue(String.valueOf(list), list instanceof ExpressListActivity);
        assertTrue(shown(list).contains("SF1234567890"));
        list.findViewById(R.id.backView).performClick();
        enter.findViewById(R.id.guest_address).performClick();
        AddressSearchActivity search = (AddressSearchActivity) AppRun.follow(enter, 3000);
        search.eAddress.setText("文三路");
        AppRun.run(3000);
        search.lView.performItemClick(search.lView.getChildAt(0), 0, 0);
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppRun.run(3000);
        enter.findViewById(R.id.order_input_submit).performClick();
        AppRun.run(3000);
        assertEquals(1, server.state().orders.size());
        // The waybill typed on the manual screen becomes the first waybill of the placed order.
        assertEquals("SF1234567890", server.state().orders.values().iterator().next().waybillNos[0]);
    }

    @Test
    public void complaintProgressShowsTheServersWorkOrder() throws Exception {
        // A delivered order, status 5, with one work order of type 0 on it. Its detail opens the
        // complaint progress through status_icon_2.
        Order delivered = order(server, "文三路 1 号", 5, 0);
        workOrder(server, delivered.orderId, 0);
        Activity orders = myOrders(login(server));
        tap(orders, "文三路 1 号");
        Activity detail = AppRun.follow(orders, 5000);
        detail.findViewById(R.id.status_icon_2).performClick();
        Activity progress = AppRun.follow(detail, 5000);
        assertTrue(progress instanceof OrderComplaintStatusActivity);
        List<String> shown = shown(progress);
        assertTrue(shown.toString(), shown.contains("骑手送餐超时") && shown.contains("处理中"));
    }
}
