/*
 * Binds the views of AccountAndSafeActivity once a layout is set. onCreate makes this instance's
 * notifier the current one and registers the activity as its listener while the parent's onCreate
 * runs, then puts the previous notifier back. Each setContentView overload calls the parent and
 * then fires the notifier, which runs onViewChanged to look up six views by id and store them in
 * inherited fields. The fields are therefore only assigned after a content view has been set.
 */
package com.selraro.merchant.activity.app;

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

public final class AccountAndSafeActivity_
        extends AccountAndSafeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; the listener registered in onCreate attaches here, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier closes the registration window, so later registrations
        // elsewhere do not attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 a first, non-repeated back press is sent to onBackPressed explicitly;
        // in every case the event still goes on to the parent.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // findViewById yields null for an id missing from the current layout, so any of these
        // fields may be null; a view of another type makes the cast throw ClassCastException.
        shopPhone = ((TextView) hasViews.findViewById(R.id.shop_phone_text));
        changePhone = ((RelativeLayout) hasViews.findViewById(R.id.change_phone_view));
        setPasswordTipView = hasViews.findViewById(R.id.dwd_set_password_tip);
        bBack = ((TextView) hasViews.findViewById(R.id.back));
        tTitle = ((TextView) hasViews.findViewById(R.id.title));
        setLoginPwd = hasViews.findViewById(R.id.set_login_password);
    }

}
