/*
 * Sends log entries to Android logcat, choosing the Log method by level. Levels 16 and 32 both go
 * to Log.e, and any other level value is not printed. A single shared instance is used.
 */
package com.tencent.open.log;

import android.util.Log;

import com.tencent.matrix.trace.core.MethodBeat;

public final class LogcatLogger extends BaseLogger {
    public static final LogcatLogger instance;

    static {
        MethodBeat.i(30089);
        instance = new LogcatLogger();
        MethodBeat.o(30089);
    }

    @Override
    protected void println(int level, Thread thread, long millis, String tag, String message, Throwable throwable) {
        MethodBeat.i(30088);
        switch (level) {
            case 1:
                Log.v(tag, message, throwable);
                break;
            case 4:
                Log.i(tag, message, throwable);
                break;
            case 2:
                Log.d(tag, message, throwable);
                break;
            case 8:
                Log.w(tag, message, throwable);
                break;
            case 16:
                Log.e(tag, message, throwable);
                break;
            // Level 32 has no logcat method of its own, so it is logged as an error.
            case 32:
                Log.e(tag, message, throwable);
                break;
        }
        MethodBeat.o(30088);
    }

}
