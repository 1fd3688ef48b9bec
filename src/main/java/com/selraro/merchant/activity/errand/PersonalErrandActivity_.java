/*
 * Binds PersonalErrandActivity to the dwd_personal_errand layout, which holds a DrawerLayout with
 * content and left frames. onCreate registers this activity with annotationHelper only while
 * super.onCreate runs and then sets the layout. Each setContentView overload notifies, so
 * onViewChanged assigns the three containers and calls initViews. onKeyDown sends a first back
 * press to onBackPressed on SDK levels below 5.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalErrandActivity_
        extends PersonalErrandActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still binds, because the overrides
        // below call annotationHelper directly.
        setContentView(R.layout.dwd_personal_errand);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call guarantees the new hierarchy is searchable when
        // onViewChanged runs.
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
        // Key code 4 is the back key. Only a non-repeated press on SDK levels below 5 triggers
        // onBackPressed, and the superclass still receives the event.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A layout whose ids do not match these casts would throw ClassCastException here.
        this.contentFrame = ((FrameLayout) hasViews.findViewById(R.id.content_frame));
        this.leftFrame = ((FrameLayout) hasViews.findViewById(R.id.left_frame));
        this.drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.layout_drawer));
        // Runs once the drawer and both frames are assigned, and again whenever content is set.
        initViews();
    }
}
