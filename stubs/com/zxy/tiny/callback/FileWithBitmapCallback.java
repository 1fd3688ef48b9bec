/*
 * Stand-in for Tiny's FileWithBitmapCallback (com.zxy.tiny, an image compressor once on jcenter, served
 * nowhere now).
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/** Gets the compressed file's path and its bitmap, on the main thread; the path is null on failure. */
public interface FileWithBitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap, String outfile);
}
