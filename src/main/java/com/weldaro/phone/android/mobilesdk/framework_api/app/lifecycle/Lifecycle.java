/*
 * Keeps the application in a static field for listens to register with, and builds those listens.
 * newListen gives a Builder, activity sets the All handler, and build registers a new
 * ActivityLifecycleListen. Call init first; without it, registering falls back to DwdApplication.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

import android.app.Application;

import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.impl.ActivityLifecycleListen;

/**
 * Entry point for listening to the lifecycle of the app's activities.
 */
public class Lifecycle {
    private static final Lifecycle instance = new Lifecycle();
    private static Application application;

    private Lifecycle() {
    }

    /**
     * Hands in the application whose activity callbacks the listens register with.
     */
    public static void init(Application app) {
        // Overwrites any earlier value; only registrations made afterwards use the new
        // application.
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Lifecycle getInstance() {
        return instance;
    }

    public Builder newListen() {
        return new Builder();
    }

    public static class Builder {
        private ACTIVITIES.All activityCallbacks;

        public Builder activity(ACTIVITIES.All callbacks) {
            this.activityCallbacks = callbacks;
            return this;
        }

        /**
         * Registers the handlers given so far with the application and returns the registered listen.
         */
        public LifecycleListen build() {
            // Each build registers a new listen, so building twice makes the handler hear every
            // event twice. A null handler gives a listen that forwards nothing.
            return new ActivityLifecycleListen(activityCallbacks).register();
        }
    }
}
