/*
 * Puts orders, an unpaid bill month or coupons for the saved shop into StandInServer's state. It
 * then starts the app as the launcher does and checks the rows, dialogs and started intents home
 * shows for them. order builds an order in a given status, with one timestamp for each step
 * reached. row finds the row for an order by walking every view for ListViews whose adapter holds
 * an OrderItem with that id. A started intent is read from shadowOf(home) when the row starts it
 * for a result, and from the application otherwise.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.errand.ErrandCouponEmptyActivity;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.order.AddExtraFeeActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.dialog.BillPayDialog;
import com.selraro.merchant.model.result.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's start-up and in-progress rows: a waiting order's row offers its tip, a delivering one its
 * status, the unpaid monthly bill's guide opens the bill, and a coupon push shows the shop's coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderListTest {

    private static final String PHONE = "13800000000";

    @Test
    public void aWaitingOrdersRowOpensTheTipPageAndADeliveringOneShowsItsStatus() throws Exception {
        AppRun.savedLogin(PHONE);
        Order waiting = order(2, "文三路 8 号");
        Order delivering = order(4, "古墩路 1 号");
        Activity home = startHome();

        ((ViewPager) home.findViewById(R.id.order_viewpager)).setCurrentItem(1);
        AppRun.run(2000);
        View row = row(home, waiting.orderId);
        assertEquals(home.getString(R.string.publish), ((TextView) row.findViewById(R.id.right_action_text)).getText().toString());
        row.findViewById(R.id.left_action_layout).performClick();
        // The tip page is started for a result, so it is read from the activity's for-result queue
        // rather than the application's.
        Intent tip = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AddExtraFeeActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(waiting.orderId, tip.getStringExtra("ORDER_ID"));

        ((ViewPager) home.findViewById(R.id.order_viewpager)).setCurrentItem(2);
        AppRun.run(2000);
        // Page 2 is where the delivering order's row must show its status icon.
        assertEquals(View.VISIBLE, row(home, delivering.orderId).findViewById(R.id.status_icon).getVisibility());
    }

    @Test
    public void anExceptionRowOpensTheOrderDetail() throws Exception {
        AppRun.savedLogin(PHONE);
        // Status 7 puts the order on page 3, the page the test opens.
        Order failed = order(7, "文一路 2 号");
        Activity home = startHome();

        ((ViewPager) home.findViewById(R.id.order_viewpager)).setCurrentItem(3);
        AppRun.run(2000);
        row(home, failed.orderId).findViewById(R.id.item_rl).performClick();
        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(failed.orderId, detail.getStringExtra("ORDER_ID"));
    }

    @Test
    public void anUnpaidMonthlyBillsGuideOpensTheBillAndMarksItShown() throws Exception {
        AppRun.savedLogin(PHONE);
        StandInState.Shop shop = state().shops.get(state().accounts.get(PHONE).shopId);
        // The unpaid month is set before home starts, so home can show the bill guide during
        // start-up.
        shop.unpaidBillMonth = 202401;
        startHome();

        Dialog guide = null;
        // The last BillPayDialog shown wins, since other dialogs may also show at start-up; if
        // there is none, guide stays null and the next assertion prints every shown dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            guide = shown instanceof BillPayDialog ? shown : guide;
        }
        assertTrue(ShadowDialog.getShownDialogs().toString(), guide != null && guide.isShowing());
        assertTrue(AppRun.shownTexts(guide.getWindow().getDecorView()).contains("去支付"));
        // Activities started during start-up are cleared, so runUntilStarted returns the bill page
        // and not an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        guide.findViewById(R.id.tv_btn).performClick();
        Intent bill = AppRun.runUntilStarted(2000);
        assertEquals(WebviewActivity.class.getName(), bill.getComponent().getClassName());
        // The URL must end with the unpaid type and the month just set: 202401 gives
        // ?type=unpaid&month=202401.
        assertTrue(bill.getStringExtra("URL"), bill.getStringExtra("URL").endsWith("?type=unpaid&month=202401"));
        assertFalse(guide.isShowing());
        // Polls at most 50 times for 100 each and stops as soon as the server flag turns true.
        for (int i = 0; i < 50 && !shop.billGuidePushed; i++) {
            AppRun.run(100);  // the report reaches the server on its own thread
        }
        assertTrue(shop.billGuidePushed);
    }

    @Test
    public void theCouponPushShowsTheShopsNewCouponsAndOpensThem() throws Exception {
        AppRun.savedLogin(PHONE);
        Activity popup = AppRun.open(ErrandCouponEmptyActivity.createIntentFrom(RuntimeEnvironment.getApplication(), 1));
        AppRun.run(1500);

        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons.isShowing());
        List<String> shown = AppRun.shownTexts(coupons.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小费抵用券") && shown.contains("配送费抵用券"));
        // Every coupon in the server state must be marked pushed, not only the two whose names are
        // shown.
        for (StandInState.Coupon c : state().coupons) {
            assertTrue(c.pushed);
        }
        coupons.findViewById(R.id.dialog_errand_coupon_action).performClick();
        AppRun.run(100);
        assertEquals(CouponActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The one action both starts CouponActivity and finishes the popup.
        assertTrue(popup.isFinishing());
    }

    private static StandInState state() {
        return StandInServer.current().state();
    }

    /** An order of the shop in the given state (1..7, as STATE_MEANS), taken by the first rider past 1. */
    private static Order order(int statusSort, String address) {
        Order order = new Order();
        order.orderId = String.valueOf(state().nextId());
        order.shopId = state().accounts.get(PHONE).shopId;
        order.address = address;
        order.customerMobile = "13711112222";
        order.created = System.currentTimeMillis();
        order.statusSort = statusSort;
        // One time is recorded for each step up to statusSort: status 4 fills times[0] to times[3]
        // and leaves the rest as they were.
        for (int i = 0; i < statusSort; i++) {
            order.times[i] = StandInState.time(order.created);
        }
        order.riderId = state().riders.get(0).riderId;
        state().orders.put(order.orderId, order);
        return order;
    }

    /** The launcher's start with the saved login, which opens home. */
    private static Activity startHome() throws Exception {
        AppRun.grantStartPermissions();
        Activity home = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        assertEquals(HomePageActivity.class, home.getClass());
        return home;
    }

    /** The row a home list shows for the order. */
    private static View row(Activity home, String orderId) {
        // All views of the window are gathered first, then each ListView's adapter is searched.
        List<View> lists = new ArrayList<>();
        views(home.getWindow().getDecorView(), lists);
        for (View view : lists) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof OrderItem && orderId.equals(((OrderItem) item).orderId)) {
                        // The row is built fresh by getView with no view to reuse, so it reflects
                        // the adapter's item rather than what the list currently draws.
                        return list.getAdapter().getView(i, null, list);
                    }
                }
            }
        }
        // No list held the order, so the test fails and names its id.
        throw new AssertionError("no row of order " + orderId);
    }

    private static void views(View view, List<View> into) {
        // Every view is collected, shown or not, depth-first with each parent before its children.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
