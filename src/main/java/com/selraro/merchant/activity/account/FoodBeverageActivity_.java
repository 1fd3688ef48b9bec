/*
 * Binds three views of FoodBeverageActivity whenever its content view is set. Each setContentView
 * overload calls the superclass first and then notifies this object's notifier, which calls
 * onViewChanged. onCreate runs super.onCreate with that notifier installed and this activity
 * registered, then restores the prior notifier, and sets no layout of its own.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of FoodBeverageActivity that assigns bBack, mTitle and mListView from the layout
 * FoodBeverageActivity sets, before it binds them and runs setupViews.
 */
public final class FoodBeverageActivity_
        extends FoodBeverageActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5, the first press of key code 4 calls onBackPressed. Repeats are
        // ignored, and the event still goes to super.onKeyDown.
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
        // This onViewChanged only assigns fields and calls nothing else, so any setup that uses
        // them has to run in code that follows the setContentView call. A missing id leaves its
        // field null.
        bBack = ((TextView) hasViews.findViewById(R.id.back));
        mTitle = ((TextView) hasViews.findViewById(R.id.title));
        mListView = ((ListView) hasViews.findViewById(R.id.type_list_view));
    }
}
