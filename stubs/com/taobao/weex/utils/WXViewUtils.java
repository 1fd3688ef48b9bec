/*
 * Stand-in for the Weex SDK's size helper (com.taobao.weex.utils.WXViewUtils). Weex pages are laid out on a
 * 750-unit-wide design; these turn design units and dp into pixels of this screen.
 */
package com.taobao.weex.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class WXViewUtils {

    private static final float DESIGN_WIDTH = 750f;

    /** Design units to pixels: the screen's width is 750 units. */
    public static float getRealPxByWidth(float units) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return units * metrics.widthPixels / DESIGN_WIDTH;
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
