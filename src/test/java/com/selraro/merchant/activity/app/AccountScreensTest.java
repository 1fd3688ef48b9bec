/*
 * Drives three logged-in screens through AppRun and checks what each tap leads to. Each test opens
 * an activity from an explicit intent and clicks its views. It then checks either the next started
 * intent or the state kept by StandInServer and AccountCookies. The @Before login runs before
 * every test, so every screen starts with the same saved account and no other state carries
 * between tests.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.account.ModifyAccountActivity;
import com.selraro.merchant.app.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account and safety, notices, settings: screens of a logged-in shop against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void loggedIn() {
        AppRun.savedLogin("13800000000");
    }

    @Test
    public void accountAndSafetyMasksThePhoneAndOpensThePhoneChange() throws Exception {
        AccountAndSafeActivity screen = (AccountAndSafeActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AccountAndSafeActivity.class));
        // The expected mask keeps the first three and last four digits of the saved phone and puts
        // four asterisks in the middle, so 13800000000 shows as 138****0000.
        assertEquals("138****0000", screen.shopPhone.getText().toString());

        screen.changePhone.performClick();

        // The click's result is read as the next started intent, and only its target class is
        // compared, not its extras.
        assertEquals(ModifyAccountActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
    }

    @Test
    public void noticesListAndAreReportedRead() throws Exception {
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        AppRun.run(3000);

        // The first notice in the server state is the one looked for on screen; its read flag
        // turning true shows the screen reported it back, not only drew it.
        StandInState.Notice notice = StandInServer.current().state().notices.get(0);
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains(notice.title));
        assertTrue(notice.read);
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToLogin() throws Exception {
        SetActivity screen = (SetActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        screen.findViewById(com.selraro.merchant.R.id.exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is looked up inside the latest dialog's window, found by its string's
        // text, because it is not part of the activity's own view tree.
        AppRun.findText(dialog.getWindow().getDecorView(), screen.getString(2131689566)).performClick();

        Intent next = AppRun.runUntilStarted(3000);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After logout the login flag is off and the shop id is the empty string rather than null.
        assertFalse(AccountCookies.isLoginFlag());
        assertEquals("", AccountCookies.getShopId());
    }

    @Test
    public void settingsToggleMessagesAndOpenVoiceAndAbout() throws Exception {
        SetActivity screen = (SetActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        AppRun.run(1000);
        // The toggle is clicked only after the first second of loading, and the two seconds after
        // it let the change reach the server before customerMsgOpen is read.
        screen.tReceiverToggleButton.performClick();
        AppRun.run(2000);
        // Integer.valueOf throws on an empty id, so this line also fails if the saved login lost
        // its shop id.
        assertTrue(StandInServer.current().state().shops.get(Integer.valueOf(AccountCookies.getShopId())).customerMsgOpen);

        screen.findViewById(com.selraro.merchant.R.id.voice_setting).performClick();
        // The voice page is opened from the intent the click started, so its own toggle can be
        // clicked directly.
        Activity voice = AppRun.open(AppRun.runUntilStarted(1000));
        boolean vibrate = BaseApplication.getInstance().isVibrateNotifyOpen();
        voice.findViewById(com.selraro.merchant.R.id.vibrate_toggle_button).performClick();
        // The setting is compared with its value before the click, not with a fixed value, so the
        // check holds whichever way it started.
        assertEquals(!vibrate, BaseApplication.getInstance().isVibrateNotifyOpen());

        screen.findViewById(com.selraro.merchant.R.id.about).performClick();
        Activity about = AppRun.open(AppRun.runUntilStarted(1000));
        about.findViewById(com.selraro.merchant.R.id.user_clause).performClick();
        // Only the target class of the clause page is checked; the URL it carries is not.
        assertEquals(WebviewActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
    }
}
