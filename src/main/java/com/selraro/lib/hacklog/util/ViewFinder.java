/*
 * Locates views in two ways: one method walks up the parent chain to the nearest ancestor of a
 * given class, and the other finds which child of a group covers a point.
 */
package com.selraro.lib.hacklog.util;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.matrix.trace.core.MethodBeat;

public class ViewFinder {

    /**
     * Returns null once the parent is no longer a View or an ancestor is a breakCls; the target
     * test runs first, so an ancestor of both classes is returned.
     */
    public static <T extends View> T findParent(View cur, @NonNull Class<T> targetCls, @Nullable Class<?> breakCls) {
        MethodBeat.i(21836);
        ViewParent parent = null;
        while (cur != null && (parent = cur.getParent()) instanceof View) {
            if (targetCls.isInstance(parent)) {
                View parentView = (View) parent;
                MethodBeat.o(21836);
                return (T) parentView;
            } else {
                if (breakCls != null && breakCls.isInstance(parent)) {
                    break;
                }
            }
            cur = (View) parent;
        }
        MethodBeat.o(21836);
        return null;
    }

    public static int findChildIndex(ViewGroup parent, int x, int y) {
        MethodBeat.i(21837);
        Rect hitRect = new Rect();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // x and y must be in the global coordinates that getGlobalVisibleRect fills in; the
            // lowest matching index wins.
            child.getGlobalVisibleRect(hitRect);
            if (hitRect.contains(x, y)) {
                MethodBeat.o(21837);
                return i;
            }
        }
        MethodBeat.o(21837);
        return -1;
    }
}
