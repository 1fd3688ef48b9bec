/*
 * Drives the errand screens against the StandInServer's state. Helpers put an errand account into
 * the saved-login state, open a screen by class, and run the SMS login with the codes the server
 * recorded. After each tap the tests read the next started intent through AppRun.runUntilStarted
 * and check the server's state, such as tokens, login status and shop phone. Server state is
 * changed before a screen opens, so the screen's requests see the change.
 */
package com.selraro.merchant.activity.errand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.app.AboutDwdActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.route.RoutePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Errands: the errand login (route and page), identity switch, coupon popup, settings, safety, wallet, service centre. */
@RunWith(RobolectricTestRunner.class)
public class ErrandScreensTest {

    private static final String PHONE = "13800000000";

    /**
     * The server is looked up on every call, so the result is always the state of the server
     * current at that moment.
     */
    private static StandInState state() {
        return StandInServer.current().state();
    }

    /** An errand (personal) account with a saved login, as the errand home leaves it. */
    private static void errandLogin() {
        // loginStatus 0 is set on the server account before the saved login is written, matching
        // the errand home's state.
        state().accounts.get(PHONE).loginStatus = 0;
        AppRun.savedLogin(PHONE);
        BaseApplication.phoneNumber = AccountCookies.getPhoneNumber();  // read at the process start
    }

    private static Activity open(Class<? extends Activity> screen) throws ClassNotFoundException {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Types the phone, asks for the SMS code and types it into the code boxes; tells whether the picture code came first. */
    private static boolean smsLogin(Activity login) {
        ((EditText) login.findViewById(R.id.et_input)).setText(PHONE);
        // Asking for the code makes the server record it in smsCodes, and depending on the send
        // count the server may ask for the picture code first.
        login.findViewById(R.id.bt_send_captcha).performClick();
        // Waiting 1500 ms lets the request answer and any dialog show before it is inspected.
        AppRun.run(1500);
        Dialog image = ShadowDialog.getLatestDialog();
        // The latest dialog may be an older one that is already closed, so it counts as the
        // picture code only while it is showing.
        boolean pictureCode = image != null && image.isShowing();
        if (pictureCode) {  // the server asked for the picture code first
            ((EditText) image.findViewById(R.id.code_input)).setText(state().imageCodes.get(PHONE));
            image.findViewById(R.id.confirm_btn).performClick();
            AppRun.run(1500);
        }
        // The code area must be visible before the boxes are filled, which shows the SMS send
        // succeeded.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_enter_code).getVisibility());
        ViewGroup boxes = login.findViewById(R.id.vci_code);
        String code = state().smsCodes.get(PHONE);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        return pictureCode;
    }

    @Test
    public void aRouteBehindTheErrandLoginOpensAfterTheSmsLogin() throws Exception {
        state().accounts.get(PHONE).loginStatus = 0;
        // previousStart followed by logout leaves an app that has started before but holds no
        // login, so the route below has to pass through the errand login.
        AppRun.previousStart();
        AccountCookies.logout();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the recharge route from a bare activity while logged out starts
        // ErrandLoginActivity instead of the target screen.
        RoutePath.open(page, "raytheonFinance/recharge");
        Activity login = AppRun.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login instanceof ErrandLoginActivity);

        smsLogin(login);
        // After the last code box is filled, the login proceeds without another tap and then
        // starts the routed screen.
        Intent next = AppRun.runUntilStarted(5000);

        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountCookies.isLoginFlag());
        // The app's token must be the one the server stored on the account at login.
        assertEquals(state().accounts.get(PHONE).token, BaseApplication.getInstance().getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weexLoginBehindAPictureCodeShowsTheNewCoupons() throws Exception {
        state().accounts.get(PHONE).loginStatus = 0;
        state().smsSends.put(PHONE, 3);  // the fourth code in a row needs the picture code
        AppRun.previousStart();
        AccountCookies.logout();
        Activity login = AppRun.open(ErrandLoginActivity.createIntent(RuntimeEnvironment.getApplication(), 1));

        // A true result proves the server asked for the picture code before sending the SMS.
        assertTrue(smsLogin(login));
        Activity popup = AppRun.open(AppRun.runUntilStarted(5000));
        assertTrue(popup instanceof ErrandCouponEmptyActivity);
        // The coupon popup loads its coupons and then shows them in a dialog, so it is given time
        // before the dialog is read.
        AppRun.run(1500);

        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons.isShowing());
        assertTrue(AppRun.texts(coupons.getWindow().getDecorView()).contains("小费抵用券"));
        coupons.findViewById(R.id.dialog_errand_coupon_close).performClick();
        AppRun.run(100);
        // Closing the coupon dialog also finishes the popup activity.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void identitySwitchMovesTheErrandAccountToTheShopHome() throws Exception {
        errandLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeMiddleActivity.class)
                .putExtra("change_middle", 1).putExtra("relation_bd", false);  // as VerifyDialog builds it
        Activity change = AppRun.open(intent);

