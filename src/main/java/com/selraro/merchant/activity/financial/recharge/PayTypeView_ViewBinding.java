/*
 * Connects a PayTypeView to its inflated layout. The constructor looks up each required view by
 * id, stores it in the matching PayTypeView field, and attaches a debouncing click listener to the
 * four clickable rows. Each listener forwards the click to PayTypeView.onClick. unbind undoes this
 * by clearing the view fields and detaching the listeners. Because it nulls target first, a second
 * call returns at once.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class PayTypeView_ViewBinding implements Unbinder {
    private PayTypeView target;

    /**
     * Each clickable row is kept here so unbind can detach its listener later.
     */
    private View viewOtherPay;

    private View viewBankPay;

    private View viewWechatPay;

    /**
     * The Alipay row is bound only for its click and has no field on PayTypeView, so this
     * reference is the only handle to it.
     */
    private View viewAlipay;

    @UiThread
    public PayTypeView_ViewBinding(PayTypeView target, View source) {
        MethodBeat.i(3296);
        this.target = target;

        // The quoted text names the field in the message reported when the lookup fails.
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
        target.tvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
        target.tvBankPay = Utils.findRequiredViewAsType(source, R.id.tv_bank_pay, "field 'tvBankPay'", TextView.class);
        viewOtherPay = Utils.findRequiredView(source, R.id.rl_other_pay, "field 'rlOtherPay' and method 'onClick'");
        target.rlOtherPay = viewOtherPay;
        // The debouncing listener drops clicks that arrive before an earlier click has been
        // handled, so a rapid double tap reaches onClick once.
        viewOtherPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(3127);
                target.onClick(p0);
                MethodBeat.o(3127);
            }
        });
        viewBankPay = Utils.findRequiredView(source, R.id.ll_bank_pay, "field 'llBankPay' and method 'onClick'");
        target.llBankPay = viewBankPay;
        viewBankPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(3154);
                target.onClick(p0);
                MethodBeat.o(3154);
            }
        });
        viewWechatPay = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'llWechatPay' and method 'onClick'");
        target.llWechatPay = viewWechatPay;
        viewWechatPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(3120);
                target.onClick(p0);
                MethodBeat.o(3120);
            }
        });
        target.lineWechatPay = Utils.findRequiredView(source, R.id.line_wechat_pay, "field 'lineWechatPay'");
        // Only the click method is named here, since PayTypeView declares no field for ll_alipay.
        viewAlipay = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
        viewAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(3170);
                target.onClick(p0);
                MethodBeat.o(3170);
            }
        });
        MethodBeat.o(3296);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(3297);
        // The local copy keeps the view reachable for clearing after the field is nulled.
        PayTypeView target = this.target;
        if (target == null) {
            MethodBeat.o(3297);
            return;
        }
        // Nulling target before clearing makes any repeated unbind call return early.
        this.target = null;

        target.tvAlipay = null;
        target.tvWechatPay = null;
        target.tvBankPay = null;
        target.rlOtherPay = null;
        target.llBankPay = null;
        target.llWechatPay = null;
        target.lineWechatPay = null;

        // Each listener is removed before its reference is dropped, so the rows no longer call
        // back into the view.
        viewOtherPay.setOnClickListener(null);
        viewOtherPay = null;
        viewBankPay.setOnClickListener(null);
        viewBankPay = null;
        viewWechatPay.setOnClickListener(null);
        viewWechatPay = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;

        MethodBeat.o(3297);
    }
}
