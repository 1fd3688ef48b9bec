/*
 * Opens DayTradeActivity and RechargeActivity against the StandInServer and shows each dialog or
 * popup by the tap or route that brings it up. After each choice it checks both the screen and the
 * server's state. signIn starts a fresh server and signs in before every test. row lays out a
 * RecyclerView so that a holder exists for the position asked.
 */
package com.selraro.merchant.activity.financial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.dialog.EditDialog;
import com.selraro.merchant.route.RoutePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;

import static com.selraro.merchant.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's dialogs: the day's trade filter and the recharge's other-amount dialog, each
 * reached by the tap or route that shows it, against the stand-in back end's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndOrderDialogsTest {

    /**
     * Set again before each test by signIn, so no server state carries over between tests.
     */
    private StandInServer server;
    /**
     * The server's record of the signed-in account's shop, used to book trades against it.
     */
    private StandInState.Shop shop;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        shop = AppRun.signedIn("13800000000");
    }

    /**
     * Measures the list and lays it out at 1080 by 4000 so that rows are bound.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out. It is
     * called again after the popup reopens, so the holder shows the current marking.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void dayTradeFilterReloadsTheDayUnderThePickedType() throws Exception {
        // Two trades are booked under type 2, and fee.time gives the day passed in the extra, so
        // both fall on the opened day.
        StandInState.Trade fee = server.state().book(shop, 2, "配送费", 550, "");
        server.state().book(shop, 2, "小费", 200, "");
        // as RecordActivity opens a day's row
        Activity day = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), DayTradeActivity.class)
                .putExtra("QUERY_DAY_TRADE_DATE", StandInState.day(fee.time)));
        ListView trades = day.findViewById(R.id.listView);
        // The count is taken from the wrapped adapter so header and footer views are left out. The
        // day must show three rows before filtering.
        assertEquals(3, ((HeaderViewListAdapter) trades.getAdapter()).getWrappedAdapter().getCount());

        day.findViewById(R.id.screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The filter button shows "收起" while the popup is open and "筛选" once it closes.
        assertEquals("收起", text(day, R.id.screen));
        RecyclerView types = popup.getContentView().findViewById(R.id.recycler_view);
        assertEquals(6, types.getAdapter().getItemCount());   // all and five types
        // The holder at position 2 must be the type named by immediately_delivered, and picking it
        // keeps only trades of that type.
        TextView expenses = row(types, 2).itemView.findViewById(R.id.item_name_text);
        assertEquals(day.getString(R.string.immediately_delivered), expenses.getText().toString());
        expenses.performClick();
        AppRun.run(3000);

        assertFalse(popup.isShowing());
        assertEquals("筛选", text(day, R.id.screen));
        assertEquals(2, ((HeaderViewListAdapter) trades.getAdapter()).getWrappedAdapter().getCount());
        // The two booked trades sum to 550 + 200 = 750 hundredths, which shows as "7.50".
        assertEquals("7.50", text(day, R.id.tradeMoney));   // the day's expenses, summed under their type

        // opened again, the picked type is marked, and a tap beside the list closes it unchanged
        day.findViewById(R.id.screen).performClick();
        // The picked row's text is drawn in 0xffffffff.
        assertEquals(0xffffffff, ((TextView) row(types, 2).itemView.findViewById(R.id.item_name_text)).getCurrentTextColor());
        popup.getContentView().findViewById(R.id.fl_container).performClick();
        assertFalse(popup.isShowing());
        assertEquals("筛选", text(day, R.id.screen));
    }

    @Test
    public void otherAmountIsTypedThenRecharged() throws Exception {
        Activity recharge = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("FROM_FINANCIAL", true));
        RecyclerView choices = recharge.findViewById(R.id.rvw_quick_choice);
        row(choices, choices.getAdapter().getItemCount() - 1).itemView.performClick();   // "other amount"
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        TextView confirm = edit.findViewById(R.id.tv_confirm);
        // Confirm stays disabled until an amount is typed.
        assertFalse(confirm.isEnabled());

        EditText amount = edit.findViewById(R.id.et_input);
        amount.setText("15");
        confirm.performClick();   // below the least recharge: told so, and the dialog stays
        TextView told = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast text is checked against a string resource by id.
        assertEquals(recharge.getString(2131689916), told.getText().toString());
        assertTrue(edit.isShowing());

        amount.setText("300");
        // After 300 is typed and the run completes, the hint shows the bonus tier that 300
        // reaches.
        AppRun.run(1000);
        assertEquals("充值满200.00元送20.00元", ((TextView) edit.findViewById(R.id.tv_tips_hint)).getText().toString());
        confirm.performClick();
        assertFalse(edit.isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows the typed amount in whole yuan, while the server records it in
        // hundredths: 300 becomes 30000.
        assertEquals("¥300", ((TextView) pay.findViewById(R.id.amount)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        AppRun.runUntilStarted(5000);
        assertEquals(30000, server.state().recharges.get(0).amount);
    }

    @Test
    public void routedAmountOpensTheDialogFilledAndCancelCloses() throws Exception {
        Activity wallet = AppRun.openLoaded(new Intent(RuntimeEnvironment.getApplication(), FinancialActivity.class));
        // The amount=80 query parameter opens RechargeActivity with the other-amount dialog
        // already filled.
        RoutePath.open(wallet, "finance/rechargeView?amount=80");
        Intent next = AppRun.runUntilStarted(1500);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        AppRun.openLoaded(next);
        Dialog edit = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The loop keeps the last EditDialog among the shown dialogs.
            edit = shown instanceof EditDialog ? shown : edit;   // under the page's loading dialogs
        }
        assertEquals("80", ((EditText) edit.findViewById(R.id.et_input)).getText().toString());
        edit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(edit.isShowing());
        // Cancel closes the dialog without creating any recharge order on the server.
        assertTrue(server.state().recharges.isEmpty());
    }
}
