/*
 * Stand-in for Tiny's compression engines (com.zxy.tiny, an image compressor once on jcenter, served nowhere
 * now). A source is compressed asBitmap (decoded down to fit the options' size), asFile or batchAsFile (also
 * written as JPEG under the temporary directory, lowering the quality and then the size until the file fits
 * the options' size in KB). The work runs on a background thread; the callback is called on the main thread.
 */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CompressEngine {

    private static final String TAG = "Tiny";
    /** Longest side of a decoded image when the options set no size. */
    private static final int DEFAULT_MAX_SIDE = 1920;
    private static final int START_QUALITY = 76;
    private static final int MIN_QUALITY = 10;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final String[] paths;

    public CompressEngine(String[] paths) {
        this.paths = paths == null ? new String[0] : paths;
    }

    public BitmapEngine asBitmap() {
        return new BitmapEngine();
    }

    public FileEngine asFile() {
        return new FileEngine();
    }

    public BatchFileEngine batchAsFile() {
        return new BatchFileEngine();
    }

    public class BitmapEngine {
        private Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

        public BitmapEngine withOptions(Tiny.BitmapCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final BitmapCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = paths.length == 0 ? null : decodeSafely(paths[0], options);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(bitmap != null, bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    public class FileEngine {
        private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        public FileEngine withOptions(Tiny.FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileWithBitmapCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap[] bitmap = new Bitmap[1];
                    final String outfile = paths.length == 0 ? null : compressSafely(paths[0], options, bitmap);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(outfile != null, bitmap[0], outfile);
                            }
                        }
                    });
                }
            });
        }
    }

    public class BatchFileEngine {
        private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        public BatchFileEngine withOptions(Tiny.FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileBatchCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] outfiles = new String[paths.length];
                    boolean success = paths.length > 0;
                    for (int i = 0; i < paths.length; i++) {
                        outfiles[i] = compressSafely(paths[i], options, new Bitmap[1]);
                        success &= outfiles[i] != null;
                    }
                    final boolean isSuccess = success;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(isSuccess, outfiles);
                            }
                        }
                    });
                }
            });
        }
    }

    /** As decode, with a failure (such as running out of memory) answered as null. */
    static Bitmap decodeSafely(String path, Tiny.BitmapCompressOptions options) {
        try {
            return decode(path, options);
        } catch (Throwable e) {
            Log.w(TAG, "decoding " + path + " failed", e);
            return null;
        }
    }

    /** As compressToFile, with a failure (such as running out of memory) answered as null. */
    static String compressSafely(String path, Tiny.FileCompressOptions options, Bitmap[] bitmapOut) {
        try {
            return compressToFile(path, options, bitmapOut);
        } catch (Throwable e) {
            Log.w(TAG, "compressing " + path + " failed", e);
            return null;
        }
    }

    /** Decodes the file down to fit the options' width and height (or the default size), or null. */
    static Bitmap decode(String path, Tiny.BitmapCompressOptions options) throws IOException {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxWidth = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxHeight = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sample;
        decodeOptions.inPreferredConfig = options.config == null ? Bitmap.Config.ARGB_8888 : options.config;
        Bitmap bitmap = decodeFile(path, decodeOptions);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /** Decodes the file through a buffered stream. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) throws IOException {
        InputStream stream = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    /** Writes the file's image as a JPEG that fits the options; returns its path, or null. */
    static String compressToFile(String path, Tiny.FileCompressOptions options, Bitmap[] bitmapOut) throws IOException {
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        long maxBytes = options.size > 0 ? (long) (options.size * 1024) : Long.MAX_VALUE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            if (quality > MIN_QUALITY) {
                quality = Math.max(MIN_QUALITY, quality - 6);
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 4 / 5),
                        Math.max(1, bitmap.getHeight() * 4 / 5), true);
                bitmap.recycle();
                bitmap = smaller;
            } else {
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "tiny-" + System.currentTimeMillis() + "-" + COUNTER.incrementAndGet() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            out.writeTo(stream);
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        bitmapOut[0] = bitmap;
        return file.getAbsolutePath();
    }
}
