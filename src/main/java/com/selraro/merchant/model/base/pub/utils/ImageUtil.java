/*
 * saveBitmap shows a Toast, so it must be called on a thread that can show one, normally the main
 * thread.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Bitmap helpers of the screens: scaling a picked photo for its preview, and saving a bundled
 * picture to the gallery.
 */
public class ImageUtil {

    /**
     * The bitmap scaled to width x height, or null for a null bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The true argument turns on filtering, which gives a smoother scaled image.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Inserts the bitmap into the gallery and tells the user whether it was saved.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        String uri = null;
        if (bitmap != null) {
            // insertImage returns the new item's URI, or null on failure, and that decides which
            // message shows. The title is qrcode_ followed by the current time in milliseconds.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "qrcode_" + System.currentTimeMillis(), null);
        }
        Toast.makeText(context, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
