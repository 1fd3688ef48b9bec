/*
 * Tracks every Activity of the app through one lifecycle listener registered in the private
 * constructor. It keeps a WeakReference to the resumed Activity and a list of ActivityState
 * objects, each mirroring one Activity's stage. Each callback finds the matching state by identity
 * and forwards the event. It then recomputes one of two app-wide flags: foreground after start or
 * stop, and active after create or destroy. Registered callbacks are notified only when a flag
 * flips. init() must run before getInstance(), and getActivities() and finishAll() see only states
 * whose Activity is neither destroyed nor collected.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.ACTIVITIES;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Lifecycle;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.LifecycleListen;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 栈顶Activity、所有Activity信息的管理类。
 * <br><br>
 * 可以获取栈顶Activity、销毁所有Activity以及查看当前所有未销毁的Activity
 */
public class ActivityStack {
    /**
     * Set only by init(); getInstance() throws until then.
     */
    private static ActivityStack instance;

    /**
     * Weak so that holding the top Activity does not keep it in memory after it finishes; null
     * when no Activity is resumed.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Entries are added on create and leave only in removeDestroyed(), so a destroyed Activity
     * stays listed until it is garbage collected and another Activity is created.
     */
    private List<ActivityState> states;

    /**
     * Activity前后台状态改变时会执行的回调
     */
    private List<ShowStateCallback> showCallbacks;
    /**
     * 当Activity活跃状态改变后会执行的回调
     */
    private List<ActiveStateCallback> activeCallbacks;
    /**
     * Single listener shared by all Activities; each event is dispatched to the state whose
     * referent is that Activity.
     */
    private ACTIVITIES.All lifecycleCallback;
    /**
     * Result of registering lifecycleCallback with Lifecycle, kept for the life of this object.
     */
    private LifecycleListen lifecycleListen;
    /**
     * 当前是否存在活跃状态的Activity
     */
    private boolean activeState;
    /**
     * App当前是否处于前台显示状态
     */
    private boolean showState;

    /**
     * 初始化单例 ActivityStack对象
     */
    public static void init() {
        MethodBeat.i(22294);
        // Each call replaces the previous instance, and constructing one registers a new lifecycle
        // listener.
        instance = new ActivityStack();
        MethodBeat.o(22294);
    }

    /**
     * 获取ActivityStack对象
     *
     * @return ActivityStack
     */
    @NonNull
    public static ActivityStack getInstance() {
        MethodBeat.i(22295);
        if (instance == null) {
            IllegalStateException e = new IllegalStateException("ActivityStack is not inited.");
            // The exit marker is emitted before throwing so entry and exit stay paired on this
            // path too.
            MethodBeat.o(22295);
            throw e;
        }
        ActivityStack activityStack = instance;
        MethodBeat.o(22295);
        return activityStack;
    }

    /**
     * 构造私有化
     */
    private ActivityStack() {
        MethodBeat.i(22300);
        states = new ArrayList<>();
        showCallbacks = new LinkedList<>();
        activeCallbacks = new LinkedList<>();
        lifecycleCallback = new ACTIVITIES.All() {
            @Override
            public void onActivityResumed(Activity activity) {
                MethodBeat.i(22281);
                activityRef = new WeakReference<>(activity);//将栈顶的引用保存在WeakReference中
                // Matching is by reference (==), not equals, and every matching state is updated,
                // not just the first.
                for (ActivityState state : states) {
                    if (state.get() == activity) {
                        state.onActivityResumed(activity);
                    }
                }
                MethodBeat.o(22281);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MethodBeat.i(22282);
                // Clears the top reference only if it still points at this Activity, so a late
                // pause from an older Activity cannot erase a newer resumed one.
                if (activityRef != null && activityRef.get() == activity) {
                    activityRef = null;
                }
                for (ActivityState state : states) {
                    if (state.get() == activity) {
                        state.onActivityPaused(activity);
                    }
                }
                MethodBeat.o(22282);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                MethodBeat.i(22283);
                for (ActivityState state : states) {
                    if (state.get() == activity) {
                        state.onActivityStarted(activity);
                    }
                }
                updateShowState();//此处会通知前后台切换逻辑
                MethodBeat.o(22283);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MethodBeat.i(22284);
                for (ActivityState state : states) {
                    if (state.get() == activity) {
                        state.onActivityStopped(activity);
                    }
                }
                updateShowState();//此处会通知前后台切换逻辑
                MethodBeat.o(22284);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MethodBeat.i(22285);
                // The state is moved to 1 before being added, so no listed state is ever seen in
                // its initial 0.
                ActivityState state = new ActivityState(activity);
                state.onActivityCreated(activity, savedInstanceState);
                states.add(state);
                // Pruning happens after the add; the new state cannot be pruned because the
                // activity argument still holds it strongly.
                removeDestroyed();
                // Creation can flip activeState from false to true, e.g. for the first Activity of
                // the app.
                updateActiveState();
                MethodBeat.o(22285);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MethodBeat.i(22286);
                // The state is marked -1 but stays in the list; updateActiveState then counts it
                // as inactive.
                for (ActivityState state : states) {
                    if (state.get() == activity) {
                        state.onActivityDestroyed(activity);
                    }
                }
                updateActiveState();
                MethodBeat.o(22286);
            }
        };

        lifecycleListen = Lifecycle.getInstance().newListen().activity(lifecycleCallback).build();
        MethodBeat.o(22300);
    }

