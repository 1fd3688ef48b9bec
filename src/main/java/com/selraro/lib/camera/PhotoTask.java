/*
 * Holds a photo request's width, height and target file, copied once from its Builder. The Builder
 * defaults to 480x640 with no file, and nothing in the class changes these values after build.
 */
package com.selraro.lib.camera;

import android.support.annotation.NonNull;

import java.io.File;

public class PhotoTask {

    private int width;
    private int height;
    private File file;

    private PhotoTask(@NonNull Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.file = builder.file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        /**
         * Defaults that a Builder built unchanged passes to its PhotoTask.
         */
        private int width = 480;
        private int height = 640;
        private File file;

        public PhotoTask build() {
            return new PhotoTask(this);
        }
    }
}
