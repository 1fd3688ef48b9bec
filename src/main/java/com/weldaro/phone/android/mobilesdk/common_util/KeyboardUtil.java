/*
 * Shows, hides or toggles the soft keyboard through InputMethodManager, and decides from touch
 * coordinates whether a tap should dismiss it. The hideKeyboardOnTouch overloads are meant to
 * receive the MotionEvents an Activity dispatches. On ACTION_DOWN they first let any of the
 * swallow views absorb the tap, then hide the keyboard only when the focused view is an EditText
 * and the tap falls outside it. isTouchInView and isTouchOutsideEditText provide the hit tests.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

@SuppressWarnings("ALL")
public class KeyboardUtil {

    /**
     * 强制切换键盘
     */
    public static void toggleKeyboard(Context ctx) {
        MethodBeat.i(43114);
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with HIDE_NOT_ALWAYS flips the keyboard: it is shown if hidden and hidden if
        // shown.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        MethodBeat.o(43114);
    }

    public static void hideSoftInput(Context ctx, IBinder token) {
        MethodBeat.i(43115);
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place. There is no
        // null check on the manager here, unlike hideSoftInputSafely.
        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        MethodBeat.o(43115);
    }

    public static void hideSoftInputSafely(Context ctx, IBinder token) {
        MethodBeat.i(43116);
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 hides the keyboard even if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(token, 0);
        }
        MethodBeat.o(43116);
    }

    /**
     * 默认处理了 EditText
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent ev, List<View> swallowViews) {
        MethodBeat.i(43117);
        // Only the down event is checked, so moves and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (swallowViews != null && !swallowViews.isEmpty()) {
                for (int i = 0; i < swallowViews.size(); i++) {
                    if (isTouchInView(swallowViews.get(i), ev)) {
                        //在view上点击直接返回
                        MethodBeat.o(43117);
                        return;
                    }
                }
            }
            View currentFocus = activity.getCurrentFocus();
            // isTouchOutsideEditText returns false for a null focus, so currentFocus is only
            // dereferenced when it exists.
            if (isTouchOutsideEditText(currentFocus, ev)) {
                KeyboardUtil.hideSoftInputSafely(activity, currentFocus.getWindowToken());
            }
        }
        MethodBeat.o(43117);
    }

    /**
     * 带参数的方法,方便处理clearFocus的逻辑
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent ev, List<View> swallowViews, EditText focusTarget) {
        MethodBeat.i(43118);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (swallowViews != null && !swallowViews.isEmpty()) {
                for (int i = 0; i < swallowViews.size(); i++) {
                    if (isTouchInView(swallowViews.get(i), ev)) {
                        //在view上点击直接返回
                        MethodBeat.o(43118);
                        return;
                    }
                }
            }
            View currentFocus = activity.getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, ev)) {
                // The EditText that is passed in loses focus, which may differ from currentFocus.
                // It must not be null once this branch is reached.
                focusTarget.clearFocus();
                KeyboardUtil.hideSoftInputSafely(activity, currentFocus.getWindowToken());
            }
        }
        MethodBeat.o(43118);
    }

    /**
     * 是否触摸在指定view内
     */
    public static boolean isTouchInView(View view, MotionEvent ev) {
        MethodBeat.i(43119);
        if (view == null || ev == null) {
            MethodBeat.o(43119);
            return false;
        }
        int location[] = {0, 0};
        // Edges are exclusive. For a view at (100, 200) sized 50 by 40, a raw touch at (120, 230)
        // is inside, while (100, 230) is outside. The raw coordinates are screen-based and the
        // location is window-based, so the two agree only when the window starts at the screen
        // origin.
        view.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
        if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            MethodBeat.o(43119);
            return true;
        } else {
            MethodBeat.o(43119);
            return false;
        }
    }

    /**
     * 是否触摸在 EditText 以外
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        MethodBeat.i(43120);
        // A null focus or a focus that is not an EditText returns false, so callers leave the
        // keyboard alone.
        if (view == null || !(view instanceof EditText)) {
            MethodBeat.o(43120);
            return false;
        }
        boolean result = !isTouchInView(view, ev);
        MethodBeat.o(43120);
        return result;
    }

}
