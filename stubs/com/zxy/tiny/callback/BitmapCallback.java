/*
 * Stand-in for Tiny's BitmapCallback (com.zxy.tiny, an image compressor once on jcenter, served nowhere now).
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/** Gets the compressed bitmap, on the main thread. */
public interface BitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap);
}
