/*
 * Connects WebRedirectActivity's annotated fields and click handler to views found in the source
 * view, and undoes that in unbind. The constructor fills three fields by id and hooks the reject
 * and read-confirm buttons to target.onClick through debouncing listeners. unbind may run once
 * only: it clears target and throws on a second call.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class WebRedirectActivity_ViewBinding implements Unbinder {
    private WebRedirectActivity target;

    private View rejectView;
    private View readConfirmView;

    @UiThread
    public WebRedirectActivity_ViewBinding(final WebRedirectActivity target, View source) {
        MethodBeat.i(2698);
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, naming the field in its message, so the
        // layout must hold all three views and both buttons.
        target.rlReadOperate = Utils.findRequiredView(source, R.id.ll_operation, "field 'rlReadOperate'");
        target.rlNotifyWeb = Utils.findRequiredViewAsType(source, R.id.rl_notice_webView, "field 'rlNotifyWeb'", RelativeLayout.class);
        target.ivNotifyImage = Utils.findRequiredViewAsType(source, R.id.iv_notice_image, "field 'ivNotifyImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
        rejectView = view;
        // The debouncing listener ignores clicks in quick succession, so a double tap on confirm
        // starts only one protocolRead request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                MethodBeat.i(2888);
                target.onClick(clicked);
                MethodBeat.o(2888);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_read_confirm, "method 'onClick'");
        readConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                MethodBeat.i(2738);
                target.onClick(clicked);
                MethodBeat.o(2738);
            }
        });
        MethodBeat.o(2698);
    }

    @Override
    public void unbind() {
        WebRedirectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of touching released views.
        this.target = null;

        target.rlReadOperate = null;
        target.rlNotifyWeb = null;
        target.ivNotifyImage = null;

        // Removing the listeners drops their references to the activity.
        rejectView.setOnClickListener(null);
        rejectView = null;
        readConfirmView.setOnClickListener(null);
        readConfirmView = null;
    }

}
