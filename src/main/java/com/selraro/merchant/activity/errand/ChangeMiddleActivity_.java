/*
 * Binds ChangeMiddleActivity to activity_change_middle and routes login-info display onto the main
 * thread. onCreate scopes listener registration to annotationHelper around super.onCreate and then
 * sets the layout. Each setContentView overload triggers onViewChanged, which assigns changeText
 * and riderImageView and then calls initViews. showLoginInfo posts a LoginInfoRunnable to the main
 * looper. The superclass implementation stays reachable through callSuperShowLoginInfo.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.LoginInfoResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeMiddleActivity_ extends ChangeMiddleActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Posting here lets showLoginInfo be called from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static bridge within the package to the superclass showLoginInfo, which the override below
     * hides.
     */
    static void callSuperShowLoginInfo(ChangeMiddleActivity_ activity, LoginInfoResult result) {
        activity.superShowLoginInfo(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the previous notifier is restored. Because the overrides fire
        // annotationHelper directly, binding still reaches this activity.
        setContentView(R.layout.activity_change_middle);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means findViewById can already see the new
        // hierarchy.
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
        // On SDK levels below 5, a first, non-repeated back press (key code 4) calls
        // onBackPressed. The superclass still receives the event.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.changeText = ((TextView) hasViews.findViewById(R.id.dwd_change_text));
        this.riderImageView = ((ImageView) hasViews.findViewById(R.id.dwd_rider_image_view));
        // initViews depends on both view fields being assigned first.
        initViews();
    }

    @Override
    public final void showLoginInfo(LoginInfoResult result) {
        // Returns without waiting. The result is displayed later on the UI thread through the
        // runnable.
        mainHandler.post(new LoginInfoRunnable(this, result));
    }

    private void superShowLoginInfo(LoginInfoResult result) {
        super.showLoginInfo(result);
    }
}
