/*
 * Fans support-fragment lifecycle events out to registered handlers, each stored with a Filter.
 * register() on the shared instance installs an activity listen whose onCreate registers one
 * CallbacksDelegate on every FragmentActivity's support FragmentManager. The delegate turns each
 * FragmentLifecycleCallbacks event into the matching FRAGMENTS.All call on the proxy. For each
 * event the proxy asks every stored filter whether it accepts the fragment, then calls the
 * accepting handlers. Handlers whose filter reports being bound to a fragment are recorded when
 * that fragment is destroyed and dropped from the map when it detaches.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.ACTIVITIES;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.FRAGMENTS;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Filter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.LifecycleListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 把各处的监听的方法组成树形代理，方便 服务层的监听拿到结果
 */

public class FragmentLifecycleProxy implements FRAGMENTS.All,LifecycleListen {

    /**
     * A proxy tied to one FragmentManager given at construction; register() attaches a delegate to
     * that manager at once instead of waiting for activities to be created. It inherits its own,
     * separate listeners map.
     */
    static class Bound extends FragmentLifecycleProxy {
        private boolean useCallbacksFlag;
        private CallbacksDelegate boundCallbacks;
        private FragmentManager fragmentManager;
        Bound(FragmentManager fragmentManager, boolean useCallbacksFlag) {
            this.fragmentManager = fragmentManager;
            this.useCallbacksFlag = useCallbacksFlag;
        }
        @Override
        public LifecycleListen register() {
            return registerCallbacks();
        }
        public Bound registerCallbacks() {

            // One delegate is created on first use and reused by later calls; the flag becomes the
            // recursive argument, so true also reports events from child fragment managers.
            if(this.boundCallbacks == null){
                this.boundCallbacks = new CallbacksDelegate(this);
            }
            fragmentManager.registerFragmentLifecycleCallbacks(this.boundCallbacks,useCallbacksFlag);
            return this;
        }
    }

    /**
     * Non-null once register has run, which keeps the activity hook from being installed more than
     * once.
     */
    private LifecycleListen lifecycleListen;

    /**
     * Handler to filter; adding the same handler again replaces its filter, and HashMap iteration
     * gives handlers no fixed call order.
     */
    private HashMap<FRAGMENTS.All,Filter<? super Fragment>> listeners = new HashMap<>();

    /**
     * Handlers to remove when a given fragment detaches, filled in onDestroy; weak keys let a
     * fragment be collected once nothing else references it.
     */
    private WeakHashMap<Fragment,List<FRAGMENTS.All>> fragmentListeners = new WeakHashMap<>();

    private CallbacksDelegate callbacks;

    /**
     * Eagerly created shared instance; FragmentLifecycleListen registers through it.
     */
    private static FragmentLifecycleProxy instance = new FragmentLifecycleProxy();
    public static FragmentLifecycleProxy getInstance(){
        return instance;
    }

    @Override
    public LifecycleListen register() {
        if(lifecycleListen == null){
            lifecycleListen = new ActivityLifecycleListen().configure().setOnCreate(new ACTIVITIES.OnCreate() {
                @Override
                public void onCreate(Activity activity, Bundle savedInstanceState) {
                    // Only a FragmentActivity exposes a support FragmentManager, so other
                    // activities are skipped.
                    if(!(activity instanceof FragmentActivity)){
                        return;//无法做任何处理
                    }
                    // Created for the first FragmentActivity and reused for each later one, so
                    // every manager reports to this proxy; registering with true also covers
                    // nested child fragments.
                    if(callbacks == null){
                        callbacks = new CallbacksDelegate(FragmentLifecycleProxy.this);
                    }

                    ((FragmentActivity)activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks,true);
                }
            }).register();
        }


        return this;
    }

    /**
     * Package-private entry point; the handler object is the key, so a handler holds only one
     * filter at a time.
     */
    void addListener(FRAGMENTS.All handler, Filter<? super Fragment> filter) {
        listeners.put(handler, filter);
    }

    /**
     * Builds a separate list before dispatch, so handlers that add or remove listeners while being
     * called do not alter the map being iterated. With two handlers whose filters accept and
     * reject f, the list holds only the first.
     */
    private List<FRAGMENTS.All> collectMatchingHandlers(FragmentManager fm,Fragment target){
        List<FRAGMENTS.All> result = new ArrayList<>();
        for(HashMap.Entry<FRAGMENTS.All,Filter<? super Fragment>> entry : listeners.entrySet() ){
            if(entry.getValue().accept(target)){
                result.add(entry.getKey());
            }
        }
        return result;
    }
    /**
     * Uses isBoundTo instead of accept, picking handlers whose lifetime is tied to target whether
     * or not they receive its events.
     */
    private List<FRAGMENTS.All> collectRetainHandlers(Fragment target){
        List<FRAGMENTS.All> result = new ArrayList<>();
        for(HashMap.Entry<FRAGMENTS.All,Filter<? super Fragment>> entry : listeners.entrySet() ){
            if(entry.getValue().isBoundTo(target)){
                result.add(entry.getKey());
            }
        }
        return result;
    }

