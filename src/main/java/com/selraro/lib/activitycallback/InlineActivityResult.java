/*
 * Lets callers start an activity for result and receive the outcome through callbacks instead of
 * overriding onActivityResult. addListener stores the listener and launches the intent through a
 * retained ActivityResultFragment attached to the activity under a fixed tag. The fragment calls
 * fragmentListener, which hands the result to dispatchResult to fan out by result code. The
 * activity is held weakly, and addListener and start return the instance so calls can be chained.
 */
package com.selraro.lib.activitycallback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selraro.lib.activitycallback.callbacks.ActivityResultListener;
import com.selraro.lib.activitycallback.callbacks.FailCallback;
import com.selraro.lib.activitycallback.callbacks.SuccessCallback;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InlineActivityResult {
    private final Reference<FragmentActivity> activityRef;
    private final List<ActivityResultListener> resultListeners;
    private final List<SuccessCallback> successCallbacks;
    private final List<FailCallback> failCallbacks;
    private final ActivityResultFragment.ActivityResultListener fragmentListener;

    public InlineActivityResult(@Nullable FragmentActivity activity) {
        MethodBeat.i(41412);
        resultListeners = new ArrayList<>();
        successCallbacks = new ArrayList<>();
        failCallbacks = new ArrayList<>();
        fragmentListener = new ActivityResultFragment.ActivityResultListener() {
          @Override
          public void onResult(int requestCode, int resultCode, Intent data) {
            MethodBeat.i(41409);
            dispatchResult(requestCode, resultCode, data);
            MethodBeat.o(41409);
          }
        };
        // A null activity becomes an empty WeakReference, so later launches find no activity and
        // do nothing instead of failing. The weak reference also keeps this object from holding
        // the activity alive.
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        } else {
            activityRef = new WeakReference<>(null);
        }
        MethodBeat.o(41412);
    }

    public static InlineActivityResult start(FragmentActivity activity, @Nullable Intent intent,
                                             @Nullable ActivityResultListener listener) {
        MethodBeat.i(41410);
        InlineActivityResult result = new InlineActivityResult(activity).addListener(intent, listener);
        MethodBeat.o(41410);
        return result;
    }

    private void dispatchResult(int requestCode, int resultCode, @Nullable final Intent intent) {
        MethodBeat.i(41414);
        Result result = new Result(this, requestCode, resultCode, intent);
        // Only RESULT_OK and RESULT_CANCELED are handled; any other code, such as
        // RESULT_FIRST_USER, reaches no callback. Callbacks run before listeners. The request code
        // plays no part in routing, so every stored listener receives each result; after two
        // addListener calls, both listeners hear the first result.
        if (resultCode == Activity.RESULT_OK) {
            for (SuccessCallback successCallback : successCallbacks) {
                successCallback.onSuccess(result);
            }
            for (ActivityResultListener resultListener : resultListeners) {
                resultListener.onSuccess(result);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            for (FailCallback failCallback : failCallbacks)
                failCallback.onFail(result);
            for (ActivityResultListener resultListener : resultListeners)
                resultListener.onFailure(result);
        }
        MethodBeat.o(41414);
    }

    public InlineActivityResult addListener(@Nullable Intent intent,
                                            @Nullable ActivityResultListener resultListener) {
        MethodBeat.i(41416);
        // Both arguments must be non-null, or the call does nothing. The listener is kept even
        // when launchInFragment then skips a finished activity.
        if (intent != null && resultListener != null) {
            resultListeners.add(resultListener);
            launchInFragment(intent);
        }
        MethodBeat.o(41416);
        return this;
    }

    private void launchInFragment(@NonNull Intent intent) {
        MethodBeat.i(41419);
        final FragmentActivity activity = activityRef.get();
        // A collected or finishing activity gets no launch, and no error is reported.
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(41419);
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ActivityResultFragment fragment = (ActivityResultFragment) fragmentManager
                                                                       .findFragmentByTag("ACTIVITY_RESULT_FRAGMENT_WEEEEE");
        // One fragment is shared by all instances on this activity, and it keeps their listeners
        // apart by request code. A new fragment is committed at once so that it is attached before
        // startActivityForResult runs on it.
        if (fragment == null) {
            fragment = ActivityResultFragment.newInstance();
            fragmentManager.beginTransaction()
                .add(fragment, "ACTIVITY_RESULT_FRAGMENT_WEEEEE")
                .commitNowAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragment.startActivityWithListener(intent, fragmentListener);
        MethodBeat.o(41419);
    }
}
