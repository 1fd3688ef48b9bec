/*
 * Recording parameters: width and height, plus an orientation that can be set after creation.
 */
package com.selraro.lib.camera;

public class RecordTask {

    private int width;
    private int height;
    private int orientation;


    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Builder defaults: 480x640 at 30 frames, maxDuration 60 * 1000, audio off, and a video bit
     * rate of 1024 * 1024.
     */
    public static class Builder {
        private int width = 480;
        private int height = 640;
        private int frameRate = 30;
        private int maxDuration = 60 * 1000;
        private boolean audioEnabled = false;
        private int videoBitRate = 1024 * 1024;

    }
}
