/*
 * Declares one single-method handler per stage of a support-library fragment's lifecycle, each
 * given the FragmentManager and the Fragment. All combines all thirteen stages, and EMPTY is an
 * All that ignores every call. A caller implements only the stage interfaces it needs, or All when
 * it wants every stage.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Handlers of the support fragment lifecycle, one interface per stage.
 */
public final class FRAGMENTS {
    /**
     * Private, so the class is never instantiated and only groups the handler types.
     */
    private FRAGMENTS() {
    }

    public interface OnPreAttach {
        /**
         * Takes the same arguments as OnAttach; the two differ only in the stage they stand for.
         */
        void onPreAttach(FragmentManager fm, Fragment f, Context context);
    }

    public interface OnAttach {
        void onAttach(FragmentManager fm, Fragment f, Context context);
    }

    public interface OnCreate {
        /**
         * Only the create, activity-create and view-create stages receive a Bundle here; OnStart
         * through OnDetach get none.
         */
        void onCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState);
    }

    public interface OnActivityCreate {
        void onActivityCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState);
    }

    public interface OnViewCreate {
        /**
         * The only stage that is handed the fragment's View, together with the saved-state Bundle.
         */
        void onViewCreate(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState);
    }

    public interface OnStart {
        void onStart(FragmentManager fm, Fragment f);
    }

    public interface OnResume {
        void onResume(FragmentManager fm, Fragment f);
    }

    public interface OnPause {
        void onPause(FragmentManager fm, Fragment f);
    }

    public interface OnStop {
        void onStop(FragmentManager fm, Fragment f);
    }

    public interface OnSaveInstanceState {
        void onSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState);
    }

    public interface OnViewDestroy {
        void onViewDestroy(FragmentManager fm, Fragment f);
    }

    public interface OnDestroy {
        void onDestroy(FragmentManager fm, Fragment f);
    }

    public interface OnDetach {
        void onDetach(FragmentManager fm, Fragment f);
    }

    public interface All extends OnPreAttach, OnAttach, OnCreate, OnActivityCreate, OnViewCreate, OnStart, OnResume,
            OnPause, OnStop, OnSaveInstanceState, OnViewDestroy, OnDestroy, OnDetach {
    }

    /**
     * Does nothing at every stage.
     */
    public static final All EMPTY = new All() {
        // Every override below has an empty body, so EMPTY can be passed wherever an All is
        // required without reacting to any stage. It is one shared constant with no state.
        @Override
        public void onPreAttach(FragmentManager fm, Fragment f, Context context) {
        }

        @Override
        public void onAttach(FragmentManager fm, Fragment f, Context context) {
        }

        @Override
        public void onCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        @Override
        public void onViewCreate(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }

        @Override
        public void onStart(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onResume(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onPause(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onStop(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        }

        @Override
        public void onViewDestroy(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onDestroy(FragmentManager fm, Fragment f) {
        }

        @Override
        public void onDetach(FragmentManager fm, Fragment f) {
        }
    };
}
