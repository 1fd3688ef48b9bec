/*
 * Opens the screens that are reached by route path, with a saved login in place, and checks what
 * each one loads or returns. The route helper opens IdentifyGuideActivity only as a context to
 * start from, hands a path to RoutePath, and opens whatever intent that start produces. Tests that
 * load data run the looper for a while and then compare the screen's fields or list with
 * StandInServer's state.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.LookPhotoActivity;
import com.selraro.merchant.model.result.SortModel;
import com.selraro.merchant.route.RoutePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of this part that web pages, Weex and push reach by route: shop verification, the
 * address map's city picker, the shop centre, the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutedScreensTest {

    @Before
    public void loggedIn() {
        // Every test runs logged in as the seeded account, whose shop the shop-centre test looks
        // up in server state.
        AppRun.savedLogin("13800000000");
    }

    /**
     * Callers cast the returned activity to the class they expect, so a route that opens a
     * different screen fails on that cast.
     */
    private static Activity route(String path) throws Exception {
        Activity from = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IdentifyGuideActivity.class));
        RoutePath.open(from, path);
        // Waits up to 1000 ms for RoutePath's start and opens the resulting intent as a live
        // activity.
        Intent next = AppRun.runUntilStarted(1000);
        return AppRun.open(next);
    }

    @Test
    public void identifyGuideLeadsToTheVerificationForm() throws Exception {
        Activity guide = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IdentifyGuideActivity.class));
        guide.findViewById(R.id.identify_btn).performClick();

        assertEquals(AuthFirstActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
    }

    @Test
    public void cityPickerListsTheServersCitiesAndReturnsTheChosenOne() throws Exception {
        Activity picker = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class));
        // Running 2000 ms lets the city request return before the adapter is read.
        AppRun.run(2000);

        ListView cities = picker.findViewById(R.id.lv_citys);
        // One row per city in server state: the picker adds and drops none.
        assertEquals(StandInServer.current().state().cities.size(), cities.getAdapter().getCount());
        // Each row's SortModel is checked by name; if no row matches, nothing is clicked and the
        // result check below fails.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("上海".equals(((SortModel) cities.getAdapter().getItem(i)).name)) {
                cities.performItemClick(null, i, i);
            }
        }
        // The picker answers through setResult, so the chosen name is read from the shadow's
        // result intent.
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra("choose_city_name"));
    }

    @Test
    public void shopCentreLoadsTheShopsLevel() throws Exception {
        PrivilegeActivity centre = (PrivilegeActivity) route("shopCenter/shopLevelView");
        AppRun.run(2000);

        int shopId = StandInServer.current().state().accounts.get("13800000000").shopId;
        // privilegeResult is filled only after the load, which is why the looper ran 2000 ms
        // first.
        assertEquals(StandInServer.current().state().shops.get(shopId).shopLevel, centre.privilegeResult.shopLevel);
    }

    @Test
    public void imagePreviewerTakesTheImageUrlOfTheRoute() throws Exception {
        Activity from = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IdentifyGuideActivity.class));
        // Uri.encode keeps the URL's ":" and "/" inside the single imageUrl query value; the
        // viewer must end up with the decoded URL.
        RoutePath.open(from, "common/imagePreviewer?imageUrl=" + android.net.Uri.encode("http://127.0.0.1/p.png"));
        LookPhotoActivity viewer = (LookPhotoActivity) AppRun.open(AppRun.runUntilStarted(1000));

        // imageUrl is a private field, so it is read by reflection.
        java.lang.reflect.Field imageUrl = LookPhotoActivity.class.getDeclaredField("imageUrl");
        imageUrl.setAccessible(true);
        assertEquals("http://127.0.0.1/p.png", imageUrl.get(viewer));
    }
}