    /**
     * 获取栈顶（当前处于resumed状态的）Activity，若没有则返回null
     *
     * @return Activity
     */
    @Nullable
    public Activity getCurrentActivity() {
        MethodBeat.i(22301);
        // Null both when nothing is resumed and when the referent was already collected.
        Activity activity = activityRef == null ? null : activityRef.get();
        MethodBeat.o(22301);
        return activity;
    }

    /**
     * 获取所有在 ActivityStack 中未被销毁的Activity状态
     * <p>
     * Activity状态的介绍请参阅 {@link ActivityState}
     *
     * @return 所有未销毁的 {@link ActivityState}
     */
    @NonNull
    public List<ActivityState> getActiveStates() {
        MethodBeat.i(22305);
        // A new list on each call, so callers can modify it without touching states.
        List<ActivityState> activityStates = new ArrayList<>();
        for (ActivityState state : states) {
            // isAlive excludes states marked destroyed and those whose Activity was collected.
            if (state.isAlive()) {
                activityStates.add(state);
            }
        }

        MethodBeat.o(22305);
        return activityStates;
    }

    /**
     * 获取所有 ActivityStack 中未被销毁的Activity
     *
     * @return 所有未销毁的 Activity, 没有则返回空
     */
    @NonNull
    public List<Activity> getActivities() {
        MethodBeat.i(22307);
        // A referent can be collected between the isAlive check and unwrapping; unwrapReferences
        // drops such nulls.
        List<Activity> unwrapReferences = unwrapReferences(getActiveStates());
        MethodBeat.o(22307);
        return unwrapReferences;
    }

    /**
     * 关闭所有在 ActivityStack 中被维护的未销毁的Activity
     */
    public void finishAll() {
        MethodBeat.i(22309);
        // Iterates a snapshot from getActivities(), so lifecycle events triggered by finish() that
        // change states do not disturb this loop.
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        MethodBeat.o(22309);
    }

