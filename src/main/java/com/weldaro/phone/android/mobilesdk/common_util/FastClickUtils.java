/*
 * Debounces clicks on each view by storing the time of the last accepted click on that view, so
 * separate views are tracked independently.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

public class FastClickUtils {
    public static boolean isFastClick(@NonNull View view) {
        MethodBeat.i(43004);
        // Uses a default window of 1000 milliseconds.
        boolean isFastClick = isFastClickWithInterval(view, 1000);
        MethodBeat.o(43004);
        return isFastClick;
    }

    public static boolean isFastClickWithInterval(@NonNull View view, long interval) {
        MethodBeat.i(43005);
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // The view's tag holds the time of the last accepted click
        Object tag = view.getTag(R.id.resourceId);
        if (tag != null) {
            // Example with interval 1000: last accepted at 5000 and now 5600 gives a gap of 600,
            // which is fast, so the tag is kept; at 6200 the gap is 1200, so the click is accepted
            // and the tag becomes 6200. Rejected taps never move the tag, and the tag must be a
            // Long.
            boolean isFastClick = now - ((Long) tag).longValue() < interval;
            if (!isFastClick) {
                view.setTag(R.id.resourceId, Long.valueOf(now));
            }
            MethodBeat.o(43005);
            return isFastClick;
        }
        // The first click on a view is never treated as fast.
        view.setTag(R.id.resourceId, Long.valueOf(now));
        MethodBeat.o(43005);
        return false;
    }
}
