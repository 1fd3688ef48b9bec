/*
 * Logs a saved account in before each test, then opens two screens and taps the view
 * R.id.id_7f090059 on each, expecting that screen to finish. On the wallet, R.id.item_trade_detail
 * must first start RecordActivity, and that screen and ShopTypeActivity are then checked in turn.
 */
package com.selraro.merchant;

import android.app.Activity;
import android.content.Intent;

import com.selraro.merchant.activity.account.ShopTypeActivity;
import com.selraro.merchant.activity.financial.FinancialActivity;
import com.selraro.merchant.activity.financial.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Taps on views whose binding and click handler must agree on the view id: the back view that the
 * bindings look up by number (2131296345, R.id.id_7f090059) has to close its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickBindingTest {

    @Before
    public void loggedIn() {
        // Runs before every test. It needs an account with this phone in StandInServer's state and
        // points the app at that server.
        AppRun.savedLogin("13800000000");
    }

    @Test
    public void backViewsBoundByNumberCloseTheirScreens() throws Exception {
        // The wallet opens the records, whose back view leaves them.
        Activity wallet = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), FinancialActivity.class));
        AppRun.run(1500);
        wallet.findViewById(R.id.item_trade_detail).performClick();
        // runUntilStarted returns null if nothing starts within 1000 ms of looper time, and the
        // next line then fails with NullPointerException rather than an assertion message.
        Intent next = AppRun.runUntilStarted(1000);
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        Activity records = AppRun.open(next);
        records.findViewById(R.id.id_7f090059).performClick();
        assertTrue(records.isFinishing());

        // The shop type list, as the verification form opens it.
        Activity types = AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                ShopTypeActivity.class).putExtra("shop_type_id", 0).putExtra("shop_type_name", ""));
        // Gives the screen 1500 ms of looper time to load before the tap, as with the wallet.
        AppRun.run(1500);
        types.findViewById(R.id.id_7f090059).performClick();
        assertTrue(types.isFinishing());
    }
}
