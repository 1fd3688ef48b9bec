/*
 * Stand-in for banner 1.4.x's ImageLoader (com.youth.banner; 1.4 is not served): the loader the app extends
 * to show each banner image in a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
