/*
 * Drives the wallet, recharge, coupon, points, service-centre and web screens under Robolectric,
 * using the same list clicks, routes, dialog taps and JavaScript-bridge calls the app itself uses.
 * Each test seeds rows into the server state, acts on one screen, then takes the Intent the app
 * started through started(). It opens that Intent with AppRun and asserts on the next screen's
 * views or on what the server state holds afterwards. signIn runs before every test, so each one
 * gets a fresh server and shop. The helpers rows, lists and first pull adapters and views out of
 * the trees the screens build.
 */
package com.selraro.merchant.activity.financial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.financial.recharge.BankPayActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.activity.setting.CommonQuestionWebActivity;
import com.selraro.merchant.activity.setting.ComplainWayBillListActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.activity.setting.PunishAppealActivity;
import com.selraro.merchant.activity.setting.ServiceCenterActivity;
import com.selraro.merchant.libweb.CommonWebActivity;
import com.selraro.merchant.libweb.CommonWebFragment;
import com.selraro.merchant.libweb.JsBridgeObject;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.route.RoutePath;
import com.taobao.weex.bridge.JSCallback;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;

import static com.selraro.merchant.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The money and service screens past the first ones (wallet records, recharge, coupons, service centre),
 * each reached the way the program reaches it, against the stand-in back end's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    /**
     * Restarted before each test; tests seed it through state() and read back what the screens
     * changed there, such as recharges being removed.
     */
    private StandInServer server;
    /**
     * The signed-in account's shop; book and addCoupon write rows against it so that the screens
     * load them.
     */
    private StandInState.Shop shop;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        // The shop comes from AppRun.signedIn only after the server is started, so every test's
        // seeding and the screens' requests meet in the same server state.
        shop = AppRun.signedIn("13800000000");
    }

    private static Intent started(Class<?> screen) {
        // Takes the Intent returned by AppRun.runUntilStarted and fails the test unless its
        // component is the expected screen; callers then open that Intent or read its extras.
        Intent next = AppRun.runUntilStarted(1500);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ListAdapter rows(ListView list) {
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
        // count includes them. Unwrapping leaves only the data rows, so a list with one header and
        // two trades counts 2, not 3.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A tap, then the main looper's turn (a bound click waits for it before it takes the next). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 100 ms of looper time lets the bound click settle, so taps made in a row are each taken.
        AppRun.run(100);
    }

    /**
     * Collects every ListView in depth-first order, including lists nested inside other lists. The
     * service-centre test relies on that order and reads index 0 and index 1 as its two pager
     * pages.
     */
    private static List<ListView> lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        }
        // The condition re-checks instanceof on every turn, so a plain View ends the loop at once
        // and the recursion stops at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The first view of the type in the tree, depth first. */
    private static <T> T first(View view, Class<T> type) {
        // The root itself is tested first, and null comes back when nothing in the tree matches;
        // callers use the result without checking for null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recordsOpenDayTradesAndTradeDetail() throws Exception {
        // 550 is in hundredths: the day screen shows it as 5.50 and the trade detail as -5.50.
        server.state().book(shop, 2, "配送费", 550, "");
        Activity records = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class));
        // listView is read straight off RecordActivity, because this test sits in the same
        // package.
        ListView list = ((RecordActivity) records).listView;
        list.performItemClick(null, 1, 0);   // row 0 is the month's header, row 1 today

        Activity day = AppRun.openLoaded(started(DayTradeActivity.class));
        assertEquals("5.50", text(day, R.id.expend));
        ListView trades = day.findViewById(R.id.listView);
        assertEquals(2, rows(trades).getCount());   // the fee and the opening recharge
        // Position 0 of the day's list is the booked fee, so its detail shows that description.
        trades.performItemClick(null, 0, 0);

        Activity detail = AppRun.openLoaded(started(TradeDetailsActivity.class));
        assertEquals("-5.50", text(detail, R.id.trade_total));
        assertEquals("配送费", text(detail, R.id.trade_des));
    }

    @Test
    public void monthHeaderOpensStatisticsChartAndItsTrades() throws Exception {
        // Two bookings with different descriptions; the test expects two kinds on the chart page
        // and only one trade behind the first kind.
        server.state().book(shop, 2, "配送费", 550, "");
        server.state().book(shop, 2, "小费", 200, "");
        // Here position 0, the month header, is clicked, unlike the day row clicked in the test
        // above.
        Activity records = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class));
        ((RecordActivity) records).listView.performItemClick(null, 0, 0);

        FragmentActivity statistics = (FragmentActivity) AppRun.openLoaded(started(MonthlyStatisticsActivity.class));
        // The statistics screen shows its page in a fragment, so the chart and the list are looked
        // up in the first fragment's view, not in the activity.
        View page = statistics.getSupportFragmentManager().getFragments().get(0).getView();
        ListView kinds = page.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pie_chart).getVisibility());
        assertEquals(2, rows(kinds).getCount());
        kinds.performItemClick(null, 0, 0);

        Activity detail = AppRun.openLoaded(started(MonthlyStatisticsDetailActivity.class));
        ListView trades = detail.findViewById(R.id.xListView);
        assertEquals(1, rows(trades).getCount());
    }

    @Test
    public void unpaidRechargeGoesToBankPayOrIsGivenUp() throws Exception {
        // FROM_FINANCIAL is set as it is when the recharge screen is opened from the wallet.
        Activity recharge = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("FROM_FINANCIAL", true));
        ((RecyclerView) recharge.findViewById(R.id.rvw_quick_choice)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // 5000 ms gives the recharge order time to be created on the server before the unpaid
        // screen starts; that first order supplies the amount and trade number checked below.
        Intent next = AppRun.runUntilStarted(5000);
        StandInState.Recharge order = server.state().recharges.get(0);

        Activity unpaid = AppRun.openLoaded(next);
        // order.amount is divided by 100.0 to turn hundredths into the shown unit before it is
        // formatted after the ¥ sign.
        assertEquals("¥" + DecimalUtils.formatOptionalDecimals(order.amount / 100.0), text(unpaid, R.id.tv_pay_amount));
        // The three taps must run in this order: other payment, then bank payment, then confirm.
        // Each tap lets the looper run before the next one.
        tap(unpaid, R.id.rl_other_pay);
        tap(unpaid, R.id.ll_bank_pay);
        tap(unpaid, R.id.finaceBalanceUpdBtn);
        String bankUrl = started(AboutActivity.class).getStringExtra("URL");
        // The bank URL ends with the existing tradeNo, and the count stays at 1, so no second
        // order was made.
        assertTrue(bankUrl.endsWith(order.tradeNo));
        assertEquals(1, server.state().recharges.size());   // the same order, paid on

        // the bank's page routes to the union-pay view; leaving it cancels the order
        RoutePath.open(unpaid, "finance/unionPayWebView?tradeNo=" + order.tradeNo + "&urlString=" + Uri.encode(bankUrl));
        // Built with Robolectric.buildActivity instead of AppRun so the test holds the controller
        // and can drive pause, stop and destroy itself.
        ActivityController<BankPayActivity> bank = Robolectric.buildActivity(BankPayActivity.class,
                started(BankPayActivity.class)).setup();
        WebView web = first(bank.get().getWindow().getDecorView(), WebView.class);
        assertEquals(bankUrl, shadowOf(web).getLastLoadedUrl());
        ((JsBridgeObject) shadowOf(web).getJavascriptInterface("selraro")).callHandler("{\"name\":\"close\"}");
        assertTrue(bank.get().isFinishing());
        // Taking the activity all the way to destroy and then running the looper for 1000 ms gives
        // the cancel time to reach the server before the list is checked.
        bank.pause().stop().destroy();
        AppRun.run(1000);
        assertTrue(server.state().recharges.isEmpty());

        // giving up on the page cancels its order and goes back to recharging
        server.state().recharges.add(order);
        unpaid.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.weldaro.phone.android.mobilesdk.common_ui.R.id.i).performClick();
        // Giving up must start RechargeActivity again; the following run lets the cancel reach the
        // server.
        assertEquals(RechargeActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
        AppRun.run(1000);
        assertTrue(server.state().recharges.isEmpty());
    }

    @Test
    public void aTurnedWebPageKeepsOneWebViewAndItsBackButtonStillCloses() throws Exception {
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                        .putExtra("extra_url", server.url() + "h5/shopCouponGuide")).setup();
        // recreate() restarts the activity as a configuration change would. The count then checks
        // that the restored CommonWebFragment was not joined by a second one.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonWebFragment).count());
        first(page.get().getWindow().getDecorView(), TitleBar.class)
                .findViewById(com.weldaro.phone.android.mobilesdk.common_ui.R.id.V).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void rechargePicksItsCouponFromTheCouponList() throws Exception {
        // The coupon's value is read back through bonus.value for the final text check, so the
        // assertion doesn't hang on the literal arguments.
        StandInState.Coupon bonus = server.state().addCoupon(shop.shopId, 3, "充值返券", 8, 0);
        Activity recharge = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("FROM_FINANCIAL", true));
        ((RecyclerView) recharge.findViewById(R.id.rvw_quick_choice)).getChildAt(0).performClick();
        // The pay dialog is kept because the picked coupon is written back into its coupon_btn
        // after the coupon screen finishes.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.coupon_btn).performClick();

        Intent pick = started(CouponTypeActivity.class);
        Activity coupons = AppRun.openLoaded(pick);
        ListView list = coupons.findViewById(R.id.coupon_view);
        assertEquals(1, rows(list).getCount());
        list.performItemClick(null, 1, 0);   // under the "no coupon" header
        assertTrue(coupons.isFinishing());
        // Robolectric doesn't pass results between activities by itself, so the coupon screen's
        // result code and Intent are handed to the recharge screen by hand.
        shadowOf(recharge).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("+¥ " + bonus.value, ((TextView) pay.findViewById(R.id.coupon_btn)).getText().toString());
    }

    @Test
    public void orderCouponPickerTellsTheRoutedPageWhatItTakesOff() throws Exception {
        Activity wallet = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), FinancialActivity.class));
        // The picker is reached through the router, as a page would open it. channelName names the
        // notify channel the choice is sent to, and the fee and tip are given in hundredths.
        RoutePath.open(wallet, "coupon/selectCouponView?channelName=orderPage&fee=800&tipFee=300&distance=1200");
        Activity picker = AppRun.openLoaded(started(SelectCouponActivity.class));
        ExpandableListView groups = picker.findViewById(R.id.expandableListView);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));   // the delivery-fee coupon
        // ExpandableListView clicks take flat positions that count group rows too, so group 1,
        // child 0 is packed and then converted before the click.
        int child = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        groups.performItemClick(null, child, 0);
        assertEquals("￥3.0运费券", text(picker, R.id.discountTipView));

        // Filled by the callback; it is final so that the anonymous class can capture it.
        final List<Object> told = new ArrayList<>();
        // Registered under the same channelName the route carried, so the picker's confirm reaches
        // it. Both callback methods record the data, whichever one the sender calls.
        NotifyDataManager.getInstance().register("orderPage", 0, new JSCallback() {
            @Override
            public void invoke(Object data) {
                told.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                told.add(data);
            }
        });
        tap(picker, R.id.confirmView);
        assertTrue(picker.isFinishing());
        // Only the coupon's 3.0 amount is looked for in the message; the collected text doubles as
        // the failure message.
        assertTrue(told.toString(), told.toString().contains("3.0"));
    }

    @Test
    public void pointsPageOpensTheOrderItsScriptNames() throws Exception {
        Activity wallet = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), FinancialActivity.class));
        wallet.findViewById(R.id.item_my_integral).performClick();
        Activity points = AppRun.openLoaded(started(IntegralActivity.class));
        WebView page = points.findViewById(R.id.web_view);
        // The page loads the integralUrl kept in UrlShared, not an address set by the test.
        assertEquals(UrlShared.getUrl(points, "integralUrl"), shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("selraro");
        // The bridge is called by reflection because its class isn't imported here; the JSON names
        // the handler and its params the way a page script does.
        bridge.getClass().getMethod("callHandler", String.class).invoke(bridge,
                "{\"name\":\"gotoOrderDetail\",\"params\":{\"orderId\":\"1001\"}}");
        assertEquals("1001", started(OrderDetailActivity.class).getStringExtra("ORDER_ID"));
    }

    @Test
    public void pointsPageRunsTwoQuickMessagesEachAsSent() throws Exception {
        Activity wallet = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), FinancialActivity.class));
        wallet.findViewById(R.id.item_my_integral).performClick();
        IntegralActivity points = (IntegralActivity) AppRun.openLoaded(started(IntegralActivity.class));
        Object bridge = shadowOf((WebView) points.findViewById(R.id.web_view)).getJavascriptInterface("selraro");
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class);
        Thread page = new Thread(() -> {   // a page's bridge calls come on the WebView's thread, not the main one
            try {
                call.invoke(bridge, "{\"name\":\"setHeaderTitle\",\"params\":{\"title\":\"积分明细\"}}");
                call.invoke(bridge, "{\"name\":\"gotoOrderDetail\",\"params\":{\"orderId\":\"1001\"}}");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        // join waits until both calls have returned, so the title change and the order start must
        // both have been carried out before the checks.
        page.join();
        assertEquals("1001", started(OrderDetailActivity.class).getStringExtra("ORDER_ID"));
        // titleBar is read straight off IntegralActivity, which is reachable because the class
        // sits in the same package.
        assertEquals("积分明细", points.titleBar.getTitleTextView().getText().toString());
    }

    @Test
    public void serviceCentreShowsPunishmentsAndAppeals() throws Exception {
        // The punishment and the work order below both carry shop.shopId, so they are listed for
        // the signed-in shop.
        StandInState.Punishment punished = new StandInState.Punishment();
        punished.shopId = shop.shopId;
        punished.orderId = "9001";
        punished.reason = "超时取消";
        punished.result = "扣除 5 分";
        punished.time = System.currentTimeMillis();
        server.state().punishments.add(punished);
        StandInState.WorkOrder appeal = new StandInState.WorkOrder();
        appeal.wid = "W2";
        appeal.shopId = shop.shopId;
        appeal.workorderType = 2;
        appeal.reason = "申诉超时";
        appeal.time = System.currentTimeMillis();
        server.state().workOrders.add(appeal);

        Activity centre = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), ServiceCenterActivity.class));
        ((RecyclerView) centre.findViewById(R.id.self_service_rv)).getChildAt(2).performClick();
        Activity punishments = AppRun.openLoaded(started(PunishAppealActivity.class));
        // Both lists are collected before switching tabs and are then read by index, in the
        // depth-first order of lists.
        List<ListView> pages = lists(punishments.getWindow().getDecorView(), new ArrayList<ListView>());
        assertEquals(1, rows(pages.get(0)).getCount());
        assertEquals(punished.reason, text(punishments, R.id.tv_punish_type_reason));
        first(punishments.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        // 3000 ms after switching to the second page gives its list time to fill before the count.
        AppRun.run(3000);
        assertEquals(1, rows(pages.get(1)).getCount());
        punishments.findViewById(R.id.tv_result1).performClick();   // appeal the punishment
        // The appeal page's URL must carry the punished order's id.
        assertTrue(started(AboutActivity.class).getStringExtra("URL").contains(punished.orderId));
    }

    @Test
    public void batchComplaintListsItsWaybills() throws Exception {
        StandInState.Order express = new StandInState.Order();
        express.orderId = "7001";
        express.shopId = shop.shopId;
        // Two waybill numbers on the order; the waybill list is expected to show one row for each.
        express.waybillNos = new String[] {"SF100", "SF101"};
        server.state().orders.put(express.orderId, express);
        StandInState.WorkOrder complaint = new StandInState.WorkOrder();
        complaint.wid = "W3";
        complaint.shopId = shop.shopId;
        complaint.orderId = express.orderId;
        // The complaint points at the order, so that the waybill list opened from it is filled
        // from that order's waybills.
        complaint.workorderType = 0;
        complaint.reason = "运单破损";
        complaint.time = System.currentTimeMillis();
        server.state().workOrders.add(complaint);

        // as a row of the complaint progress list opens it in batch mode
        Activity status = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), OrderComplaintStatusActivity.class)
                .putExtra("extra_is_batch_work_order", true).putExtra("work_order_id", complaint.wid));
        // Tapping the status tip is what opens the waybill list in batch mode.
        status.findViewById(R.id.status_tip_text_view).performClick();
        Activity waybills = AppRun.openLoaded(started(ComplainWayBillListActivity.class));
        RecyclerView list = first(waybills.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void fastOrderPageOpensAHelpPage() throws Exception {
        Activity fast = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), FastOrderWebActivity.class)
                .putExtra("WEBVIEW_URL", "#orderList"));
        Object bridge = shadowOf((WebView) fast.findViewById(R.id.tmall_web)).getJavascriptInterface("selraro");
        String help = server.url() + "h5/help";
        // presentWeb takes JSON whose url field is the page to open; it must start
        // CommonQuestionWebActivity loading exactly that address.
        bridge.getClass().getMethod("presentWeb", String.class).invoke(bridge, "{\"url\":\"" + help + "\"}");
        Activity page = AppRun.openLoaded(started(CommonQuestionWebActivity.class));
        assertEquals(help, shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }
}
