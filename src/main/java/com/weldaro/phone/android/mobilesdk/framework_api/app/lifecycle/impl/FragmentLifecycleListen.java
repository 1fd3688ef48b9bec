/*
 * Sends each support-fragment lifecycle event to a handler set on this listen, one handler per
 * stage, each starting as FRAGMENTS.EMPTY. register() wraps the listen in a private adapter that
 * implements every FRAGMENTS.All method and forwards each call to the owner's field for that
 * stage. It then starts the shared FragmentLifecycleProxy and adds the adapter together with this
 * listen's filter. The adapter reads the owner's fields when each event arrives, so it calls
 * whichever handler is in place at that moment.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.FRAGMENTS;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Filter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Filters;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.LifecycleListen;

public class FragmentLifecycleListen implements LifecycleListen {
    /**
     * Each stage starts as FRAGMENTS.EMPTY rather than null, so the adapter can call any stage
     * without a null check.
     */
    private FRAGMENTS.OnPreAttach preAttach = FRAGMENTS.EMPTY;
    private FRAGMENTS.OnAttach attach = FRAGMENTS.EMPTY;
    private FRAGMENTS.OnCreate create = FRAGMENTS.EMPTY;
    private FRAGMENTS.OnActivityCreate activityCreate = FRAGMENTS.EMPTY;
    private FRAGMENTS.OnViewCreate viewCreate = FRAGMENTS.EMPTY;
    private FRAGMENTS.OnStart start = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnResume resume = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnPause pause = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnStop stop = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnSaveInstanceState saveInstanceState = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnViewDestroy viewDestroy = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnDestroy destroy = FRAGMENTS.EMPTY;;
    private FRAGMENTS.OnDetach detach = FRAGMENTS.EMPTY;;

    /**
     * Decides which fragments reach this listen; the proxy stores the filter reference passed at
     * register time alongside the adapter.
     */
    private Filter<? super Fragment> filter = Filters.defaultFilter();

    /**
     * Hands this listen's handlers to the proxy that hears every support fragment manager.
     */
    @Override
    public LifecycleListen register() {
        // A new adapter is made on every call, and the proxy keys its map by handler, so calling
        // register twice adds two entries and each accepted event then reaches the handlers twice.
        FragmentLifecycleImpl impl = new FragmentLifecycleImpl();
        // owner must be set before the adapter is handed to the proxy, because every forwarding
        // method dereferences it.
        impl.owner = this;
        // The proxy builds its activity hook only while it has none, so many listens registering
        // still install that hook once.
        FragmentLifecycleProxy.getInstance().register();
        FragmentLifecycleProxy.getInstance().addListener(impl, filter);
        return this;
    }

    /**
     * Turns the proxy's FRAGMENTS.All calls into calls on the owner's per-stage handlers, passing
     * the manager, fragment and any context, view or bundle through unchanged.
     */
    private static class FragmentLifecycleImpl implements FRAGMENTS.All{
        FragmentLifecycleListen owner;

        @Override
        public void onPreAttach(FragmentManager fm, Fragment f, Context context) {
            owner.preAttach.onPreAttach( fm, f, context);
        }

        @Override
        public void onAttach(FragmentManager fm, Fragment f, Context context) {
            owner.attach.onAttach( fm, f, context );
        }

        @Override
        public void onCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            owner.create.onCreate( fm, f, savedInstanceState );
        }

        @Override
        public void onActivityCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            owner.activityCreate.onActivityCreate( fm, f, savedInstanceState );
        }

        @Override
        public void onViewCreate(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            owner.viewCreate.onViewCreate( fm, f, v, savedInstanceState );
        }

        @Override
        public void onStart(FragmentManager fm, Fragment f) {
            owner.start.onStart( fm, f );
        }

        @Override
        public void onResume(FragmentManager fm, Fragment f) {
            owner.resume.onResume( fm,f );
        }

        @Override
        public void onPause(FragmentManager fm, Fragment f) {
            owner.pause.onPause( fm,f );
        }

        @Override
        public void onStop(FragmentManager fm, Fragment f) {
            owner.stop.onStop( fm,f );
        }

        @Override
        public void onSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            owner.saveInstanceState.onSaveInstanceState( fm, f,outState );
        }

        @Override
        public void onViewDestroy(FragmentManager fm, Fragment f) {
            owner.viewDestroy.onViewDestroy( fm, f );
        }

        @Override
        public void onDestroy(FragmentManager fm, Fragment f) {
            owner.destroy.onDestroy( fm, f );
        }

        @Override
        public void onDetach(FragmentManager fm, Fragment f) {
            owner.detach.onDetach( fm, f );
        }
    }
}
