/*
 * Both methods multiply by a factor from the display metrics and round to the nearest pixel.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the device's screen.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28 instead of 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
