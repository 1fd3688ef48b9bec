package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Intent;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.dialog.UpdateDialog;
import com.selraro.merchant.service.UpdateAllService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J26: the start's update check finds a newer version, and its dialog starts the download. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadStarts() throws Exception {
        StandInServer server = StandIn.start();
        server.state().latestVersion = "99.0.0";
        AppRun.grantStartPermissions();
        AppRun.open(AppRun.launcherIntent());

        Intent next = AppRun.runUntilStarted(30000);
        assertNotNull(next);
        assertEquals(UpdateDialog.class.getName(), next.getComponent().getClassName());
        Activity dialog = AppRun.open(next);
        dialog.findViewById(R.id.update_btn).performClick();

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UpdateAllService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(server.url() + "download/app-99.0.0.apk", download.getStringExtra("APP_URL"));
    }
}
