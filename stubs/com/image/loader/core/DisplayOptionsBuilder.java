/*
 * Stand-in for DisplayOptionsBuilder of com.image.loader.core, a renamed build of Universal Image Loader that
 * is not served; it hands the work on to the served Universal Image Loader's options builder.
 */
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsBuilder {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(builder.build());
    }
}
