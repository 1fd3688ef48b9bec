/*
 * Builds the settings for the Universal Image Loader library and starts it. initImageLoader passes
 * buildConfiguration to the library's own process-wide ImageLoader, and buildConfiguration
 * installs buildDisplayOptions as the default options for display requests. getInstance hands out
 * one shared ImageLoaderUtil, created on first use.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.matrix.trace.core.MethodBeat;

public class ImageLoaderUtil {
    private static ImageLoaderUtil instance = null;

    private ImageLoaderUtil() {
    }

    /**
     * The lock is taken only while instance is still null, and the inner check makes a thread that
     * waited on the lock reuse the object built by the first.
     */
    public static ImageLoaderUtil getInstance(Context context) {
        try {
            MethodBeat.i(6097);
            if (instance == null) {
                synchronized (ImageLoaderUtil.class) {
                    if (instance == null) {
                        instance = new ImageLoaderUtil();
                    }
                }
            }
            ImageLoaderUtil imageLoaderUtil = instance;
            MethodBeat.o(6097);
            return imageLoaderUtil;
        } catch (Throwable th) {
            MethodBeat.o(6097);
            throw th;
        }
    }

    public DisplayImageOptions buildDisplayOptions() {
        MethodBeat.i(6100);
        // The loading, empty and failed placeholders are drawable resource ids. Images are cached
        // on disk only, decoded as RGB_565 at 2 bytes per pixel, and faded in over 50 ms after a
        // 100 ms delay.
        DisplayImageOptions build = new DisplayImageOptions.Builder()
                .showImageOnLoading(2131230834)
                .showImageForEmptyUri(2131231046)
                .showImageOnFail(2131231046)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).delayBeforeLoading(100).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(50)).build();
        MethodBeat.o(6100);
        return build;
    }

    public ImageLoaderConfiguration buildConfiguration(Context context) {
        MethodBeat.i(6103);
        // Sets three loader threads, a 2097152-byte (2 MiB) memory cache, a 52428800-byte (50 MiB)
        // disk cache with MD5-named files, and LIFO order, so the newest request loads first.
        ImageLoaderConfiguration build = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(buildDisplayOptions()).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2097152).diskCacheSize(52428800).diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        MethodBeat.o(6103);
        return build;
    }

    public com.nostra13.universalimageloader.core.ImageLoader initImageLoader(Context context) {
        MethodBeat.i(6105);
        // The configuration goes to this library singleton, which is shared by all code that calls
        // ImageLoader.getInstance().
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.init(buildConfiguration(context));
        MethodBeat.o(6105);
        return imageLoader;
    }
}
