/*
 * Process-wide logging entry point. Its static v, d, i, w and e methods create a singleton on
 * first use. That singleton sends every entry to logcat, and entries whose level is in
 * ENABLED_FLAGS also go to a FileLogWriter built from a default config that is computed once at
 * class load. The first log after an instance is created also writes a system summary with the SDK
 * version at level 32 to both outputs. release flushes and shuts down the file writer and drops
 * the singleton, so a later call builds a new one.
 */
package com.tencent.open.log;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;

public class SdkLogger {

    public static SdkLogger instance = null;
    /**
     * Built in the static block, so the log file location is chosen once when the class loads and
     * isn't re-evaluated after release.
     */
    protected static final LogConfig defaultConfig;
    /**
     * Set whenever a new instance is created; it is cleared only after the summary has been
     * written, so if the summary is empty, later log calls try again.
     */
    private static boolean versionPending = false;

    static {
        MethodBeat.i(30103);
        int maxFileSize = LogConstants.maxFileSize;
        long maxAge = LogConstants.maxAge;
        File file = getLogFile();

        defaultConfig = new LogConfig(
                file, maxFileSize, LogConstants.bufferSize, LogConstants.flushThreshold,
                LogConstants.threadName, LogConstants.threadPriority, 10,
                LogConstants.flushIntervalMillis, maxAge);
        MethodBeat.o(30103);
    }

    public static SdkLogger getInstance() {
        MethodBeat.i(30090);
        if (instance == null) {
            synchronized (SdkLogger.class) {
                // The second check inside the lock stops two callers that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SdkLogger();
                    versionPending = true;
                }
            }
        }
        SdkLogger sdkLogger = instance;
        MethodBeat.o(30090);
        return sdkLogger;
    }

    private SdkLogger() {
        MethodBeat.i(30091);
        fileLogger = new FileLogWriter(defaultConfig);
        MethodBeat.o(30091);
    }

    protected void log(int level, String tag, String msg, Throwable exception) {
        MethodBeat.i(30092);
        if (versionPending) {
            String ver = com.tencent.open.utils.SystemInfo.getSummary();
            if (!TextUtils.isEmpty(ver)) {
                ver = ver + " SDK_VERSION:3.3.3.lite";
                if (null == fileLogger) {
                    MethodBeat.o(30092);
                    return;
                }
                LogcatLogger.instance
                .print(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG",
                       ver , null);


                fileLogger
                .print(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG",
                       ver , null);
                versionPending = false;
            }




        }
        // Logcat receives every level, with no flag check.
        LogcatLogger.instance
        .print(level, Thread.currentThread(), System.currentTimeMillis(), tag,
               msg, exception);

        // The file gets the entry only when all bits of level are set in ENABLED_FLAGS.
        if (LogStorage.LogFlags.isFlagSet(LogConstants.ENABLED_FLAGS, level)) {
            if (null == fileLogger) {
                MethodBeat.o(30092);
                return;
            }
            fileLogger
            .print(level, Thread.currentThread(), System.currentTimeMillis(), tag,
                   msg, exception);
        }
        MethodBeat.o(30092);
    }

    public static final void v(String tag, String msg) {
        MethodBeat.i(30093);
        getInstance().log(1, tag, msg, null);
        MethodBeat.o(30093);
    }

    public static final void d(String tag, String msg) {
        MethodBeat.i(30094);
        getInstance().log(2, tag, msg, null);
        MethodBeat.o(30094);
    }

    public static final void d(String tag, String msg, Throwable exception) {
        MethodBeat.i(30095);
        getInstance().log(2, tag, msg, exception);
        MethodBeat.o(30095);
    }

    public static final void i(String tag, String msg) {
        MethodBeat.i(30096);
        getInstance().log(4, tag, msg, null);
        MethodBeat.o(30096);
    }

    public static final void w(String tag, String msg) {
        MethodBeat.i(30097);
        getInstance().log(8, tag, msg, null);
        MethodBeat.o(30097);
    }

    public static final void e(String tag, String msg) {
        MethodBeat.i(30098);
        getInstance().log(16, tag, msg, null);
        MethodBeat.o(30098);
    }

    public static final void e(String tag, String msg, Throwable exception) {
        MethodBeat.i(30099);
        getInstance().log(16, tag, msg, exception);
        MethodBeat.o(30099);
    }

    public static void release() {
        MethodBeat.i(30100);
        synchronized (SdkLogger.class) {
            // If no instance exists, getInstance creates one here just to close it.
            getInstance().closeLogger();
            if (null != SdkLogger.instance) {
                instance = null;
            }
        }
        MethodBeat.o(30100);
    }

    protected static File getLogFile() {
        MethodBeat.i(30101);
        // try use SD Card
        boolean useSDCard = false;
        String fileName = LogConstants.logFileName;

        try {
            LogStorage.StorageInfo info =
                    LogStorage.ExternalStorage.getStorageInfo();
            // External storage is chosen only when it is mounted and has more free bytes than
            // minFreeBytes. Any Throwable while measuring it falls back to the internal directory.
            useSDCard = info != null && info.getAvailableBytes() > LogConstants.minFreeBytes;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // not use external storage
        if (!useSDCard) {
            File result = new File(com.tencent.open.utils.SystemInfo.getInternalDir(), fileName);
            MethodBeat.o(30101);
            return result;
        }

        File result = new File(Environment.getExternalStorageDirectory(), fileName);
        MethodBeat.o(30101);
        return result;
    }


    /**
     * Null after closeLogger; log checks for this before each file write.
     */
    protected FileLogWriter fileLogger;

    protected void closeLogger() {
        MethodBeat.i(30102);
        if (null != fileLogger) {
            // Both steps are queued on the writer's handler thread: a flush, then a task that
            // flushes again, closes the file and quits the thread.
            fileLogger.requestFlush();
            fileLogger.shutdown();
            fileLogger = null;
        }
        MethodBeat.o(30102);
    }

}
