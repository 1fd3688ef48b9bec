/*
 * Connects ErrandMapAddressView's annotated fields and its onClick method to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id in source and stores
 * it in the target field. For clickable views it also installs a DebouncingOnClickListener that
 * forwards to target.onClick and keeps the view in a field of its own. unbind nulls the target's
 * fields and removes those listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.errand.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ErrandMapAddressView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already released.
     */
    private ErrandMapAddressView target;

    /**
     * Clickable views, kept only so that unbind can remove their listeners.
     */
    private View viewBack;
    private View viewConfirmFetch;
    private View viewSendSubmit;
    private View viewUsualFetchAddress;
    private View viewUsualSendAddress;
    private View viewCityLocation;
    private View viewHelpSend;
    private View viewHelpFetch;

    /**
     * Runs when ErrandMapAddressView's two-argument constructor calls ButterKnife.bind. source is
     * that view itself, because inflating with a parent returns the parent.
     */
    @UiThread
    public ErrandMapAddressView_ViewBinding(final ErrandMapAddressView target, View source) {
        MethodBeat.i(2471);
        this.target = target;

        View view;
        // The third argument only names the field and method for the error ButterKnife raises when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tvCityLocation, "field 'tvCityLocation' and method 'onClick'");
        target.tvCityLocation = Utils.castView(view, R.id.tvCityLocation, "field 'tvCityLocation'", TextView.class);
        viewCityLocation = view;
        // Every click handler passes its view to target.onClick, which chooses the action from the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2431);
                target.onClick(p0);
                MethodBeat.o(2431);
            }
        });
        // No click is bound to these two; updateNearRiders sets the listener on tvNearRiders
        // itself.
        target.tvNearRiders = Utils.findRequiredViewAsType(source, R.id.tv_near_riders, "field 'tvNearRiders'", TextView.class);
        target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
        // The tv_help_getaly view goes into tvHelpSend. onClick treats that id as the switch to
        // fetch mode, and switchToFetchMode highlights tvHelpSend, so the tapped tab is the one
        // highlighted.
        view = Utils.findRequiredView(source, R.id.tv_help_getaly, "field 'tvHelpSend' and method 'onClick'");
        target.tvHelpSend = Utils.castView(view, R.id.tv_help_getaly, "field 'tvHelpSend'", TextView.class);
        viewHelpSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2479);
                target.onClick(p0);
                MethodBeat.o(2479);
            }
        });
        // Likewise, tv_help_send goes into tvHelpFetch, the tab that switchToSendMode highlights.
        view = Utils.findRequiredView(source, R.id.tv_help_send, "field 'tvHelpFetch' and method 'onClick'");
        target.tvHelpFetch = Utils.castView(view, R.id.tv_help_send, "field 'tvHelpFetch'", TextView.class);
        viewHelpFetch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2464);
                target.onClick(p0);
                MethodBeat.o(2464);
            }
        });
        target.tvAddressFetch = Utils.findRequiredViewAsType(source, R.id.getaly_address, "field 'tvAddressFetch'", TextView.class);
        target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.send_address, "field 'tvAddressSend'", TextView.class);
        // Fetch info text is read from send_addressinfo and send info text from get_addressinfo.
        target.tvCompleteFetchInfo = Utils.findRequiredViewAsType(source, R.id.send_addressinfo, "field 'tvCompleteFetchInfo'", TextView.class);
        target.tvCompleteSendInfo = Utils.findRequiredViewAsType(source, R.id.get_addressinfo, "field 'tvCompleteSendInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_getaly_start, "field 'tvUsualFetchAddress' and method 'onClick'");
        target.tvUsualFetchAddress = Utils.castView(view, R.id.tv_getaly_start, "field 'tvUsualFetchAddress'", TextView.class);
        viewUsualFetchAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2470);
                target.onClick(p0);
                MethodBeat.o(2470);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_start, "field 'tvUsualSendAddress' and method 'onClick'");
        target.tvUsualSendAddress = Utils.castView(view, R.id.tv_send_start, "field 'tvUsualSendAddress'", TextView.class);
        viewUsualSendAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2423);
                target.onClick(p0);
                MethodBeat.o(2423);
            }
        });
        target.circle_fetch = Utils.findRequiredViewAsType(source, R.id.circle_fetch, "field 'circle_fetch'", ImageView.class);

        // The remaining three views are bound only for clicks and have no target field.
        view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2477);
                target.onClick(p0);
                MethodBeat.o(2477);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm_getaly, "method 'onClick'");
        viewConfirmFetch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2421);
                target.onClick(p0);
                MethodBeat.o(2421);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSendSubmit, "method 'onClick'");
        viewSendSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(2367);
                target.onClick(p0);
                MethodBeat.o(2367);
            }
        });

        MethodBeat.o(2471);
    }

    /**
     * target is cleared before the fields are nulled, so a repeated call hits the guard and throws
     * instead of reaching views already set to null.
     */
    @Override
    public void unbind() {
        MethodBeat.i(2472);
        ErrandMapAddressView target = this.target;
        if (target == null) {
            MethodBeat.o(2472);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCityLocation = null;
        target.tvNearRiders = null;
        target.tvOrderDetail = null;
        target.tvHelpSend = null;
        target.tvHelpFetch = null;
        target.tvAddressFetch = null;
        target.tvAddressSend = null;
        target.tvCompleteFetchInfo = null;
        target.tvCompleteSendInfo = null;
        target.tvUsualFetchAddress = null;
        target.tvUsualSendAddress = null;
        target.circle_fetch = null;

        // Removing the listeners drops the references to target that the anonymous listener
        // classes hold.
        viewCityLocation.setOnClickListener(null);
        viewCityLocation = null;

        viewHelpSend.setOnClickListener(null);
        viewHelpSend = null;
        viewHelpFetch.setOnClickListener(null);
        viewHelpFetch = null;
        viewUsualFetchAddress.setOnClickListener(null);
        viewUsualFetchAddress = null;
        viewUsualSendAddress.setOnClickListener(null);
        viewUsualSendAddress = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirmFetch.setOnClickListener(null);
        viewConfirmFetch = null;
        viewSendSubmit.setOnClickListener(null);
        viewSendSubmit = null;
        MethodBeat.o(2472);
    }
}
