/*
 * Stand-in for Tiny (com.zxy.tiny, an image compressor once on jcenter, served nowhere now): the entry point
 * and the compression options. The work is done in core.CompressEngine with BitmapFactory and
 * Bitmap.compress.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Compresses the image file at the given path. */
    public CompressEngine source(String path) {
        return new CompressEngine(new String[]{path});
    }

    /** Compresses each of the image files at the given paths. */
    public CompressEngine source(String[] paths) {
        return new CompressEngine(paths);
    }

    /** How a bitmap is decoded: its pixel format, and the size it must fit in (0 for any). */
    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int width;
        public int height;
    }

    /** As for a bitmap, plus the largest file size wanted, in KB (0 for any). */
    public static class FileCompressOptions extends BitmapCompressOptions {
        public float size;
    }
}
