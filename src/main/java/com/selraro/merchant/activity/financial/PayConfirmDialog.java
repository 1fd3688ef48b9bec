/*
 * Shows a two-button confirmation dialog built from dialog_pay_confirm. The not-paid button logs
 * an analytics event and calls the listener's onConfirm; the has-paid button logs a different
 * event and calls onCancel. onClick does not dismiss the dialog itself, so closing it is left to
 * the listener.
 */
package com.selraro.merchant.activity.financial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.view.adapter.DialogClickListenerDWD;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

public class PayConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept only for the analytics event calls in onClick.
     */
    private Context context;
    private TextView notPayButton;
    private TextView hasPayButton;
    private DialogClickListenerDWD listener;

    protected PayConfirmDialog() {
        super(null);
    }

    public PayConfirmDialog(Context context, DialogClickListenerDWD listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3381);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_confirm);
        // This only blocks closing by touching outside the dialog; it does not change whether the
        // back key cancels it.
        setCanceledOnTouchOutside(false);

        // These views exist only after setContentView, so the lookups must come after it.
        notPayButton = (TextView) findViewById(R.id.notpay_btn);
        hasPayButton = (TextView) findViewById(R.id.haspay_btn);

        notPayButton.setOnClickListener(this);
        hasPayButton.setOnClickListener(this);
        MethodBeat.o(3381);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(3382);
        switch (view.getId()) {
            // The not-paid button maps to onConfirm and the has-paid button to onCancel. Each
            // click logs its own event before calling the listener.
            case R.id.notpay_btn:
                MobclickAgent.onEvent(context, "is_pay_recharge_dialog_not_pay");
                listener.onConfirm();
                break;
            case R.id.haspay_btn:
                MobclickAgent.onEvent(context, "is_pay_recharge_dialog_has_pay");
                listener.onCancel();
                break;
        }
        MethodBeat.o(3382);
    }
}