    @Override
    public void onPreAttach(FragmentManager fm, Fragment f, Context context) {
        // Every event method follows this pattern: collect the handlers whose filters accept f,
        // then call each with the same arguments.
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onPreAttach( fm, f, context );
        }
    }

    @Override
    public void onAttach(FragmentManager fm, Fragment f, Context context) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onAttach( fm, f, context );
        }
    }

    @Override
    public void onCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onCreate( fm, f, savedInstanceState );
        }

    }

    @Override
    public void onActivityCreate(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onActivityCreate( fm, f, savedInstanceState );
        }
    }

    @Override
    public void onViewCreate(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onViewCreate( fm, f, v, savedInstanceState );
        }
    }

    @Override
    public void onStart(FragmentManager fm, Fragment f) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onStart( fm, f );
        }
    }

    @Override
    public void onResume(FragmentManager fm, Fragment f) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onResume( fm, f );
        }
    }

    @Override
    public void onPause(FragmentManager fm, Fragment f) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onPause( fm, f );
        }
    }

    @Override
    public void onStop(FragmentManager fm, Fragment f) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onStop( fm, f );
        }
    }

    @Override
    public void onSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onSaveInstanceState( fm, f, outState );
        }
    }

    @Override
    public void onViewDestroy(FragmentManager fm, Fragment f) {
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onViewDestroy( fm, f );
        }
    }

    @Override
    public void onDestroy(FragmentManager fm, Fragment f) {
        // Handlers are notified first; the bound handlers are recorded only afterwards.
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onDestroy( fm, f );
        }

        {
            // Appends to any list already kept for f, so a repeated onDestroy for the same
            // fragment lists its bound handlers again; removing a handler that is already gone has
            // no effect.
            List<FRAGMENTS.All> retained = fragmentListeners.get( f );
            if(retained == null) {
                retained = new ArrayList<>();
            }
            List<FRAGMENTS.All> retain = collectRetainHandlers(f);
            retained.addAll(retain);
            fragmentListeners.put( f,retained );
        }
    }

    @Override
    public void onDetach(FragmentManager fm, Fragment f) {
        // Bound handlers still get onDetach here before they are removed, which makes detach their
        // last event.
        List<FRAGMENTS.All> handlers = collectMatchingHandlers(fm, f);
        for(FRAGMENTS.All item : handlers){
            item.onDetach( fm, f );
        }
        List<FRAGMENTS.All> retain = fragmentListeners.get(f);
        // A fragment that never passed through onDestroy here has no entry, so nothing is removed.
        if(retain == null){
            return;
        }
        for(FRAGMENTS.All item : retain){ //移除与该 Fragment 绑定的监听器
            listeners.remove(item);
        }
    }

    /**
     * Adapts the framework's FragmentLifecycleCallbacks to FRAGMENTS.All. Each override calls
     * super first, then forwards the same arguments to the matching shorter-named method on
     * target.
     */
    private static class CallbacksDelegate extends FragmentManager.FragmentLifecycleCallbacks{
        private FRAGMENTS.All target;
        public CallbacksDelegate(FRAGMENTS.All target){
            this.target = target;
        }

        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached( fm, f, context );
            target.onPreAttach(fm, f,context );
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached( fm, f, context );
            target.onAttach(fm, f,context );
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated( fm, f, savedInstanceState );
            target.onCreate(fm, f,savedInstanceState );
        }

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated( fm, f, savedInstanceState );
            target.onActivityCreate(fm, f,savedInstanceState );
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated( fm, f, v,savedInstanceState );
            target.onViewCreate(fm, f,v,savedInstanceState);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted( fm, f );
            target.onStart(fm, f);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed( fm, f );
            target.onResume(fm, f);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused( fm, f );
            target.onPause(fm, f);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped( fm, f );
            target.onStop(fm, f);
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState( fm, f, outState );
            target.onSaveInstanceState(fm, f,outState);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed( fm, f );
            target.onViewDestroy(fm, f);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed( fm, f );
            target.onDestroy(fm, f);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached( fm, f );
            target.onDetach(fm, f);
        }
    }
}
