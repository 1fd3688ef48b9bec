/*
 * Lazily creates one HandlerThread and hands out a Handler on its looper; work posted through it
 * runs one task at a time, in post order.
 */
package com.selraro.lib.dui.widget.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for file work that must not run on the UI thread.
 */
public class Daemon {

    private static HandlerThread thread;
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            thread = new HandlerThread("dui_daemon");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