    /**
     * 移除引用已被回收的Activity的状态
     */
    private void removeDestroyed() {
        MethodBeat.i(22311);
        // Walks backwards so removing index i does not shift the entries still to be visited.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i).isCleared()) {
                states.remove(i);
            }
        }
        MethodBeat.o(22311);
    }

    @NonNull
    private static <T> List<T> unwrapReferences(@NonNull List<? extends WeakReference<T>> references) {
        MethodBeat.i(22312);
        List<T> result = new ArrayList<>();
        for (WeakReference<T> reference : references) {
            T object = reference.get();
            if (object != null) {
                result.add(object);
            }
        }
        MethodBeat.o(22312);
        return result;
    }

    /**
     * 更新此App是否为前台显示状态
     */
    private void updateShowState() {
        MethodBeat.i(22313);
        // One visible Activity is enough; e.g. if B starts before A stops, the flag stays true
        // across both events and no callback fires.
        boolean isForeground = false;
        for (ActivityState state : states) {
            if (state.isForeground()) {
                isForeground = true;
            }
        }
        // showState starts false, so the first onActivityStarted notifies callbacks with true.
        if (isForeground != showState) {
            showState = isForeground;
            for (ShowStateCallback callback : showCallbacks) {
                callback.onShowChanged(isForeground);
            }
        }
        MethodBeat.o(22313);
    }

    /**
     * 更新此App中是否存在处于活跃状态的Activity
     */
    private void updateActiveState() {
        MethodBeat.i(22314);
        boolean isActive = false;
        for (ActivityState state : states) {
            // isStarted covers states 1 to 3, so any created and not destroyed Activity counts,
            // visible or not.
            if (state.isStarted()) {
                isActive = true;
            }
        }
        // Callbacks fire only on a change; activeState starts false.
        if (isActive != activeState) {
            activeState = isActive;
            for (ActiveStateCallback callback : activeCallbacks) {
                callback.onActiveChanged(isActive);
            }
        }
        MethodBeat.o(22314);
    }

    /**
     * 用WeakReference维护获得各个Activity的状态引用
     * 此类用于辅助获取各个Activity的生命周期变化的状态
     */
    public static class ActivityState extends WeakReference<Activity> implements ACTIVITIES.All {

        // -1: 已销毁, 1: 已创建或已停止, 2: 已启动或已暂停, 3: 已恢复
        private int state = 0;

        /**
         * Wall-clock milliseconds, set in onActivityCreated and onActivityDestroyed.
         */
        private long createdTime;
        private long destroyedTime;

        /**
         * 标记被 ActivityStack 维护的一个Activity状态的构造方法
         *
         * @param referent Activity
         */
        public ActivityState(Activity referent) {
            super(referent);
        }

        /**
         * 此Activity状态并未被销毁
         *
         * @return 未被销毁（包括前后台状态）则为真，被销毁则为假
         */
        public boolean isAlive() {
            MethodBeat.i(22287);
            // Also true for state 0, which a listed state never holds because creation sets 1
            // first.
            boolean result = get() != null && state != -1;
            MethodBeat.o(22287);
            return result;
        }

        /**
         * 此Activity已经执行过 {@code onStart()}但还没有执行 {@code onStop()}
         *
         * @return 当前Activity可见则为真
         */
        public boolean isForeground() {
            MethodBeat.i(22288);
            // Pausing moves 3 back to 2, so an Activity that is paused but not stopped still
            // counts as foreground.
            boolean result = get() != null && (state == 2 || state == 3);
            MethodBeat.o(22288);
            return result;
        }

        /**
         * 此Activity已经创建且还没有执行 {@code onDestroy()}
         *
         * @return 当前Activity存活则为真
         */
        public boolean isStarted() {
            MethodBeat.i(22289);
            // Excludes 0 and -1; a collected referent makes this false whatever state holds.
            boolean result = get() != null && (state == 1 || state == 2 || state == 3);
            MethodBeat.o(22289);
            return result;
        }

        /**
         * 此Activity的引用已经被回收
         *
         * @return 此Activity Weak引用被GC回收返回真
         */
        public boolean isCleared() {
            MethodBeat.i(22291);
            // Checks reachability only, independent of state; a destroyed Activity still
            // referenced elsewhere is not cleared.
            boolean result = get() == null;
            MethodBeat.o(22291);
            return result;
        }

        /**
         * 1: Activity 在内存中拥有引用，并没有被执行过onStart()
         *
         * @param activity
         * @param savedInstanceState
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MethodBeat.i(22292);
            createdTime = System.currentTimeMillis();
            state = 1;
            MethodBeat.o(22292);
        }

        /**
         * -1: Activity 在内存中拥有引用，且执行过onDestroy()
         *
         * @param activity
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            MethodBeat.i(22293);
            destroyedTime = System.currentTimeMillis();
            state = -1;
            MethodBeat.o(22293);
        }

        /**
         * 当 Activity 执行过 onPause() 后，会进入此方法，标记当前Activity的状态
         *
         * @param activity Activity
         */
        @Override
        public void onActivityPaused(Activity activity) {
            // Pause returns to 2 rather than 1, keeping the Activity visible until
            // onActivityStopped sets 1.
            state = 2;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * 当 Activity 执行过 onResume() 后，会进入此方法，标记当前Activity的状态
         *
         * @param activity Activity
         */
        @Override
        public void onActivityResumed(Activity activity) {
            state = 3;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            state = 2;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 1 still counts for isStarted but no longer for isForeground.
            state = 1;
        }
    }

    /**
     * 判断App是前台显示还是切换到后台
     */
    public interface ShowStateCallback {
        /**
         * Receives the new value, and only when it differs from the previous one after a start or
         * stop.
         */
        void onShowChanged(boolean isForeground);
    }

    /**
     * 判断当前App中是否存在未销毁的Activity
     */
    public interface ActiveStateCallback {
        /**
         * Receives the new value, and only when it changes after an Activity is created or
         * destroyed.
         */
        void onActiveChanged(boolean isActive);
    }
}
