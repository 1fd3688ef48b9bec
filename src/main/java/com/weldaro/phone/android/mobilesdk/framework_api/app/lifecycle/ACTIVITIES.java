/*
 * Declares one single-method handler type per activity lifecycle stage, so a caller can implement
 * only the stage it needs. All is the whole set; it inherits the framework's method names
 * (onActivityCreated and so on), not the short names used here.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Handlers of the activity lifecycle, one interface per stage.
 */
public final class ACTIVITIES {
    private ACTIVITIES() {
    }

    public interface OnCreate {
        /**
         * ActivityLifecycleListen calls this after the All handler, with the same Bundle the
         * framework passed to onActivityCreated.
         */
        void onCreate(Activity activity, Bundle savedInstanceState);
    }

    public interface OnStart {
        void onStart(Activity activity);
    }

    public interface OnResume {
        void onResume(Activity activity);
    }

    public interface OnPause {
        void onPause(Activity activity);
    }

    public interface OnStop {
        void onStop(Activity activity);
    }

    public interface OnSaveInstanceState {
        void onSaveInstanceState(Activity activity, Bundle outState);
    }

    public interface OnDestroy {
        void onDestroy(Activity activity);
    }

    /**
     * Every stage at once, as the framework reports them.
     */
    public interface All extends Application.ActivityLifecycleCallbacks {
    }
}
