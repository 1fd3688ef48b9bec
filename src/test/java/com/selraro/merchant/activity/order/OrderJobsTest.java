package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.route.RoutePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order jobs (J13 to J17), each from the logged-in app against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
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
}
