/*
 * Binds ErrandLoginActivity to the dwd_errand_login layout and moves capture-result display onto
 * the main thread. onCreate makes annotationHelper current only while super.onCreate registers
 * this listener, then restores the previous notifier and sets the layout. Every setContentView
 * overload notifies, so onViewChanged fills fifteen view fields and then calls initViews.
 * showCaptureResult posts a CaptureResultRunnable to the main looper. callSuperShowCaptureResult
 * gives package code a path to the superclass handling.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.view.VerificationCodeInput;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrandLoginActivity_
        extends ErrandLoginActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so capture results are shown on the UI thread even when they arrive on
     * a network thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static bridge to the superclass showCaptureResult, which the override below would otherwise
     * hide.
     */
    static void callSuperShowCaptureResult(ErrandLoginActivity_ activity, CaptureResult result) {
        activity.superShowCaptureResult(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swap, register, call super, then restore. Registration made during super.onCreate lands
        // only in this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so none of the view fields exist while the
        // superclass onCreate runs.
        setContentView(R.layout.dwd_errand_login);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all fields and calls initViews again.
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5: a first back press (key code 4, repeat count 0) calls
        // onBackPressed, and the event still goes to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // enterCaptureLayout and enterPhoneLayout are kept as plain View, with no cast, so their
        // layout type can change freely. The other lookups are cast, and a mismatch with the
        // layout would throw ClassCastException here.
        this.enterCaptureLayout = hasViews.findViewById(R.id.dwd_enter_capture_layout);
        this.tryTip2View = ((TextView) hasViews.findViewById(R.id.dwd_try_tip2));
        this.sendCaptureBtn = ((Button) hasViews.findViewById(R.id.dwd_send_capture_btn));
        this.tryTipView = ((TextView) hasViews.findViewById(R.id.dwd_try_tip));
        this.phoneView = ((TextView) hasViews.findViewById(R.id.dwd_phone_view));
        this.closeView = ((ImageView) hasViews.findViewById(R.id.dwd_close_view));
        this.backView = ((ImageView) hasViews.findViewById(R.id.dwd_back_view));
        this.agreedView = ((ImageView) hasViews.findViewById(R.id.dwd_agreed_view));
        this.loginText = ((TextView) hasViews.findViewById(R.id.dwd_login_text));
        this.loginInput = ((EditText) hasViews.findViewById(R.id.dwd_login_input));
        this.closeEditView = ((ImageView) hasViews.findViewById(R.id.dwd_close_edit_view));
        this.sendCapture = ((Button) hasViews.findViewById(R.id.dwd_send_capture));
        this.enterPhoneLayout = hasViews.findViewById(R.id.dwd_enter_phone_layout);
        this.verificationCodeInput = ((VerificationCodeInput) hasViews.findViewById(R.id.dwd_verification_code));
        this.serverView = ((TextView) hasViews.findViewById(R.id.dwd_server));
        // Called last, so initViews can use any of the fifteen fields.
        initViews();
    }

    @Override
    public final void showCaptureResult(CaptureResult result) {
        // Hands the result to the UI thread and returns immediately.
        mainHandler.post(new CaptureResultRunnable(this, result));
    }

    private void superShowCaptureResult(CaptureResult result) {
        // Reaches the superclass version directly, bypassing the posting override, so calling it
        // here does not post again.
        super.showCaptureResult(result);
    }
}
