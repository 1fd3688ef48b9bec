/*
 * Drives the login and password-reset screens under Robolectric against StandInServer, whose state
 * records the SMS codes it sent so the tests can type them back in. Each test resets the app with
 * AppRun.previousStart, opens a screen, taps, runs queued work with AppRun.run so server calls
 * finish, and then waits with AppRun.runUntilStarted for the next screen. The checks look at both
 * sides: AccountCookies for the app, and the server state's accounts for the backend.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.common.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with the SMS code the server sends (a new phone gets an unverified shop).
 * A forgotten password, set again through the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void smsCodeLoginStoresTheAccountAndOpensHome() throws Exception {
        AppRun.previousStart();
        Activity login = AppRun.open(LoginActivity.createIntentWithStrategy(RuntimeEnvironment.getApplication(), 0));
        ((EditText) login.findViewById(R.id.phone_number_edittext)).setText("13812345678");
        login.findViewById(R.id.code_btn).performClick();
        // The code request is answered asynchronously, so the looper runs 1000 ms before smsCodes
        // is read; reading it earlier would find no code for the phone.
        AppRun.run(1000);
        // The same state object is read again after login to look up the account's shop id.
        StandInState state = StandInServer.current().state();
        ((EditText) login.findViewById(R.id.captcha)).setText(state.smsCodes.get("13812345678"));
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        // Waits up to 5000 ms for the login to start the next activity; the returned intent names
        // that screen.
        Intent next = AppRun.runUntilStarted(5000);

        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountCookies.isLoginFlag());
        // AccountCookies keeps the shop id as a string, so the server's numeric shopId goes
        // through String.valueOf before the comparison.
        assertEquals(String.valueOf(state.accounts.get("13812345678").shopId), AccountCookies.getShopId());
    }

    @Test
    public void forgottenPasswordIsSetAgainThroughTheSmsCode() throws Exception {
        AppRun.previousStart();
        VerifyPhoneNumberActivity verify = (VerifyPhoneNumberActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                VerifyPhoneNumberActivity.class).putExtra("is_find_password", true));
        verify.phoneNumberEditText.setText("13800000000");
        verify.getCaptureView.performClick();
        AppRun.run(1000);
        // The account is fetched before the reset, so the final check reads this same object and
        // relies on the server changing it in place.
        StandInState.Account account = StandInServer.current().state().accounts.get("13800000000");
        verify.verifyCodeEditText.setText(StandInServer.current().state().smsCodes.get("13800000000"));
        verify.goNextStepButton.performClick();
        // Only the intent is taken here; the reset screen is opened from it on the next step.
        Intent next = AppRun.runUntilStarted(3000);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ResetPasswordActivity reset = (ResetPasswordActivity) AppRun.open(next);
        reset.firstPwdEditText.setText("abcd1234");
        reset.secondPwdEditText.setText("abcd1234");
        reset.finishButton.performClick();
        AppRun.run(2000);

        // The stored password must be set, non-empty and different from the typed text, so the
        // test requires that the server does not keep the password as typed.
        assertTrue(account.password != null && !account.password.isEmpty() && !account.password.equals("abcd1234"));
        // A successful reset closes the reset screen itself.
        assertTrue(reset.isFinishing());
    }
}
