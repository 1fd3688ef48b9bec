/*
 * Adds 0.5 before truncating so the result rounds, e.g. 1 dp at density 2.75 is 3.25, which gives
 * 3 px.
 */
package com.selraro.lib.dui.widget.scancode.utils;

import android.content.Context;

/**
 * Size helpers of the scanner views.
 */
public class BGAQRCodeUtil {

    /**
     * dp to whole pixels of the context's screen, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
