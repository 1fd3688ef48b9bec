/*
 * Subclass of IdentifyFailedReasonActivity that fills titleView, backView, failReasonView and
 * againView from whatever layout is set on it. Setting content through any setContentView overload
 * notifies this object's notifier, which calls onViewChanged. onCreate sets no layout itself and
 * only registers the listener around super.onCreate.
 */
package com.selraro.merchant.activity.account;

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

public final class IdentifyFailedReasonActivity_
        extends IdentifyFailedReasonActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored right after super.onCreate, which
        // leaves the library's current notifier as it was.
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of key code 4, and only below API level 5, triggers onBackPressed.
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
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        // backView is looked up without a cast, so the back element may be any View type.
        backView = hasViews.findViewById(R.id.back);
        failReasonView = ((TextView) hasViews.findViewById(R.id.dwd_identify_failed_reason));
        againView = ((TextView) hasViews.findViewById(R.id.dwd_verify_failed_click));
    }
}
