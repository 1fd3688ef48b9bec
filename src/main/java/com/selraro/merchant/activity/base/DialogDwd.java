/*
 * Base dialog whose detach callback calls MethodBeat before and after the superclass, and which
 * offers a recursive helper that strips drawables from a view tree.
 */
package com.selraro.merchant.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.MethodBeat;

public class DialogDwd extends Dialog {

    protected DialogDwd(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // The same number, 4862, goes to both MethodBeat calls around the super call.
        MethodBeat.i(4862);
        super.onDetachedFromWindow();
        MethodBeat.o(4862);
    }

    /**
     * Lets go of the pictures and backgrounds of the views under a group, as the activities do when they close.
     */
    protected void releaseViewGroup(ViewGroup group) {
        // A null group is skipped quietly.
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Nested groups are cleared depth first, before this loop clears their own
                // background.
                releaseViewGroup((ViewGroup) child);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            }
            // Runs for every child, groups included, after any image is dropped.
            child.setBackgroundDrawable(null);
        }
        group.setBackgroundDrawable(null);
    }
}
