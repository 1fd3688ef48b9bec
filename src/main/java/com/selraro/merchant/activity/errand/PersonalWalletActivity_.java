/*
 * Binds PersonalWalletActivity's views whenever content is set. onCreate registers this activity
 * with annotationHelper only for the duration of super.onCreate. Unlike the other bound activities
 * here, it sets no layout of its own. Any setContentView overload, whichever code calls it, fires
 * the notifier, and onViewChanged then assigns seven view fields. No initViews call follows the
 * binding.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalWalletActivity_
        extends PersonalWalletActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        // No setContentView follows, so the fields stay null until some code sets content through
        // one of the overrides below.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass call, so every content change rebinds the
        // fields.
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
        // On SDK levels below 5, a first back press (key code 4, repeat count 0) calls
        // onBackPressed. The event still reaches the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Every lookup except couponLayout is cast to TextView, including backView, so the
        // matching ids in the layout must be TextViews or a ClassCastException is thrown.
        this.rechargeView = ((TextView) hasViews.findViewById(R.id.dwd_recharge_view));
        this.tradeView = ((TextView) hasViews.findViewById(R.id.dwd_trade_detail_view));
        this.titleView = ((TextView) hasViews.findViewById(R.id.title));
        this.couponNumberView = ((TextView) hasViews.findViewById(R.id.dwd_coupon_number_view));
        this.balanceView = ((TextView) hasViews.findViewById(R.id.dwd_balance_view));
        this.backView = ((TextView) hasViews.findViewById(R.id.back));
        // couponLayout stays an uncast View, so its layout type can change without touching this
        // binding.
        this.couponLayout = hasViews.findViewById(R.id.dwd_coupon_layout);
    }
}
