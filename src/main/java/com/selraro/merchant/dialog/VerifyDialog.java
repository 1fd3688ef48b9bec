/*
 * Shows a two-button dialog activity whose texts and button actions depend on the intent extras
 * "verify_status" and "extra_from" and on account flags read from AccountCookies. initViews
 * chooses the texts once from onCreate. onClick re-checks the same extras and flags to decide
 * which screen to open, mostly ChangeMiddleActivity through openChangeMiddle. Every button press
 * finishes the dialog, and fromSource 1 takes precedence over verifyStatus in both methods.
 */
package com.selraro.merchant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyFailedReasonActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.errand.ChangeMiddleActivity;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class VerifyDialog extends ActivityDwd implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Read from "verify_status" with a default of 0. Only 8, 9 and 10 change the texts; any other
     * value leaves the layout defaults with the cancel button visible.
     */
    private int verifyStatus;
    /**
     * Read from "extra_from" with a default of 0; the value 1 selects the banned-account texts and
     * the dial action.
     */
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5282);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_dialog);
        verifyStatus = getIntent().getIntExtra("verify_status", 0);
        fromSource = getIntent().getIntExtra("extra_from", 0);
        initViews();
        MethodBeat.o(5282);
    }

    @Override
    protected void closePage() {

    }

    @Override protected void initViews() {
        MethodBeat.i(5283);
        titleView = (TextView) findViewById(R.id.dialog_captiton_textview);
        messageView = (TextView) findViewById(R.id.dialog_message_textview);
        confirmButton = (TextView) findViewById(R.id.dialog_confrim_btn);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Made visible up front because only the status-10 branches that offer a single OK hide it
        // again.
        cancelButton.setVisibility(View.VISIBLE);
        if (fromSource == 1) {
            titleView.setText(getString(R.string.pay_bound_account_banned));
            // Html.fromHtml renders the stored status reason as formatted text rather than raw
            // markup.
            messageView.setText(Html.fromHtml(AccountCookies.getAccountStatusReason()));
            confirmButton.setText(R.string.pay_bound_enabled);
            cancelButton.setText(R.string.cancel);
            MethodBeat.o(5283);
            return;
        }

        if (verifyStatus == 8) {
            titleView.setText(getString(R.string.dialog_title_verify_ban));
            messageView.setText(getString(R.string.dialog_message_verify_ban));
            confirmButton.setText(getString(R.string.request_change_medial));
            cancelButton.setText(getString(R.string.quit));
        } else if (verifyStatus == 9) {
            titleView.setText(getString(R.string.dialog_title_verify_not));
            messageView.setText(getString(R.string.dialog_message_verify_renzheng));
            cancelButton.setText(getString(R.string.quit));
            confirmButton.setText(getString(R.string.goto_auth));
        } else if (verifyStatus == 10) {
            // isAccountEnabled is tested before isAccountUnbanned, so when both are true the
            // enabled texts win. When neither is true, the freeze message with a single OK button
            // is shown.
            if (AccountCookies.isAccountEnabled()) {
                titleView.setText(getString(R.string.pay_bound_account_banned));
                messageView.setText(Html.fromHtml(AccountCookies.getAccountStatusReason()));
                confirmButton.setText(R.string.pay_bound_enabled);
                cancelButton.setText(R.string.quit);
                MethodBeat.o(5283);
                return;
            } else if (AccountCookies.isAccountUnbanned()) {
                // 账号已解禁，只保留确认按钮
                titleView.setText(getString(R.string.pay_bound_account_banned));
                messageView.setText(R.string.pay_bound_account_unbanned);
                confirmButton.setText(getString(R.string.ok));
                cancelButton.setVisibility(View.GONE);
                MethodBeat.o(5283);
                return;
            }

            titleView.setText(getString(R.string.pay_bound_account_banned));
            messageView.setText(getString(R.string.merch_is_freeze_message));
            confirmButton.setText(getString(R.string.ok));
            cancelButton.setVisibility(View.GONE);
        }
        MethodBeat.o(5283);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5284);
        int i = v.getId();
        // For statuses 8 and 9, cancel opens ChangeMiddleActivity with type 1 and no relation
        // flag; other statuses do so only when the account is enabled and fromSource is not 1. For
        // example, status 10 with fromSource 1 and an enabled account just closes the dialog.
        if (i == R.id.dialog_cancel_btn) {
            if (verifyStatus == 8) {
                openChangeMiddle(1, false);
            } else if (verifyStatus == 9) {
                openChangeMiddle(1, false);
            } else if (AccountCookies.isAccountEnabled() && fromSource != 1) {
                openChangeMiddle(1, false);
            }

            finish();
        } else if (i == R.id.dialog_confrim_btn) {
            // The confirm checks run in order: fromSource 1 dials the bound mobile, then an
            // enabled account opens type 1 with relation true, then an unbanned account opens type
            // 2. Unlike initViews, these account checks apply whatever verifyStatus is.
            if (fromSource == 1) {
                AppEngine.dialBoundMobile(this);
                finish();
                MethodBeat.o(5284);
                return;
            }
            if (AccountCookies.isAccountEnabled()) {
                openChangeMiddle(1, true);
                finish();
                MethodBeat.o(5284);
                return;
            } else if (AccountCookies.isAccountUnbanned()) {
                openChangeMiddle(2, false);
                finish();
                MethodBeat.o(5284);
                return;
            }

            // Status 8 opens IdentifyFailedReasonActivity and posts a FINISH_ACTIVITY HomeEvent
            // with a null payload before the dialog finishes.
            if (verifyStatus == 8) {
                Intent intent1 = new Intent();
                intent1.setClass(this, IdentifyFailedReasonActivity.class);
                intent1.putExtra("change_middle", true);
                startActivity(intent1);

                EventBus.getDefault().post(new HomeEvent(null, EventEnum.FINISH_ACTIVITY));
            } else if (verifyStatus == 9) {
                openChangeMiddle(1, true);
            } else if (verifyStatus == 10) {
                openChangeMiddle(2, false);
            }

            finish();
        }
        MethodBeat.o(5284);
    }

    /**
     * Passes type under "change_middle" and relationBd under "relation_bd"; status 8 puts a
     * boolean under the same "change_middle" key for IdentifyFailedReasonActivity instead.
     */
    private void openChangeMiddle(int type, boolean relationBd) {
        MethodBeat.i(5285);
        Intent intent = new Intent();
        intent.setClass(this, ChangeMiddleActivity.class);
        intent.putExtra("change_middle", type);
        intent.putExtra("relation_bd", relationBd);
        startActivity(intent);
        MethodBeat.o(5285);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are forwarded to MethodBeat only after the superclass has handled them.
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
