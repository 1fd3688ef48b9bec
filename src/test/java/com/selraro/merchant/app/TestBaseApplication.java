package com.selraro.merchant.app;

import com.selraro.merchant.account.AccountCookies;

import standin.StandIn;

/**
 * The Application of every Robolectric test (Robolectric takes Test + the manifest's Application
 * class by itself): the stand-in back end and config provider come up before the app's onCreate,
 * as they would be there on a device before the app starts.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        StandIn.start();
        super.onCreate();
        // Each test is a fresh install, but Robolectric keeps static fields between the tests of a
        // sandbox: the account cookies (read once, when their class loads) go back to those of a
        // fresh install.
        AccountCookies.clearAccount();
        // A null phone number and status 0 with empty text are what the cookies hold on a fresh
        // install.
        AccountCookies.setLastPhoneNumber(null);
        AccountCookies.setAccountStatus(0, "");
    }

    /**
     * Robolectric ends each test with onTerminate, which a device never calls; the app's own ends in
     * exit() and System.exit, which would end the test run with it.
     */
    @Override
    public void onTerminate() {
    }
}
