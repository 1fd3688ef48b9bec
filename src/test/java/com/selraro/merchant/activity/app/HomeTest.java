/*
 * Sets up orders, banners, city weather and rider demands for the saved shop in StandInServer's
 * state, then reads what home draws. Home is opened either from the launcher or directly through
 * an ActivityController. views collects the shown views under a root, or only those of one id.
 * texts and icon read text or the drawable resource from those views, so the assertions see only
 * what is on screen. tapTab clicks a call-people tab through its title's grandparent and then lets
 * the load it starts run.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;
import standin.backend.StandInState.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the order tabs count the shop's orders on the back end, the drawer shows its balance and
 * opens its links, the banner shows its banners, the list headers its weather, and an express shop's
 * call-people tabs its capacity demands.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeCountsTheReleasedOrderAndTheDrawerShowsTheBalance() {
        AppRun.savedLogin("13800000000");
        // the login info's tip time, as the saved login keeps it: a fresh order waits below it
        ShareStoreHelper.putInt(RuntimeEnvironment.getApplication(), "EXTRA_FEE_TIP_TIME", 600);
        StandInState state = StandInServer.current().state();
        Order order = new Order();
        order.orderId = String.valueOf(state.nextId());
        order.shopId = state.accounts.get("13800000000").shopId;
        order.address = "文三路 8 号";
        order.customerMobile = "13711112222";
        order.created = System.currentTimeMillis();
        // Only times[0] is filled, so the order stands at its first step.
        order.times[0] = StandInState.time(order.created);
        state.orders.put(order.orderId, order);

        // Home is built directly rather than through the launcher; setup takes it from create to
        // visible, and three seconds let the counts load.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
        AppRun.run(3000);
        List<String> badges = texts(home.get().getWindow().getDecorView(), R.id.badge);
        // Exactly one shown badge reading 1: the new order is the only one counted, and views
        // leaves hidden badges out.
        assertEquals(Collections.singletonList("1"), badges);

        DrawerLayout drawer = home.get().findViewById(R.id.drawer_layout);
        View menu = home.get().findViewById(R.id.drawer);
        // The drawer opens without animation, then home is paused and resumed; the balance is read
        // only after that resume and two seconds of run time.
        drawer.openDrawer(menu, false);
        home.pause().resume();
        AppRun.run(2000);

        String balance = ((TextView) home.get().findViewById(R.id.balance_text)).getText().toString();
        // Only containment of 200 is checked, so any currency sign or decimals around it do not
        // matter.
        assertTrue(balance, balance.contains("200"));

        // the activity centre's link opens its Weex page, which the server's config lists, and drops the dot
        AppRun.weexPage("/shopActivityCenter/shopActivityCenterView.js");
        // Earlier starts are cleared, so the next started activity is the one the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.get().findViewById(R.id.rl_shop_act_center).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeexNavBarActivity.class.getName(), page.getComponent().getClassName());
        // The h5 extra is checked by its ending: the page path under h5/ without its .js suffix.
        assertTrue(page.getStringExtra("h5"), page.getStringExtra("h5").endsWith("h5/shopActivityCenter/shopActivityCenterView"));
        assertEquals(View.GONE, home.get().findViewById(R.id.point_act_center).getVisibility());
    }

    @Test
    public void homeBannerShowsTheBackEndsBannersAndATapOpensTheLink() throws Exception {
        AppRun.savedLogin("13800000000");
        StandInServer server = StandInServer.current();
        String link = server.url() + "h5/spring-sale";
        // Two banners on location page 1, the second with an empty link.
        server.state().banners.add(banner(server.url() + "img/spring.png", link));
        server.state().banners.add(banner(server.url() + "img/summer.png", ""));

        Activity home = startHome();
        View banner = home.findViewById(R.id.banner);
        assertTrue(banner.isShown());
        // The banner's first child is taken as its ViewPager, whose adapter must count both
        // banners.
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        // Child 0 of the pager is the page of the first banner added, so the click opens that
        // banner's link.
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("URL"));
    }

    @Test
    public void expressHomeShowsTheWeatherAndTheCapacityListsOfTheBackEnd() throws Exception {
        AppRun.savedLogin("13800000000");
        StandInState state = StandInServer.current().state();
        int shopId = state.accounts.get("13800000000").shopId;
        // Type 2 is set before home starts, so home draws the express layout with weather and
        // call-people tabs.
        state.shops.get(shopId).shopPlatformType = 2;
        state.city(1).weatherType = 1;
        // Two demands in status 1, one in 2 and one in 3, so the tab counts read 2, 1, 1 in that
        // order.
        task(state, shopId, 1, "文一路");
        task(state, shopId, 1, "文二路");
        task(state, shopId, 2, "文三路");
        task(state, shopId, 3, "古墩路");

        Activity home = startHome();
        // icon gives 0 when no shown view of that id exists, which fails the comparison with the
        // expected drawable.
        assertEquals(R.drawable.icon_weather_rain, icon(home.findViewById(R.id.order_release_list), R.id.weather_icon));
        assertEquals(R.drawable.drawable_7f0801bd, icon(home.findViewById(R.id.id_7f09072f), R.id.id_7f090370));
        assertEquals(Arrays.asList("2", "1", "1"), texts(home.findViewById(R.id.magic_indicator), R.id.id_7f09031a));
        assertTrue(home.findViewById(R.id.iv_notice_call_people).isShown());

        // An id of 0 gathers every shown text under the list, and toString joins them, so one
        // contains check covers all rows.
        String signingUp = texts(home.findViewById(R.id.id_7f09072f), 0).toString();
        assertTrue(signingUp, signingUp.contains("文一路"));
        tapTab(home, 1);
        String going = texts(home.findViewById(R.id.id_7f09072c), 0).toString();
        // The second tab must show the status 2 demand and no longer the first tab's rows.
        assertTrue(going, going.contains("文三路") && !going.contains("文一路"));
        tapTab(home, 2);
        String finished = texts(home.findViewById(R.id.id_7f090729), 0).toString();
        assertTrue(finished, finished.contains("古墩路"));

        // the verified shop's recruit button opens the call-rider page
        List<View> call = new ArrayList<>();
        // All shown call-people views are collected and the last one in tree order is clicked.
        views(home.getWindow().getDecorView(), R.id.call_people_view, call);
        call.get(call.size() - 1).performClick();
        Intent web = AppRun.runUntilStarted(1000);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL"), web.getStringExtra("URL").contains("callRiderUrl"));
    }

    /** The launcher's start with the saved login, which opens home. */
    private static Activity startHome() throws Exception {
        AppRun.grantStartPermissions();
        Activity home = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        assertEquals(HomePageActivity.class, home.getClass());
        return home;
    }

    /** A banner of the home page's banner (location page 1). */
    private static StandInState.Banner banner(String imageUrl, String url) {
        StandInState.Banner banner = new StandInState.Banner();
        // Each banner takes a fresh id from the server's counter.
        banner.bannerId = StandInServer.current().state().nextId();
        banner.locationPage = 1;
        banner.imageUrl = imageUrl;
        banner.url = url;
        return banner;
    }

    /** A demand for riders of the shop, committed now, for three hours from the next hour. */
    private static void task(StandInState state, int shopId, int status, String area) {
        StandInState.Task task = new StandInState.Task();
        task.id = String.valueOf(state.nextId());
        task.shopId = shopId;
        task.status = status;
        task.deliveryArea = area;
        task.requirementAmount = 5;
        task.signupRiderNum = 2;
        task.time = System.currentTimeMillis();
        // Times are in milliseconds: start is one hour after now and end three hours after start,
        // so a now of 0 gives start 3600000 and end 14400000.
        task.start = task.time + 3600000L;
        task.end = task.start + 3 * 3600000L;
        state.tasks.add(task);
    }

    /** A tap on the call-people tab of the position (its title's view), then the load it starts. */
    private static void tapTab(Activity home, int position) {
        List<View> titles = new ArrayList<>();
        // The titles are the shown views of that id under magic_indicator, one per tab in tree
        // order, so position 1 is the second tab.
        views(home.findViewById(R.id.magic_indicator), R.id.id_7f09031b, titles);
        ((View) titles.get(position).getParent().getParent()).performClick();
        AppRun.run(2000);
    }

    /** The drawable resource the shown view of the id under the given one displays, 0 if none. */
    private static int icon(View under, int id) {
        List<View> found = new ArrayList<>();
        views(under, id, found);
        // An empty list gives 0; otherwise the first match must be an ImageView, and its
        // drawable's resource id is read from the shadow.
        return found.isEmpty() ? 0 : shadowOf(((ImageView) found.get(0)).getDrawable()).getCreatedFromResId();
    }

    /** The texts of the shown text views under the view (of the id, or all for 0). */
    private static List<String> texts(View under, int id) {
        List<String> into = new ArrayList<>();
        List<View> found = new ArrayList<>();
        views(under, id, found);
        for (View view : found) {
            // Views of the id that are not text views are skipped.
            if (view instanceof TextView) {
                into.add(((TextView) view).getText().toString());
            }
        }
        return into;
    }

    private static void views(View view, int id, List<View> into) {
        // A view is kept only while it is shown, so hidden pages and tabs drop out. Children are
        // still visited, but isShown is false for any child of a hidden parent.
        if (view.isShown() && (id == 0 || view.getId() == id)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }
}
