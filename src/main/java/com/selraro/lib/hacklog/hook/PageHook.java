/*
 * Turns Activity and Fragment lifecycle callbacks into page logs. The constructor registers an
 * application-wide Activity callback, and each Activity creation also registers recursive Fragment
 * callbacks on that Activity's support FragmentManager. Every callback builds a new PageLog with
 * category "page", type "activity" or "fragment", the page name and a method label, then passes it
 * to LogHook.sendLog for the send thread. For example, a resumed fragment yields type "fragment"
 * with method "onResume". Logs are dropped until setHackHelper has been called.
 */
package com.selraro.lib.hacklog.hook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selraro.lib.hacklog.path.Page;
import com.selraro.lib.hacklog.record.PageLog;

public class PageHook extends LogHook<PageLog, PageLog.Builder> {

    private static final String PAGE = "page";
    private static final String TYPE_ACTIVITY = "activity";
    private static final String TYPE_FRAGMENT = "fragment";

    public PageHook(Application application) {
        // The base class keeps this builder, but the sendLog overloads below build each record
        // from a fresh PageLog.Builder, so no field carries over between events.
        super(new PageLog.Builder(PAGE));
        // 注册页面生命周期
        registerLifeCycle(application);
    }


    private void registerLifeCycle(Application application) {
        // 1. 全局的 Activity 生命周期监听
        // 2. Activity 内的 Fragement 生命周期监听
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Fragment callbacks are registered before the onCreate log, once for each created
            // Activity instance, so a recreated Activity gets its own registration.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                registerFragmentLifeCycle(activity);
                // Activity labels are the callback names without the word Activity; for example,
                // onActivityResumed is sent as "onResume".
                sendLog(activity, "onCreate");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sendLog(activity, "onStart");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sendLog(activity, "onResume");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sendLog(activity, "onPause");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sendLog(activity, "onStop");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                sendLog(activity, "onSaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sendLog(activity, "onDestroy");
            }
        });
    }

    private void registerFragmentLifeCycle(Activity activity) {
        // Activities that are not a FragmentActivity get Activity logs only, and their fragments
        // are not tracked.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        // With no manager there is nothing to register on.
        if ( fragmentManager == null ) {
            return;
        }
        // The true flag makes the callbacks recursive, so fragments nested inside other fragments
        // are logged too, each under type "fragment".
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentPreAttached(fm, f, context);
                // The attach labels start with a capital O ("OnPreAttach", "OnAttach"), while the
                // other labels start with "on"; consumers matching labels must use these exact
                // strings.
                sendLog(f, "OnPreAttach");
            }

            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                sendLog(f, "OnAttach");
            }

            @Override
            public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentPreCreated(fm, f, savedInstanceState);
                sendLog(f, "onPreCreate");
            }

            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
                // Activity and Fragment share labels such as "onCreate"; the type field is what
                // tells them apart.
                sendLog(f, "onCreate");
            }

            @Override
            public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentActivityCreated(fm, f, savedInstanceState);
                sendLog(f, "onActivityCreate");
            }

            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                // Sent only for fragments that create a view, so viewless fragments produce
                // neither this log nor onViewDestroy.
                sendLog(f, "onViewCreate");
            }

            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentStarted(fm, f);
                sendLog(f, "onStart");
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                sendLog(f, "onResume");
            }

            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentPaused(fm, f);
                sendLog(f, "onPause");
            }

            @Override
            public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentStopped(fm, f);
                sendLog(f, "onStop");
            }

            @Override
            public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
                super.onFragmentSaveInstanceState(fm, f, outState);
                sendLog(f, "onSaveInstanceState");
            }

            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                sendLog(f, "onViewDestroy");
            }

            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDestroyed(fm, f);
                sendLog(f, "onDestroy");
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
                sendLog(f, "onDetach");
            }

        }, true);
    }


    /**
     * The two overloads differ only in the type string: "activity" here and "fragment" below.
     */
    private void sendLog(Activity activity, String method) {
        sendLog(new PageLog.Builder(PAGE)
                .setType(TYPE_ACTIVITY)
                .setName(getPageName(activity))
                .setMethod(method).build());
    }

    private void sendLog(Fragment fragment, String method) {
        sendLog(new PageLog.Builder(PAGE)
                .setType(TYPE_FRAGMENT)
                .setName(getPageName(fragment))
                .setMethod(method).build());
    }

    /**
     * Activities and Fragments go through the same Page helper, which takes any Object.
     */
    private String getPageName(Object page) {
        return Page.getPageName(page);
    }

}
