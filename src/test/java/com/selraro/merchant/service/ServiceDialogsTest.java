/*
 * Checks the prompts the app opens from the server's data or the device's state: the shop review
 * dialog and the ban dialog with their buttons, the Wi-Fi then GPS prompts of the heartbeat, and
 * the draw-over-apps permission asked at launch. Each test sets the account and shop in the live
 * server state and saves a login with AppRun.savedLogin. It then starts the location service
 * through startHeartbeat or the launcher, opens the started dialog intent and clicks its buttons.
 * Each button finishes its dialog, so a test opens the same intent a second time to try the other
 * button.
 */
package com.selraro.merchant.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyFailedReasonActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.errand.ChangeMiddleActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.AppDialog;
import com.selraro.merchant.dialog.PermissionDialog;
import com.selraro.merchant.dialog.VerifyDialog;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static com.selraro.merchant.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prompts the start, the errand home and the heartbeat show, from the server's data or the device. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDialogsTest {

    private static final String PHONE = "13800000000";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the live account from the running server on each call, so writes through it change
     * what the server answers on its next request.
     */
    private static StandInState.Account account() {
        return StandInServer.current().state().accounts.get(PHONE);
    }

    /**
     * Finds the account's shop by its shopId in the same live state, so account() must resolve
     * first.
     */
    private static StandInState.Shop shop() {
        return StandInServer.current().state().shops.get(account().shopId);
    }

    /** Starts the services as the start does, and runs the location service with its heartbeat. */
    private void startHeartbeat() {
        // ALREADY_LOGIN and the city id are set before startServices, as the start does for a
        // logged-in user. The loop then takes LocationService's intent out of the started-service
        // queue, skipping the other services.
        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);
        BaseApplication.getInstance().setCityId(1);
        ServiceManager.startServices(app);
        Intent started = shadowOf(app).getNextStartedService();
        while (!LocationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void theHeartbeatShowsTheShopsReviewStageAndItsButtonsLeadOn() throws Exception {
        account().loginStatus = 0;  // an errand account, saved as such
        // savedLogin stores the account as it is now, so the device keeps loginStatus 0 while the
        // server, changed on the next line, answers 1. The heartbeat therefore reports a state the
        // saved login does not hold.
        AppRun.savedLogin(PHONE);
        account().loginStatus = 1;  // the account's shop is in review, refused
        // The server hands this review status on through the heartbeat, and the dialog below shows
        // the verify-ban texts for it.
        shop().tobReviewStatus = "8";
        startHeartbeat();

        Intent shown = AppRun.runUntilStarted(3000);
        assertEquals(VerifyDialog.class.getName(), shown.getComponent().getClassName());
        Activity dialog = AppRun.open(shown);
        assertEquals(app.getString(R.string.dialog_title_verify_ban), text(dialog, R.id.dialog_captiton_textview));
        assertEquals(app.getString(R.string.dialog_message_verify_ban), text(dialog, R.id.dialog_message_textview));
        assertEquals(app.getString(R.string.request_change_medial), text(dialog, R.id.dialog_confrim_btn));
        // The confirm button opens IdentifyFailedReasonActivity with change_middle as a boolean
        // true. The cancel button below opens ChangeMiddleActivity with change_middle as the int
        // 1. Each click finishes the dialog.
        dialog.findViewById(R.id.dialog_confrim_btn).performClick();
        Intent reason = shadowOf(app).getNextStartedActivity();
        assertEquals(IdentifyFailedReasonActivity.class.getName(), reason.getComponent().getClassName());
        assertTrue(reason.getBooleanExtra("change_middle", false));
        assertTrue(dialog.isFinishing());

        // Opened again from the same intent, because the first click finished the earlier
        // instance.
        Activity again = AppRun.open(shown);
        again.findViewById(R.id.dialog_cancel_btn).performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeMiddleActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("change_middle", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aBannedErrandAccountOpeningAShopIsShownTheBanReason() throws Exception {
        account().loginStatus = 0;
        AppRun.savedLogin(PHONE);
        // banned is set after savedLogin, so only the heartbeat can bring it to the device. The
        // message holds HTML bold tags.
        shop().banned = true;
        shop().bannedMsg = "<b>多次违规</b>，账号已封禁";
        startHeartbeat();
        AppRun.run(2000);  // the heartbeat brings the ban and its reason
        // The ban leaves the account-enabled flag set; it shows up only when a shop is opened from
        // the errand home.
        assertTrue(AccountCookies.isAccountEnabled());

        Activity home = AppRun.open(new Intent(app, PersonalErrandActivity.class));
        home.findViewById(R.id.id_7f0901f9).performClick();  // open a shop, in the drawer
        Intent shown = AppRun.runUntilStarted(3000);
        assertEquals(VerifyDialog.class.getName(), shown.getComponent().getClassName());
        Activity dialog = AppRun.open(shown);
        assertEquals(app.getString(R.string.pay_bound_account_banned), text(dialog, R.id.dialog_captiton_textview));
        // The message is shown with its bold tags removed: the expected text is bannedMsg without
        // them.
        assertEquals("多次违规，账号已封禁", text(dialog, R.id.dialog_message_textview));
        assertEquals(app.getString(R.string.pay_bound_enabled), text(dialog, R.id.dialog_confrim_btn));
        dialog.findViewById(R.id.dialog_confrim_btn).performClick();  // call us: this device has no SIM
        assertEquals(app.getString(R.string.string_7f0f00ab), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());

        Activity again = AppRun.open(shown);
        again.findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancel only closes the dialog, and no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void locationServicesTurnedOffAskForWifiThenGps() throws Exception {
        AppRun.savedLogin(PHONE);
        startHeartbeat();
        // The task list is set to report HomePageActivity on top, so the service sees the app in
        // front. Wi-Fi and GPS are turned off only after the heartbeat has started.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomePageActivity.class);  // the app is in front
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // Wi-Fi is asked for first, within 1000 ms, although GPS is off too, and the prompt hides
        // its title.
        Intent shown = AppRun.runUntilStarted(1000);
        assertEquals(AppDialog.class.getName(), shown.getComponent().getClassName());
        Activity wifi = AppRun.open(shown);
        assertEquals(app.getString(R.string.app_service_start_location), text(wifi, R.id.content));
        assertEquals(View.GONE, wifi.findViewById(R.id.title).getVisibility());
        wifi.findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(wifi.isFinishing());

        // once Wi-Fi is on, the next poll asks for GPS; back from its settings with GPS on, the prompt closes
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The 4000 ms wait covers the service's next poll, which now finds Wi-Fi on and asks for
        // GPS instead.
        shown = AppRun.runUntilStarted(4000);
        assertEquals(AppDialog.class.getName(), shown.getComponent().getClassName());
        Activity gps = AppRun.open(shown);
        assertEquals(app.getString(R.string.app_service_start_gps), text(gps, R.id.content));
        gps.findViewById(R.id.ok).performClick();
        Intent settings = shadowOf(gps).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result is RESULT_CANCELED, yet the dialog finishes because GPS is on by then. The
        // dialog goes by the provider's state, not by the result code.
        shadowOf(gps).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(gps.isFinishing());
    }

    @Test
    public void theStartOfAVerifiedShopWithTheFloatWindowOnAsksToDrawOverApps() throws Exception {
        AppRun.savedLogin(PHONE);
        BaseApplication.getInstance().setPopupWindowEnabled(true);  // the fast-order float window, turned on before
        // The overlay permission is denied while the float window is on, which is what makes the
        // launch end on PermissionDialog.
        ShadowSettings.setCanDrawOverlays(false);
        // Grants the other permissions the start asks for, so the overlay prompt is the one the
        // start ends on.
        AppRun.grantStartPermissions();

        // follow starts from the launcher activity and, within 30000 ms, gives the activity the
        // start leads to.
        Activity shown = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        assertEquals(PermissionDialog.class, shown.getClass());
        shown.findViewById(R.id.permission_setting).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings intent names this app with a package: URI, so the overlay setting opens for
        // this app.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        assertTrue(shown.isFinishing());
    }
}
