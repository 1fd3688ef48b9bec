/*
 * Wires the image ad screen in the same way: the notifier installed during onCreate and fired
 * after each setContentView call runs onViewChanged. That method stores the ad image view,
 * attaches the close and image click listeners, and then calls initViews. Both listeners receive
 * this activity.
 */
package com.selraro.merchant.activity.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 图片广告
 *
 */
public final class AdImageActivity_
        extends AdImageActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registration made in onCreate and is fired by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so registrations made after onCreate do not land on this
        // one.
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
        // Before SDK level 5 a first back press is routed to onBackPressed here; the parent still
        // gets the event afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        adImageView = ((ImageView) hasViews.findViewById(R.id.dwd_ad_image));
        // The close icon is not kept in a field; it only gets a click listener, and only if the
        // layout contains it.
        View view1 = hasViews.findViewById(R.id.dwd_close_icon);
        if (view1 != null) {
            view1.setOnClickListener(new AdCloseClickListener(this));
        }
        // A layout without the ad image skips the listener, but initViews still runs with
        // adImageView null.
        if (adImageView != null) {
            adImageView.setOnClickListener(new AdImageClickListener(this));
        }
        // Runs last, so the view field and listeners are already in place, and it runs again on
        // every setContentView call.
        initViews();
    }

}
