/*
 * Binds the express order entry form from dwd_express_order_enter into fields of
 * ExpressOrderEnterActivity and moves result display onto the main thread. showSubmitResult and
 * showError are overridden to post runnables to a Handler on the main looper. The superclass
 * versions are reached only through the private superShow methods, which the static callSuper
 * helpers expose to other code in the package. Setup follows the usual order: make the notifier
 * current, register, run super.onCreate, restore the old notifier, then set the layout so
 * onViewChanged binds the views and calls initViews.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressOrderEnterActivity_ extends ExpressOrderEnterActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();
    /**
     * The Handler is tied to the main looper, not the calling thread, so posts from any thread run
     * where views may be touched.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-level entry point to the superclass showError; the override below would otherwise
     * always re-post instead of displaying.
     */
    static void callSuperShowError(ExpressOrderEnterActivity_ activity, int code, String msg, Object[] obj) {
        activity.superShowError(code, msg, obj);
    }

    /**
     * Same pattern for submit results: it calls through to the superclass behaviour that
     * showSubmitResult hides.
     */
    static void callSuperShowSubmitResult(ExpressOrderEnterActivity_ activity, SuccessResult result) {
        activity.superShowSubmitResult(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // The layout is set after the old notifier is restored, but this activity's own notifier
        // field still fires the binding.
        setContentView(R.layout.dwd_express_order_enter);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a first, non-repeated key code 4 (back) is forwarded to
        // onBackPressed.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // All lookups are cast; a widget of another type than the field throws ClassCastException,
        // and an absent id leaves null.
        this.distanceToShopView = (TextView) hasViews.findViewById(R.id.distance_to_shop_view);
        this.addFeeTipView = (TextView) hasViews.findViewById(R.id.add_fee_tip);
        this.maxWaybillCountView = (TextView) hasViews.findViewById(R.id.max_waybill_count_view);
        this.extraFeeAddView = (TextView) hasViews.findViewById(R.id.extra_fee_add_view);
        this.closeTipView = (ImageView) hasViews.findViewById(R.id.close_tip_view);
        this.guestAddressView = (TextView) hasViews.findViewById(R.id.dwd_guest_address_edittext);
        this.extraFeeView = (TextView) hasViews.findViewById(R.id.extra_fee_view);
        this.houseNumberView = (EditText) hasViews.findViewById(R.id.house_number_view);
        this.gridView = (GridView) hasViews.findViewById(R.id.dwd_express_grid_view);
        this.backView = (ImageView) hasViews.findViewById(R.id.back_view);
        this.accountEnterView = (TextView) hasViews.findViewById(R.id.dwd_express_account_enter);
        this.remarkView = (TextView) hasViews.findViewById(R.id.remark_view);
        this.expressCountView = (TextView) hasViews.findViewById(R.id.dwd_express_count);
        this.submitButton = (TextView) hasViews.findViewById(R.id.dwd_order_submit_button);
        this.extraFeeReduceView = (TextView) hasViews.findViewById(R.id.extra_fee_reduce_view);
        this.feeTipLayout = (TextView) hasViews.findViewById(R.id.dwd_fee_tip_layout);
        this.countPriceView = (TextView) hasViews.findViewById(R.id.dwd_count_price);
        initViews();
    }

    // Results are delivered on the main thread
    @Override
    public final void showSubmitResult(SuccessResult result) {
        // Returns at once; the result is shown later on the main thread, in posting order relative
        // to other posts on this Handler.
        this.mainHandler.post(new OrderEnterSuccessRunnable(this, result));
    }

    @Override
    public final void showError(int code, String msg, Object[] obj) {
        // Like showSubmitResult, the call returns before the error is shown, so callers can't rely
        // on the UI having changed.
        this.mainHandler.post(new OrderEnterErrorRunnable(this, code, msg, obj));
    }

    private void superShowError(int code, String msg, Object[] obj) {
        // Private, so only code inside this class can call it; the static helper above passes
        // calls through to it.
        super.showError(code, msg, obj);
    }

    private void superShowSubmitResult(SuccessResult result) {
        super.showSubmitResult(result);
    }
}
