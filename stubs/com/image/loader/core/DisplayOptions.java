/*
 * Stand-in for DisplayOptions of com.image.loader.core, a renamed build of Universal Image Loader that is not
 * served: the served Universal Image Loader's display options, built by DisplayOptionsBuilder.
 */
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {

    final DisplayImageOptions options;

    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
