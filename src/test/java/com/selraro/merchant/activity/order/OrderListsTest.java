package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.wrapOrder.OrderCallPeopleFragment;
import com.selraro.merchant.activity.order.wrapOrder.OrderWrapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState.Order;

import static com.selraro.merchant.activity.order.OrderJobsTest.find;
import static com.selraro.merchant.activity.order.OrderJobsTest.login;
import static com.selraro.merchant.activity.order.OrderJobsTest.myOrders;
import static com.selraro.merchant.activity.order.OrderJobsTest.order;
import static com.selraro.merchant.activity.order.OrderJobsTest.tap;
import static com.selraro.merchant.activity.order.OrderJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists around my orders and express pickup orders: the express shop's wrapped lists, date ranges, searches, waybill lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private Order expressOrder(String... waybills) {
        server.state().shops.get(server.state().accounts.get("13800000000").shopId).shopPlatformType = 2;
        Order o = order(server, "文三路 1 号", 1, 0);
        o.waybillNos = waybills;
        return o;
    }

    /** The first view under root that is of the type, or the day cell (a Calendar tag) of the day. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, Class<T> type, Calendar day) {
        Object tag = root.getTag();
        if (day == null ? type.isInstance(root) : tag instanceof Calendar
                && ((Calendar) tag).get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && ((Calendar) tag).get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type, day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapDay(Activity picker, Class<? extends Fragment> tab, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        for (Fragment f : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                first(f.getView(), View.class, day).performClick();
            }
        }
    }

    @Test
    public void expressShopsOrdersShowCallPeopleAndPackagesAndFindAWaybill() throws Exception {
        expressOrder("SF1234567890", "YT99887766");
        order(server, "教工路 2 号", 5, 1);
        Activity orders = myOrders(login(server));
        assertTrue(orders instanceof OrderWrapActivity);
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCallPeopleFragment) {
                String page = shadowOf(first(f.getView(), WebView.class, null)).getLastLoadedUrl();
                assertEquals(server.url() + "h5/capacityHistory", page);
            }
        }
        orders.findViewById(R.id.tv_right_tab).performClick();
        AppRun.run(1000);
        List<String> packages = shown(orders);
        assertTrue(packages.toString(), packages.contains("Today (1)") && packages.contains("文三路 1 号"));
        assertTrue(packages.toString(), packages.contains("Yesterday (1)") && packages.contains("教工路 2 号"));

        orders.findViewById(R.id.tab_right_view).performClick();
        Activity search = AppRun.follow(orders, 3000);
        EditText input = search.findViewById(R.id.input_edit);
        input.setText("SF1");
        AppRun.run(1500);
        assertFalse(shown(search).contains("文三路 1 号"));
        input.setText("SF1234");
        AppRun.run(1500);
        List<String> found = shown(search);
        assertTrue(found.toString(), found.contains("SF1234567890") && !found.contains("YT99887766"));
        tap(search, "文三路 1 号");
        Activity detail = AppRun.follow(search, 3000);
        assertTrue(shown(detail).contains("Express pickup order"));
        detail.findViewById(R.id.express_section).performClick();
        Activity waybills = AppRun.follow(detail, 3000);
        assertTrue(waybills instanceof ExpressListInDetailActivity);
        assertTrue(shown(waybills).containsAll(java.util.Arrays.asList("SF1234567890", "YT99887766")));
    }

    @Test
    public void waybillSearchCancelsOneAndTheListShowsItCancelled() throws Exception {
        Order placed = expressOrder("SF1234567890", "YT99887766");
        AppRun.savedLogin("13800000000");
        Activity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ExpressListInDetailActivity.class)
                .putExtra("order_group_id", placed.groupId));
        AppRun.run(1500);
        list.findViewById(R.id.id_7f0902d1).performClick();
        Activity search = AppRun.follow(list, 3000);
        assertTrue(search instanceof ExpressListInDetailSearchActivity);
        ((EditText) search.findViewById(R.id.search_input)).setText("SF12");
        AppRun.run(500);
        List<String> found = shown(search);
        assertTrue(found.toString(), found.contains("SF1234567890") && !found.contains("YT99887766"));
        search.findViewById(R.id.action_button).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), search.getString(R.string.confirm)).performClick();
        AppRun.run(2000);
        assertEquals(6, placed.statusSort);
        assertTrue(search.isFinishing());

        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppRun.run(1500);
        tap(list, "SF1234567890");
        Activity waybill = AppRun.follow(list, 3000);
        assertTrue(waybill instanceof WaybillDetailActivity);
        assertTrue(shown(waybill).toString(), shown(waybill).contains("已取消"));
        assertEquals(2, ((ListView) waybill.findViewById(R.id.waybill_detail_list_view)).getAdapter().getCount());  // placed, cancelled
    }

    @Test
    public void earlierOrdersInAPickedDayOrRange() throws Exception {
        order(server, "文三路 1 号", 5, 0);
        order(server, "教工路 2 号", 5, 1);
        order(server, "莫干山路 3 号", 5, 3);
        Activity orders = myOrders(login(server));
        orders.findViewById(R.id.select_date_range).performClick();
        Activity query = AppRun.open(AppRun.runUntilStarted(3000));
        assertTrue(query instanceof QueryOrderWithDateActivity);
        Activity picker = AppRun.open(AppRun.runUntilStarted(3000));
        assertTrue(shown(picker).contains("仅供查询前30天的订单"));
        tapDay(picker, SingleDayFragment.class, 1);
        assertTrue(picker.isFinishing());
        AppRun.run(1500);
        List<String> day = shown(query);
        assertTrue(day.toString(), day.contains("教工路 2 号") && day.contains("共 1 单"));
        assertFalse(day.contains("莫干山路 3 号") || day.contains("文三路 1 号"));

        query.findViewById(R.id.date_range_layout).performClick();
        picker = AppRun.follow(query, 3000);
        tap(picker, "Several days");
        tapDay(picker, MultipleDayFragment.class, 3);
        tapDay(picker, MultipleDayFragment.class, 1);
        assertTrue(picker.isFinishing());
        AppRun.run(1500);
        List<String> range = shown(query);
        assertTrue(range.toString(), range.contains("教工路 2 号") && range.contains("莫干山路 3 号") && range.contains("共 2 单"));
    }

    @Test
    public void searchesFindTheServersOrdersAndOpenThem() throws Exception {
        order(server, "文三路 1 号", 1, 0);
        order(server, "教工路 2 号", 5, 3);
        Activity home = login(server);
        home.findViewById(R.id.search_layout).performClick();
        Activity today = AppRun.follow(home, 3000);
        assertTrue(today instanceof SearchOrderActivity);
        ((EditText) today.findViewById(R.id.edit_text)).setText("文三路");
        AppRun.run(2000);
        tap(today, "文三路 1 号");
        Activity detail = AppRun.follow(today, 3000);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(shown(detail).contains("文三路 1 号"));

        Activity orders = myOrders(home);
        orders.findViewById(R.id.search_btn).performClick();
        Activity monthly = AppRun.follow(orders, 3000);
        EditText input = monthly.findViewById(R.id.search_edittext);
        input.setText("教工路");
        AppRun.run(1500);
        assertFalse(shown(monthly).contains("教工路 2 号"));
        input.setText("教工路 2");
        AppRun.run(1500);
        tap(monthly, "教工路 2 号");
        detail = AppRun.follow(monthly, 3000);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(shown(detail).contains("教工路 2 号"));
    }

    @Test
    public void todaysSearchFollowsTheTextTypedWhileASearchRunsAndEndsItsLoadingOnAFailure() throws Exception {
        order(server, "文三路 1 号", 1, 0);
        order(server, "文二路 2 号", 1, 0);
        AppRun.savedLogin("13800000000");
        Activity search = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SearchOrderActivity.class));
        EditText input = search.findViewById(R.id.edit_text);
        input.setText("文");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // the search for "文" goes out
        input.setText("文三");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // due while that one runs
        AppRun.run(2000);
        List<String> found = shown(search);
        assertTrue(found.toString(), found.contains("文三路 1 号") && !found.contains("文二路 2 号"));
        server.state().shops.clear();  // the server no longer knows the shop: the next search fails
        input.setText("文三路");
        AppRun.run(2000);
        assertFalse(search.findViewById(R.id.loading_layout).isShown());
        assertTrue(search.findViewById(R.id.search_result_list).isShown());
    }
}
