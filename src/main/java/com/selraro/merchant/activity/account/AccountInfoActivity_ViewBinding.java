/*
 * Binds AccountInfoActivity's view fields to views found in the given source view. It also wires
 * two rows, rl_contract_bd and rl_login_tel_number, to the activity's onClick through debouncing
 * listeners. The binding keeps its own reference to each of those two rows, so unbind can detach
 * their listeners after nulling the activity's fields. unbind may run only once, and a second call
 * throws IllegalStateException.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.DwdStandItemView;
import com.tencent.matrix.trace.core.MethodBeat;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    private View rlContractBdView;
    private View rlLoginTelNumberView;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
        MethodBeat.i(4028);
        this.target = target;

        target.itemElecContracts =  Utils.a(source, R.id.item_elec_contracts, "field 'itemElecContracts'", DwdStandItemView.class);
        // findRequiredView fails when the id is absent from source, and the string names the field
        // in that error.
        View rlRealName = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName'");
        target.rlRealName = rlRealName;
        target.tvRealNameStatusDesc = Utils.a(source, R.id.tv_real_name_status_desc, "field 'tvRealNameStatusDesc'", TextView.class);
        target.tvGoRealNameAuth = Utils.a(source, R.id.tv_go_real_name_auth, "field 'tvGoRealNameAuth'", TextView.class);
        target.rlRiderSite =  Utils.findRequiredView(source, R.id.rl_rider_site, "field 'rlRiderSite'");
        target.tvRiderSiteOpen = Utils.a(source, R.id.tv_rider_site_open, "field 'tvRiderSiteOpen'", TextView.class);
        View rlContractBd = Utils.findRequiredView(source, R.id.rl_contract_bd, "field 'rlContractBd' and method 'onClick'");
        target.rlContractBd = rlContractBd;
        // Kept here because unbind nulls target.rlContractBd before it removes this listener.
        rlContractBdView = rlContractBd;
        // Butterknife's debouncing listener drops rapid repeat clicks before calling doClick. The
        // clicked view is passed on, so one onClick handler serves both rows.
        rlContractBd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4032);
                target.onClick(v);
                MethodBeat.o(4032);
            }
        });
        target.tvShopPhoneHint = Utils.a(source, R.id.tv_shop_phone_hint, "field 'tvShopPhoneHint'", TextView.class);
        View rlLoginTelNumber = Utils.findRequiredView(source, R.id.rl_login_tel_number, "field 'rlLoginTelNumber' and method 'onClick'");
        target.rlLoginTelNumber = rlLoginTelNumber;
        rlLoginTelNumberView = rlLoginTelNumber;
        rlLoginTelNumber.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(3870);
                target.onClick(v);
                MethodBeat.o(3870);
            }
        });
        target.tvLoginTelNumber = Utils.a(source, R.id.tv_login_tel_number, "field 'tvLoginTelNumber'", TextView.class);
        MethodBeat.o(4028);
    }

    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // Guards against a second unbind; target is set to null right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemElecContracts = null;
        target.rlRealName = null;
        target.tvRealNameStatusDesc = null;
        target.tvGoRealNameAuth = null;
        target.rlRiderSite = null;
        target.tvRiderSiteOpen = null;
        target.rlContractBd = null;
        target.tvShopPhoneHint = null;
        target.rlLoginTelNumber = null;
        target.tvLoginTelNumber = null;

        // Removing the listeners means the rows no longer call back into the activity.
        rlContractBdView.setOnClickListener(null);
        rlContractBdView = null;
        rlLoginTelNumberView.setOnClickListener(null);
        rlLoginTelNumberView = null;
    }
}
