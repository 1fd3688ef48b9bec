/*
 * Detects soft-keyboard show and hide by checking, on each global layout of a view or an
 * activity's content view, how far the window's visible frame falls short of the root view's
 * height. One flag records the last state, so the listener is called once per change, not once per
 * layout pass.
 */
package com.weldaro.phone.android.mobilesdk.common_util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityMonitor {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    /**
     * Starts false and is updated even with no listener set, so a listener set later hears only
     * later changes.
     */
    private boolean keyboardShown;
    private KeyboardVisibilityListener listener;

    /**
     * 监听activity的contentView布局变化，判断软键盘的显示与隐藏
     */
    public KeyboardVisibilityMonitor attachToActivity(Activity activity) {
        return attachToView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }
    /**
     * 监听view的布局变化，判断软键盘的显示与隐藏
     */
    public KeyboardVisibilityMonitor attachToView(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                // E.g. root 1920, frame top 72 bottom 1100: 1920 - 1028 = 892, so shown; with
                // bottom 1920 the gap is 72, so hidden.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                // 可见区域比根视图矮150像素以上视为软键盘弹出
                if (keyboardHeight > 150) {
                    if (!keyboardShown) {//防止多次回调
                        keyboardShown = true;
                        if (listener != null) {
                            listener.onKeyboardVisibilityChanged(true);
                        }
                    }
                } else {
                    if (keyboardShown) {//防止多次回调
                        keyboardShown = false;
                        if (listener != null) {
                            listener.onKeyboardVisibilityChanged(false);
                        }
                    }
                }
            }
        });
        return this;
    }

    public KeyboardVisibilityMonitor setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
        return this;
    }

}
