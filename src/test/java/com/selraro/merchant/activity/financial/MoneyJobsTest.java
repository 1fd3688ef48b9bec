/*
 * Signs in to a fresh StandInServer before each test and opens the money and service screens by
 * intent. AppRun.run lets their requests answer before the screen's text is checked against the
 * server's state. Helpers open a screen and wait for its first load, and count list rows without
 * header or footer views. Some tests first change server state, such as a booked trade or a work
 * order, so the screen's first load returns that change.
 */
package com.selraro.merchant.activity.financial;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.financial.recharge.RechargeUnpaidActivity;
import com.selraro.merchant.activity.setting.ComplaintProgressActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.activity.setting.ServiceCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The money and service jobs from the screens the home page opens, signed in to the stand-in
 * back end's shop as the login screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private StandInServer server;
    private StandInState.Shop shop;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        shop = AppRun.signedIn("13800000000");
    }

    /**
     * Waits 1500 ms after opening so the screen's first requests have answered before the caller
     * reads its views.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppRun.run(1500);
        return activity;
    }

    /** The rows of a list, without its header and footer views. */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getCount();
    }

    @Test
    public void walletShowsBalanceAndRecordsFromServer() throws Exception {
        server.state().book(shop, 2, "配送费", 550, "");
        Activity wallet = open(FinancialActivity.class);
        // The balance is read after the 550 fee is booked, and it must show with two decimals.
        assertEquals("194.50", ((TextView) wallet.findViewById(R.id.t_balance)).getText().toString());

        wallet.findViewById(R.id.item_trade_detail).performClick();
        Intent next = AppRun.runUntilStarted(1000);
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        Activity records = AppRun.open(next);
        AppRun.run(1500);
        ListView list = ((RecordActivity) records).listView;
        // the month, then today's row with the booked fee among its expenses
        assertNotNull(AppRun.findText(list.getAdapter().getView(1, null, list), "5.50"));
    }

    @Test
    public void walletShowsBalanceOnADeviceWithACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The balance must still read "194.50", so
        // the shown amount must not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            server.state().book(shop, 2, "配送费", 550, "");
            Activity wallet = open(FinancialActivity.class);
            assertEquals("194.50", ((TextView) wallet.findViewById(R.id.t_balance)).getText().toString());
        } finally {
            // The default locale is restored in finally, so a failing assertion does not leave
            // later tests in the same JVM under the German locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void rechargeReachesAlipayAndShowsItsUnpaidAnswer() throws Exception {
        Activity recharge = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("FROM_FINANCIAL", true));
        AppRun.run(1500);
        RecyclerView choices = recharge.findViewById(R.id.rvw_quick_choice);
        // Tapping the first quick amount opens the pay dialog directly, with no typing.
        choices.getChildAt(0).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_confirm).performClick();

        Intent next = AppRun.runUntilStarted(5000);
        // An unpaid payment answer must lead to RechargeUnpaidActivity.
        assertEquals(RechargeUnpaidActivity.class.getName(), next.getComponent().getClassName());
        StandInState.Recharge order = server.state().recharges.get(0);
        assertFalse(order.paid);
        // The unpaid screen gets the tradeNo of the first order the server recorded, and that
        // order is still not paid.
        assertEquals(order.tradeNo, next.getStringExtra("tradeNo"));
    }

    @Test
    public void couponsListShowsTheShopsUnusedCoupons() throws Exception {
        Activity coupons = open(CouponActivity.class);
        ListView list = coupons.findViewById(R.id.coupon_view);
        // Two rows are expected for the shop's unused coupons.
        assertEquals(2, rows(list));
        // The validity text must start with "有效期：", today's day and "~", so the first coupon's
        // validity starts today.
        assertTrue(((TextView) list.findViewById(R.id.tv_coupon_valid_date)).getText().toString().startsWith("有效期：" + StandInState.day(System.currentTimeMillis()) + "~"));
    }

    @Test
    public void serviceCentreOpensComplaintProgressFromServer() throws Exception {
        // A type 0 work order for this shop is added to the server before the centre opens, so the
        // progress list has it to return.
        StandInState.WorkOrder complaint = new StandInState.WorkOrder();
        complaint.wid = "W1";
        complaint.shopId = shop.shopId;
        complaint.workorderType = 0;
        complaint.reason = "餐品洒漏";
        complaint.time = System.currentTimeMillis();
        server.state().workOrders.add(complaint);
        Activity centre = open(ServiceCenterActivity.class);
        RecyclerView self = centre.findViewById(R.id.self_service_rv);
        // The second self-service item opens complaint progress.
        self.getChildAt(1).performClick();

        Intent next = AppRun.runUntilStarted(1000);
        assertEquals(ComplaintProgressActivity.class.getName(), next.getComponent().getClassName());
        Activity progress = AppRun.open(next);
        AppRun.run(1500);
        ListView list = progress.findViewById(R.id.complain_list);
        // Exactly one row shows the single work order added above.
        assertEquals(1, rows(list));
    }

    @Test
    public void fastOrderPagePublishesThroughTheBridge() throws Exception {
        Activity fast = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), FastOrderWebActivity.class)
                .putExtra("WEBVIEW_URL", "#orderList"));
        WebView page = fast.findViewById(R.id.tmall_web);
        Object bridge = shadowOf(page).getJavascriptInterface("selraro");
        // The bridge's type is not referenced here, so publishOrders is looked up by name and
        // called by reflection with a JSON array holding one order.
        bridge.getClass().getMethod("publishOrders", String.class).invoke(bridge, "[{\"orderId\":\"m1\","
                + "\"serialId\":\"7\",\"platformType\":1,\"address\":\"文三路 8 号\",\"phone\":\"13912345678\","
                + "\"turnNum\":\"7\",\"lat\":30280000,\"lng\":120140000,\"price\":30}]");
        AppRun.run(3000);
        boolean placed = false;
        for (StandInState.Order order : server.state().orders.values()) {
            // ORed over every order, so the result is true once any order belongs to this shop and
            // carries the customer phone from the JSON.
            placed |= order.shopId == shop.shopId && "13912345678".equals(order.customerMobile);
        }
        assertTrue(placed);
    }
}
