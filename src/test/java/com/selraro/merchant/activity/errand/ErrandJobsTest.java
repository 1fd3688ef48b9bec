/*
 * Sets the server's account and shop state so that the login gives a personal errand account. It
 * then logs in through OrderJobsTest.login and checks that the errand home has content and that no
 * city-choice dialog is left open.
 */
package com.selraro.merchant.activity.errand;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.backend.StandInServer;

import static org.junit.Assert.assertTrue;

/** The errand job: a personal (errand) account logs in and lands on the errand home. */
@RunWith(RobolectricTestRunner.class)
public class ErrandJobsTest {

    @Test
    public void personalAccountLogsInToTheErrandHome() throws Exception {
        StandInServer server = StandIn.start();
        // Server state is changed before the login, because the login reads the account from the
        // server.
        server.state().accounts.get("13800000000").loginStatus = 0;
        server.state().shops.get(server.state().accounts.get("13800000000").shopId).verified = 9;
        Activity home = OrderJobsTest.login(server);
        assertTrue(String.valueOf(home), home instanceof PersonalErrandActivity);
        // A child in content_frame shows the home has placed its content.
        assertTrue(((ViewGroup) home.findViewById(R.id.content_frame)).getChildCount() > 0);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {  // the located city is served
            // Dialogs already dismissed are let through. Any dialog still showing must not hold
            // the "选择已开通城市" text.
            assertTrue(!shown.isShowing() || AppRun.findText(shown.getWindow().getDecorView(), "选择已开通城市") == null);
        }
    }
}
