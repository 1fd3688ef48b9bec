package com.selraro.merchant.activity.app;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8 home: the order tabs count the shop's orders on the back end, the drawer shows its balance. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeCountsTheReleasedOrderAndTheDrawerShowsTheBalance() {
        AppRun.savedLogin("13800000000");
        // the login info's tip time, as the saved login keeps it: a fresh order waits below it
        ShareStoreHelper.putInt2(RuntimeEnvironment.getApplication(), "EXTRA_FEE_TIP_TIME", 600);
        StandInState state = StandInServer.current().state();
        Order order = new Order();
        order.orderId = String.valueOf(state.nextId());
        order.shopId = state.accounts.get("13800000000").shopId;
        order.address = "文三路 8 号";
        order.customerMobile = "13711112222";
        order.created = System.currentTimeMillis();
        order.times[0] = StandInState.time(order.created);
        state.orders.put(order.orderId, order);

        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
        AppRun.run(3000);
        List<String> badges = new ArrayList<>();
        badges(home.get().getWindow().getDecorView(), badges);
        assertEquals(Collections.singletonList("1"), badges);

        DrawerLayout drawer = home.get().findViewById(R.id.drawer_layout);
        View menu = home.get().findViewById(R.id.drawer);
        drawer.openDrawer(menu, false);
        home.pause().resume();
        AppRun.run(2000);

        String balance = ((TextView) home.get().findViewById(R.id.balance_text)).getText().toString();
        assertTrue(balance, balance.contains("200"));
    }

    /** The counts the order tabs show. */
    private static void badges(View view, List<String> into) {
        if (view.isShown() && view.getId() == R.id.badge) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                badges(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
