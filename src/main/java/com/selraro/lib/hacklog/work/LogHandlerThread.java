/*
 * A HandlerThread that starts itself on the first post and then runs posted work on its own
 * looper.
 */
package com.selraro.lib.hacklog.work;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.matrix.trace.core.MethodBeat;

public class LogHandlerThread extends HandlerThread {
    private Handler mHandler;

    public LogHandlerThread(String name) {
        super(name);
    }

    public synchronized void post(Runnable runnable) {
        MethodBeat.i(21838);
        // lazily start the thread on first post
        if (mHandler == null) {
            // A thread that was already started is not started again, and getLooper waits until
            // the looper exists; synchronized keeps concurrent first posts from creating two
            // handlers.
            if (getState() == Thread.State.NEW) {
                start();
            }
            mHandler = new Handler(getLooper());
        }
        mHandler.post(runnable);
        MethodBeat.o(21838);
    }
}
