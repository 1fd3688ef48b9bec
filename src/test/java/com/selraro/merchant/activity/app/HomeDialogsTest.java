package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.common.OrderEntranceTipDialog;
import com.selraro.merchant.activity.common.RiderTypeTipDialog;
import com.selraro.merchant.dialog.CouponAndLevelDialog;
import com.selraro.merchant.model.base.pub.shared.AppShared;
import com.selraro.merchant.service.LocationService;
import com.selraro.merchant.service.ServiceManager;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static com.selraro.merchant.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's dialogs: the heartbeat's level and coupon notices, the rider picker of a supplemented
 * order and the banned account's logout; the floating tips; about's QR dialog; a page's logout call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    private static final String PHONE = "13800000000";
    private final Instrumentation host = new Instrumentation();
    private Activity home;
    private ServiceController<LocationService> service;

    /** Closes the run's home and keep-alive service, which would otherwise still hear the next test's events. */
    @After
    public void closeApp() {
        if (service != null) {
            service.destroy();
        }
        if (home != null) {
            host.callActivityOnDestroy(home);
        }
    }

    @Test
    public void heartbeatShowsTheLevelUpOnHomeAndKeepsTheCouponBagForTheNextResume() throws Exception {
        AppRun.savedLogin(PHONE);
        startHome();
        StandInState.Shop shop = shop();
        shop.shopLevel = 3;
        shop.levelUpgraded = true;

        heartbeat();
        Intent level = AppRun.runUntilStarted(3000);
        assertEquals(CouponAndLevelDialog.class.getName(), level.getComponent().getClassName());
        Activity dialog = AppRun.open(level);
        assertEquals("恭喜你升级为白银", text(dialog, R.id.dialog_title));
        dialog.findViewById(R.id.close_coupon_dialog).performClick();
        assertTrue(dialog.isFinishing());
        AppRun.run(1000);
        assertFalse(shop.levelUpgraded);  // the app answered the notice

        // a coupon package while home is away waits for home's return
        host.callActivityOnPause(home);
        shop.couponBag = true;
        assertNull(AppRun.runUntilStarted(16000));
        assertFalse(shop.couponBag);
        host.callActivityOnResume(home);
        Activity coupon = AppRun.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("亲爱的白银", text(coupon, R.id.dialog_title));
        coupon.findViewById(R.id.receive_pager).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StandInServer.current().url() + "h5/shopCouponsPackageUrl", web.getStringExtra("URL"));
        host.callActivityOnPause(home);
        host.callActivityOnResume(home);  // shown once
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void supplementListsTheShopsRidersAndPlacesTheOrderForThePickedOne() throws Exception {
        AppRun.savedLogin(PHONE);
        StandInState state = StandInServer.current().state();
        StandInState.Order done = new StandInState.Order();
        done.orderId = String.valueOf(state.nextId());
        done.shopId = shop().shopId;
        done.statusSort = 5;
        done.riderId = state.riders.get(1).riderId;
        state.orders.put(done.orderId, done);
        startHome();
        heartbeat();  // brings the Weex config that names the place-order page
        AppRun.run(3000);

        home.findViewById(R.id.tv_supplement).performClick();
        AppRun.run(2000);
        Dialog riders = ShadowDialog.getLatestDialog();
        View row = (View) AppRun.findText(riders.getWindow().getDecorView(), state.riders.get(1).name).getParent();
        assertEquals(null, AppRun.findText(riders.getWindow().getDecorView(), state.riders.get(0).name));
        row.performClick();
        Intent place = AppRun.runUntilStarted(3000);
        assertFalse(riders.isShowing());
        assertEquals(state.riders.get(1).riderId, place.getIntExtra("riderId", 0));
        assertEquals(1, place.getIntExtra("is_supplement_order", 0));
    }

    @Test
    public void bannedShopSeesWhyOnHomeAndItsLogoutRestartsAtLogin() throws Exception {
        AppRun.savedLogin(PHONE);
        StandInState.Shop shop = shop();
        startHome();
        shop.banned = true;
        shop.bannedMsg = "账号因违规已被禁用";
        heartbeat();
        AppRun.run(3000);

        View disabled = home.findViewById(R.id.account_locked_tips);
        assertTrue(disabled.isShown());
        assertEquals(shop.bannedMsg, text(home, R.id.message1));
        home.findViewById(R.id.contact).performClick();
        Intent next = AppRun.runUntilStarted(3000);
        assertNull(StandInServer.current().state().accounts.get(PHONE).token);
        assertFalse(AccountCookies.isLoginFlag());
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void floatingTipsCloseOnTheirButtonAndMarkTheLayerSeen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = AppShared.getPreferences(page);
        // the rider type tip's constructor is protected, hence the empty subclass
        for (Dialog tip : new Dialog[] {new OrderEntranceTipDialog(page), new RiderTypeTipDialog(page) { }}) {
            prefs.edit().putBoolean("is_floating_layer_visible", true).commit();
            tip.show();
            tip.findViewById(R.id.btn_dialog).performClick();
            assertFalse(prefs.getBoolean("is_floating_layer_visible", true));
            assertFalse(tip.isShowing());
        }
    }

    @Test
    public void pagesLogoutCallLogsTheShopOut() throws Exception {
        AppRun.savedLogin(PHONE);
        StandInServer.current().state().accounts.get(PHONE).token = "T-1";
        WebviewActivity screen = (WebviewActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", StandInServer.current().url() + "h5/errand"));
        WebviewActivity.JavaScriptObject bridge = (WebviewActivity.JavaScriptObject)
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view_web_webview)).getJavascriptInterface("selraro");
        bridge.callHandler("{\"name\":\"raytheonLogout\"}");
        AppRun.run(2000);
        assertNull(StandInServer.current().state().accounts.get(PHONE).token);
        assertEquals("", AccountCookies.getShopId());
    }

    /** The device's gallery, keeping the pictures put in it (Robolectric's can't close the file it writes here). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        static final List<Bitmap> pictures = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, Bitmap picture, String title, String description) {
            pictures.add(picture);
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + pictures.size();
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void aboutShowsTheExpressAccountsQrCodeAndSavesIt() throws Exception {
        ShadowGallery.pictures.clear();
        AppRun.savedLogin(PHONE);
        shop().shopPlatformType = 2;
        startHome();
        home.findViewById(R.id.more_layout).performClick();
        Activity set = AppRun.open(AppRun.runUntilStarted(1000));
        set.findViewById(R.id.about).performClick();
        Activity about = AppRun.open(AppRun.runUntilStarted(1000));
        about.findViewById(R.id.public_account).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("微信搜索并关注示例公司快递派件", ((TextView) dialog.findViewById(R.id.dService3_alert_text)).getText().toString());
        dialog.findViewById(R.id.dService3_view_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowGallery.pictures.size());
    }

    private static StandInState.Shop shop() {
        StandInState state = StandInServer.current().state();
        return state.shops.get(state.accounts.get(PHONE).shopId);
    }

    /** The launcher's start with the saved login, which opens home. */
    private void startHome() throws Exception {
        AppRun.grantStartPermissions();
        home = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        assertEquals(HomePageActivity.class, home.getClass());
    }

    /** The keep-alive service as the app starts it: its first heartbeat follows in a second. */
    private void heartbeat() {
        Application app = RuntimeEnvironment.getApplication();
        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);
        ServiceManager.startServices(app);
        Intent started = shadowOf(app).getNextStartedService();
        while (!LocationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
    }
}
