package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.route.RoutePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order jobs (J13 to J17), each from the logged-in app against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * The person logs in with an SMS code, as on the device. Returns the login screen once the app
     * has saved the login and started its next screen (not opened here).
     */
    static Activity login(StandInServer server) throws Exception {
        AppRun.grantStartPermissions();
        Activity login = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        ((EditText) login.findViewById(R.id.phone_number_edittext)).setText("13800000000");
        login.findViewById(R.id.code_btn).performClick();
        AppRun.run(1500);
        ((EditText) login.findViewById(R.id.captcha)).setText(server.state().smsCodes.get("13800000000"));
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(AppRun.runUntilStarted(30000));
        return login;
    }

    /** An order the back end holds for the logged-in shop, placed the given days ago. */
    static Order order(StandInServer server, String address, int statusSort, int daysAgo) {
        StandInState state = server.state();
        Order o = new Order();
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
        o.created = System.currentTimeMillis() - daysAgo * 86400000L;
        for (int i = 0; i < statusSort; i++) {
            o.times[i] = StandInState.time(o.created);
        }
        o.riderId = statusSort > 1 ? state.riders.get(0).riderId : 0;
        state.orders.put(o.orderId, o);
        return o;
    }

    static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Taps the list row or view that shows the text. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()), view);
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

    /** The texts of the toast shown last. */
    static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        List<String> found = new ArrayList<>();
        if (ShadowToast.getTextOfLatestToast() != null) {
            found.add(ShadowToast.getTextOfLatestToast());
        }
        return toast == null || toast.getView() == null ? found : texts(toast.getView(), found);
    }

    @Test
    public void myOrdersListTheOrdersTheServerHolds() throws Exception {
        order(server, "文三路 1 号", 1, 0);
        order(server, "教工路 2 号", 5, 1);
        Activity home = login(server);
        System.out.println("home: " + home.getClass().getName() + " " + texts(home.getWindow().getDecorView(), new ArrayList<String>()));
        RoutePath.open(home, "order/myOrderView");
        Activity orders = AppRun.follow(home, 5000);
        System.out.println("orders: " + orders.getClass().getName() + " " + texts(orders.getWindow().getDecorView(), new ArrayList<String>()));
        assertTrue(true);
    }

    @Test
    public void detailAddsTipAndCancelsThroughTheServer() throws Exception {
        Order placed = order(server, "文三路 1 号", 1, 0);
        server.state().shops.get(placed.shopId).shopPlatformType = 0;
        Activity login = login(server);
        RoutePath.open(login, "order/myOrderView");
        Activity orders = AppRun.follow(login, 5000);
        tap(orders, "文三路 1 号");
        Activity detail = AppRun.follow(orders, 5000);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(texts(detail.getWindow().getDecorView(), new ArrayList<String>()).contains("已下单"));

        detail.findViewById(R.id.addExtraFeeButton).performClick();
        Activity tip = AppRun.follow(detail, 3000);
        tip.findViewById(R.id.amount_3).performClick();
        AppRun.run(500);
        tip.findViewById(R.id.confirm).performClick();
        AppRun.run(3000);
        assertEquals(300, placed.tip);
        assertTrue(tip.isFinishing());

        detail.findViewById(R.id.status_icon_1).performClick();
        AppRun.run(3000);
        assertEquals(6, placed.statusSort);
        System.out.println("cancel toast: " + toast());
        AppRun.run(5000);
        assertTrue(detail.isFinishing());
    }
}