        // ChangeMiddleActivity performs the switch as soon as it opens, with no taps.
        Intent next = AppRun.runUntilStarted(5000);

        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // The switch moves the server account's loginStatus from 0 to 1, and the local user type
        // follows it.
        assertEquals(1, state().accounts.get(PHONE).loginStatus);
        assertTrue(AccountCookies.isUserTypeOne());
        assertTrue(change.isFinishing());
    }

    @Test
    public void settingsSafetyChangesTheLoginPhone() throws Exception {
        errandLogin();
        Activity settings = open(ErrandSetActivity.class);
        settings.findViewById(2131296550).performClick();
        // runUntilStarted returns the started intent, which AppRun.open turns into the safety
        // screen.
        Activity safe = AppRun.open(AppRun.runUntilStarted(1000));
        TextView shown = safe.findViewById(R.id.tv_phone);
        // The phone is masked by keeping its first three and last four digits and showing four
        // stars between them.
        assertEquals("138****0000", shown.getText().toString());

        safe.findViewById(R.id.rl_change_phone).performClick();
        Intent modifyIntent = AppRun.runUntilStarted(1000);
        Activity modify = AppRun.open(modifyIntent);
        ((EditText) modify.findViewById(R.id.et_new_phone)).setText("13900000009");
        modify.findViewById(R.id.bt_get_captcha).performClick();
        AppRun.run(1500);
        ((EditText) modify.findViewById(R.id.et_input_captcha)).setText(state().smsCodes.get("13900000009"));
        modify.findViewById(R.id.tv_next).performClick();
        AppRun.run(1500);

        assertTrue(modify.isFinishing());
        // After the change, the server account is found under the new phone and its shop's phone
        // is updated to match.
        assertEquals("13900000009", state().shops.get(state().accounts.get("13900000009").shopId).phone);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Passing RESULT_OK back to the safety screen makes it show the new phone, and the
        // TextView read before is read again.
        shadowOf(safe).receiveResult(modifyIntent, Activity.RESULT_OK, null);
        assertEquals("139****0009", shown.getText().toString());
    }

    @Test
    public void settingsOpenAboutAndLogOut() throws Exception {
        errandLogin();
        Activity settings = open(ErrandSetActivity.class);
        settings.findViewById(2131296548).performClick();
        Intent about = AppRun.runUntilStarted(1000);
        assertEquals(AboutDwdActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getBooleanExtra("is_personal_user", false));

        settings.findViewById(2131296715).performClick();
        // The confirm button in the latest dialog is found by its text, taken from the app's
        // string resources.
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(2131689566)).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.runUntilStarted(3000).getComponent().getClassName());

        // Logging out clears the token on the server account as well as the local login flag.
        assertNull(state().accounts.get(PHONE).token);
        assertFalse(AccountCookies.isLoginFlag());
    }

    @Test
    public void walletShowsBalanceAndCouponsAndOpensRechargeAndCoupons() throws Exception {
        errandLogin();
        StandInState.Shop shop = state().shops.get(state().accounts.get(PHONE).shopId);
        // The balance is held in hundredths, so 12345 must show as "123.45".
        shop.balance = 12345;
        Activity wallet = open(PersonalWalletActivity.class);
        // The wallet loads its balance and coupons from the server, so it is given 2000 ms before
        // its views are read.
        AppRun.run(2000);

        assertEquals("123.45", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());
        assertEquals("2 张", ((TextView) wallet.findViewById(R.id.coupon_number)).getText().toString());

        wallet.findViewById(R.id.recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
        wallet.findViewById(R.id.coupon_layout).performClick();
        Intent coupons = AppRun.runUntilStarted(1000);
        assertEquals(WebviewActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon list opens in WebviewActivity with the URL stored under raytheonCouponList.
        assertEquals(UrlShared.getUrl(wallet, "raytheonCouponList"), coupons.getStringExtra("URL"));
    }

    @Test
    public void serviceCentreListsTheQuestionsOfATopicAndOpensOnlineService() throws Exception {
        errandLogin();
        Activity centre = open(ErrandServiceCenterActivity.class);
        AppRun.run(2000);
        android.support.v7.widget.RecyclerView grid = centre.findViewById(2131296635);
        // RecyclerView has children only after it is measured and laid out. The grid is given a
        // 1000 by 1000 layout before getChildAt(2) taps the third topic.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(2).performClick();

        android.widget.ListView list = centre.findViewById(2131296913);
        // The picked topic's questions fill the list, and the first row's view is built through
        // the adapter to read its text.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), AppRun.texts(list.getAdapter().getView(0, null, list)).contains("取消常见问题1"));

        centre.findViewById(2131296869).performClick();
        // The last tap must open online service in WebviewActivity.
        assertEquals(WebviewActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
    }
}
