/*
 * Runs the app from its launcher intent and follows each started screen to the last one, checking
 * where a fresh install ends and where a saved login ends. Each test grants the start permissions
 * before the launcher opens, and AppRun.follow returns the screen the start chain stops on.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;

/** The start, from the launcher through location, get-city, route list and update check to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallEndsOnLoginWithTheCityServer() throws Exception {
        AppRun.grantStartPermissions();
        // AppRun.follow is given 30000 as its time limit for the whole chain of started screens.
        Activity shown = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);

        assertEquals(LoginActivity.class, shown.getClass());
        // The city id and the stored serverUrl are both written during the start. The URL must
        // match the running StandInServer that the start talked to.
        assertEquals("1", BaseApplication.getInstance().getCityId());
        assertEquals(StandInServer.current().url(), ServerShared.getPreferences(shown).getString("serverUrl", null));
    }

    @Test
    public void savedLoginReloadsTheAccountAndOpensHome() throws Exception {
        // The saved login is written before the launcher opens, so the start already has an
        // account to reload.
        AppRun.savedLogin("13800000000");
        AppRun.grantStartPermissions();

        Activity shown = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);

        assertEquals(HomePageActivity.class, shown.getClass());
        // The shop name comes back from the server during the start, so it shows the account was
        // reloaded and not only its flag.
        assertEquals("小面馆", BaseApplication.getInstance().getShopName());
    }
}
