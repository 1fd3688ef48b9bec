/*
 * Wraps the bitmap in a BitmapDrawable built with the context's resources, so it takes the
 * screen's density.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Puts a picture handed over by the previous screen behind a layout.
 */
public class BackgroundUtils {

    public static void setBackground(Context context, Bitmap bitmap, View view) {
        // A null bitmap or view leaves the background as it was.
        if (bitmap == null || view == null) {
            return;
        }
        view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }
}
