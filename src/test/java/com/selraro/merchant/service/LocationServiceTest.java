package com.selraro.merchant.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The heartbeat of LocationService reaches the server's monitor and acts on its answer. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void heartbeatLogsOutWhenTheAccountLoggedInElsewhere() {
        StandInServer server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        StandInState.Account account = server.state().accounts.get("13800000000");
        account.token = "T-this-device";
        // the login this device saved, as LoginActivity leaves it
        AccountCookies.setShopId(String.valueOf(account.shopId));
        AccountCookies.setPhoneNumber(account.phone);
        BaseApplication.getInstance().setShopId(String.valueOf(account.shopId));
        BaseApplication.getInstance().setCityId(1);
        DwdApplication.getInstance().setToken(account.token);
        AccountCookies.setUserType(account.loginStatus);
        AccountCookies.login();
        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);

        ServiceManager.startServices(app);
        Intent started = shadowOf(app).getNextStartedService();
        while (!LocationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        // a first heartbeat with this device's token keeps the login
        assertTrue(AppRun.runUntilStarted(3000) == null);
        assertFalse(ShareStoreHelper.getString(app, "server_time").isEmpty());
        assertTrue(AccountCookies.isLoginFlag());
        // it hands on the server's Weex config: the activity centre's page then opens as Weex, H5 as its fallback
        Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            AppRun.run(100);
            page = SpiderWeexManager.getInstance().getIntentByUrl(app, "/shopActivityCenter/shopActivityCenterView.js");
        }
        assertEquals(server.url() + "h5/shopActivityCenter/shopActivityCenterView", page.getStringExtra("h5"));
        assertTrue(page.getStringExtra("url").endsWith("shopActivityCenter/shopActivityCenterView.js"));

        // the same account logs in on another device: the next heartbeat is told to kick
        account.token = "T-other-device";
        Intent next = AppRun.runUntilStarted(20000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountCookies.isLoginFlag());
    }

    @Test
    public void aRestartedServiceKeepsOneLocationAlarmAndDestroyEndsIt() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);

        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, locationReceivers(app));
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED)).size());

        service.destroy();
        assertEquals(0, locationReceivers(app));
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    private static int locationReceivers(Application app) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getIntentFilter().hasAction("repeating") ? 1 : 0;
        }
        return count;
    }
}
