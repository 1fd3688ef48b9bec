/*
 * Stand-in for PictureLoaderConfig of com.image.loader.core, a renamed build of Universal Image Loader that is
 * not served; it hands the work on to the served Universal Image Loader's configuration.
 */
package com.image.loader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class PictureLoaderConfig {

    final ImageLoaderConfiguration configuration;

    private PictureLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static PictureLoaderConfig createDefault(Context context) {
        return new PictureLoaderConfig(ImageLoaderConfiguration.createDefault(context));
    }
}
