/*
 * Stand-in for PictureLoader of com.image.loader.core, a renamed build of Universal Image Loader that is not
 * served; it hands the work on to the served Universal Image Loader's shared ImageLoader.
 */
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class PictureLoader {

    private static final PictureLoader INSTANCE = new PictureLoader();

    private PictureLoader() {
    }

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    /** Configures the loader; the first configuration stays, as in Universal Image Loader. */
    public void init(PictureLoaderConfig config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    /** Loads the image at the URL into the view, as the options say. */
    public void display(String url, ImageView imageView, DisplayOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options == null ? null : options.options);
    }
}
