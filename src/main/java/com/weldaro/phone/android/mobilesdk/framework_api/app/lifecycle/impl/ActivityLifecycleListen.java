/*
 * Registers itself as an Application.ActivityLifecycleCallbacks and forwards every stage to the
 * All handler. The create stage also goes to the OnCreate handler set through Configure. Both
 * fields are read on each callback, so a handler set after register still takes effect.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.ACTIVITIES;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Lifecycle;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.LifecycleListen;

/**
 * Forwards the application's activity lifecycle callbacks to the configured handlers: either one
 * handler for every stage, or a handler of the create stage.
 */
public class ActivityLifecycleListen implements LifecycleListen, Application.ActivityLifecycleCallbacks {
    private ACTIVITIES.All all;
    private ACTIVITIES.OnCreate onCreate;
    /**
     * Guards against registering twice, which would make the application call every method twice.
     */
    private boolean registered;

    /**
     * With no All handler, only an OnCreate set through configure ever runs.
     */
    public ActivityLifecycleListen() {
    }

    public ActivityLifecycleListen(ACTIVITIES.All all) {
        this.all = all;
    }

    public Configure configure() {
        return new Configure();
    }

    /**
     * Registers once with the application handed to Lifecycle.init, or else DwdApplication.
     */
    @Override
    public LifecycleListen register() {
        if (!registered) {
            Application application = Lifecycle.getApplication();
            (application != null ? application : DwdApplication.getInstance()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        return this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The All handler runs before the OnCreate handler; either may be null, and a null one is
        // skipped.
        if (all != null) {
            all.onActivityCreated(activity, savedInstanceState);
        }
        if (onCreate != null) {
            onCreate.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (all != null) {
            all.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (all != null) {
            all.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (all != null) {
            all.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (all != null) {
            all.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (all != null) {
            all.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (all != null) {
            all.onActivityDestroyed(activity);
        }
    }

    /**
     * Sets the handler of the create stage.
     */
    public class Configure {
        /**
         * Writes the outer listen's field, so it replaces any earlier OnCreate and works even on a
         * listen that is already registered.
         */
        public Configure setOnCreate(ACTIVITIES.OnCreate handler) {
            onCreate = handler;
            return this;
        }

        public LifecycleListen register() {
            // Delegates to the outer listen, so calling it after a direct register does nothing
            // more.
            return ActivityLifecycleListen.this.register();
        }
    }
}
