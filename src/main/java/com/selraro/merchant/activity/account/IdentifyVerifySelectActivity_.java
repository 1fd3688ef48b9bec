/*
 * Extends IdentifyVerifySelectActivity to inflate activity_identify_verify_select, assign its four
 * option views and make the activity their click listener. onCreate runs super.onCreate with this
 * object's notifier installed and then restores the earlier notifier. It then sets the layout,
 * which makes the notifier call onViewChanged.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IdentifyVerifySelectActivity_
        extends IdentifyVerifySelectActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must precede registerOnViewChangedListener, which attaches the listener to whichever
        // notifier is current.
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
        // Sets the layout only after super.onCreate, including the parent's activityRegistry
        // registration, has run. The option fields are therefore still null during that call.
        setContentView(R.layout.activity_identify_verify_select);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls onBackPressed for the first press of key code 4 on API levels below 5, then
        // continues with super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        manMadeVerifyView = ((TextView) hasViews.findViewById(R.id.dwd_man_made_verify));
        alipayVerifyLayout = ((RelativeLayout) hasViews.findViewById(R.id.dwd_alipay_verify));
        foreignVerifyView = ((TextView) hasViews.findViewById(R.id.dwd_foreign_man_verify));
        backView = ((TextView) hasViews.findViewById(R.id.back_view));
        // Listeners are set without null checks, so the layout must contain all four ids. These
        // are the same ids IdentifyVerifySelectActivity.onClick switches on.
        backView.setOnClickListener(this);
        alipayVerifyLayout.setOnClickListener(this);
        manMadeVerifyView.setOnClickListener(this);
        foreignVerifyView.setOnClickListener(this);
    }
}
