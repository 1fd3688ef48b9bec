/*
 * Extends AuthCompleteActivity to inflate activity_auth_complete, fill the parent's view fields
 * from it and then hand over to initViews. Control runs from onCreate to setContentView, then to
 * the notifier's notifyViewChanged, then to onViewChanged. As a result, the layout set here is
 * bound only after super.onCreate has returned. Every setContentView overload notifies the
 * notifier, so swapping the content view later rebinds all fields and runs initViews again.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthCompleteActivity_
        extends AuthCompleteActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier that holds this activity as its view listener. Calling
     * notifyViewChanged on it is what drives onViewChanged.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the library's current one, so the register call
        // below attaches to it. The previous notifier is kept so it can be put back once
        // super.onCreate has returned.
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
        // Runs after the earlier notifier is restored, so the field binding and initViews happen
        // only when super.onCreate has fully finished.
        setContentView(R.layout.activity_auth_complete);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back key (code 4) on its first press only, not on auto-repeats, and only on
        // API levels below 5, which have no framework routing to onBackPressed. super.onKeyDown
        // still runs afterwards.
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
        // findViewById returns null for an id absent from the layout, which leaves that field
        // null. A view of another type fails the cast with a ClassCastException.
        authImg1 = ((ImageView) hasViews.findViewById(R.id.auth_img_1));
        authImg2 = ((ImageView) hasViews.findViewById(R.id.auth_img_2));
        layoutImg1 = ((RelativeLayout) hasViews.findViewById(R.id.layout_img_1));
        layoutImg2 = ((RelativeLayout) hasViews.findViewById(R.id.layout_img_2));
        nameText = ((TextView) hasViews.findViewById(R.id.name_text));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        addressEdit = ((TextView) hasViews.findViewById(R.id.address_edit));
        idNumberEdit = ((TextView) hasViews.findViewById(R.id.id_number_edit));
        stateNumberView = ((TextView) hasViews.findViewById(R.id.state_number_view));
        authText2 = ((TextView) hasViews.findViewById(R.id.auth_text_2));
        shopNameText = ((TextView) hasViews.findViewById(R.id.shop_name_text));
        authText1 = ((TextView) hasViews.findViewById(R.id.auth_text_1));
        recommendBd = ((TextView) hasViews.findViewById(R.id.recommend_bd));
        nameEdit = ((TextView) hasViews.findViewById(R.id.name_edit));
        shopNameEdit = ((TextView) hasViews.findViewById(R.id.shop_name_edit));
        stateNumberLine = hasViews.findViewById(R.id.state_number_line);
        phoneEdit = ((TextView) hasViews.findViewById(R.id.phone_edit));
        backView = ((TextView) hasViews.findViewById(R.id.back));
        initViews();
    }
}
