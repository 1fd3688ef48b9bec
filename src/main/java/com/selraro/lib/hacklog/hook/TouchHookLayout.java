/*
 * Records which view received each touch gesture in an activity by intercepting dispatch in a
 * wrapping FrameLayout. After normal dispatch runs, a consumed down starts a TouchRecord, and
 * findTargetView reads each ViewGroup's private first touch target through HookUtil to walk down
 * to the deepest touched view, adding every step to the target's PathFinder. Moves update the same
 * record, and an up or cancel ends it and hands it to the listener. The record is kept in a field
 * across the events of one gesture.
 */
package com.selraro.lib.hacklog.hook;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selraro.lib.hacklog.path.PathFinder;
import com.selraro.lib.hacklog.record.TouchRecord;
import com.selraro.lib.hacklog.util.HookUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class TouchHookLayout extends FrameLayout {

    /**
     * Names of private framework fields read by reflection: the ViewGroup's touch-target head and
     * that node's child view. They must match the framework's own names.
     */
    private static final String FIELD_NAME_FIRST_TOUCH_TARGET = "mFirstTouchTarget";
    private static final String FIELD_NAME_CHILD = "child";

    /**
     * The current gesture; it is replaced on each consumed down and kept after an up or cancel
     * until the next one.
     */
    private TouchRecord mTouchRecord;
    private OnTouchHookListener mTouchHookListener;

    public TouchHookLayout(Activity activity, OnTouchHookListener listener) {
        super(activity);
        this.mTouchHookListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        MethodBeat.i(21801);

        // Normal dispatch runs first because ViewGroup fills its touch-target list during it, and
        // findTargetView then reads that list.
        final boolean result = super.dispatchTouchEvent(ev);

        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // Only a consumed down starts a new record.
                if (result) {
                    mTouchRecord = TouchRecord.startDown(ev);
                    findTargetView(this, mTouchRecord.getDown());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mTouchRecord != null) {
                    findTargetView(this, mTouchRecord.getUp());
                }
            // There is no break above, so an up also runs these steps. Both an up and a cancel
            // store the lift point and report the record, which is null if no down was ever
            // recorded.
            case MotionEvent.ACTION_CANCEL:
                if (mTouchRecord != null) {
                    mTouchRecord.leave(ev);
                }
                if (mTouchHookListener != null) {
                    mTouchHookListener.onTouchHook(this, mTouchRecord);
                }
                break;

            case MotionEvent.ACTION_HOVER_MOVE:
            // Each move replaces the stored move target, so only the latest position and its path
            // are kept.
            case MotionEvent.ACTION_MOVE:
                if (mTouchRecord != null) {
                    mTouchRecord.move(ev);
                    findTargetView(this, mTouchRecord.getMove());
                }
                break;

        }

        MethodBeat.o(21801);

        return result;
    }

    /**
     * Follows ViewGroup.mFirstTouchTarget down the hierarchy, recording each touched child.
     */
    private void findTargetView(View base, TouchRecord.Target target) {

        MethodBeat.i(21802);

        // A null target means that phase was never recorded, so there is nothing to walk.
        if (target == null) {
            MethodBeat.o(21802);
            return;
        }

        View resultView = base;
        PathFinder pathFinder = target.getPathFinder();

        if (base instanceof ViewGroup) {
            try {
                // A null head means no child took the gesture, so base is the deepest view.
                Object firstTouchTarget = HookUtil.get(base, ViewGroup.class, FIELD_NAME_FIRST_TOUCH_TARGET);
                if (firstTouchTarget == null) {
                    resultView = base;
                } else {
                    // The node's child is the view that received the touch. Only this first node
                    // is followed, so with several pointers just one branch is walked.
                    Object newBase = HookUtil.get(firstTouchTarget, FIELD_NAME_CHILD);
                    if (newBase instanceof View) {
                        resultView = (View) newBase;
                        if (pathFinder != null) {
                            pathFinder.addPath(resultView);
                        }
                    } else {
                        resultView = base;
                    }
                }
            } catch (Exception e) {
                // After a reflection failure resultView is still base, so the walk stops and the
                // target keeps the last view found.
                e.printStackTrace();

                if (mTouchHookListener != null) {
                    mTouchHookListener.onTouchError(e.getMessage());
                }
            }
        } else {
            resultView = base;
        }

        target.setView(resultView);

        // Recurse while a deeper view was found. For example, this layout, then a LinearLayout,
        // then a Button adds two path steps and leaves the Button as the target's view.
        if (resultView != base) {
            findTargetView(resultView, target);
        }

        MethodBeat.o(21802);
    }

    /**
     * Gets each finished gesture on an up or cancel, and the message of any reflection failure
     * during the walk.
     */
    public interface OnTouchHookListener {
        void onTouchHook(TouchHookLayout layout, TouchRecord touchRecord);

        void onTouchError(String msg);
    }
}
