/*
 * Static fields shared across the log agent. Nothing here enforces the locks, so every reader and
 * writer of the file and the counters must synchronize on the matching lock itself.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

/**
 * The log agent's shared state: the locks of the log file and the counters that decide when the
 * logs are uploaded.
 */
public class Constants {
    /** Guards the log file. */
    public static final Object lock = new Object();
    /** Guards the log counter. */
    public static final Object logLock = new Object();
    /** Logs written since the last upload. */
    public static int logCount = 0;
    /** When the logs were last uploaded, in ms. */
    public static long lastSendTime = 0;
    public static boolean logSwitch = true;
    /** Log files that the upload service has still to send. */
    public static int pendingFileCount = 0;
}
