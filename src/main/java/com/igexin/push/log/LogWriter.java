/*
 * Collects log lines from any thread and writes them in batches to a per-day encrypted file on
 * external storage, from a background task. enqueue adds lines to pendingLogs under the object's
 * lock and wakes the worker when needed. execute loops on the worker thread: it waits under the
 * lock until computeWaitTime returns 0, then calls flushToFile, which moves the lines into
 * flushBuffer and writes them outside the lock. Interrupting the worker ends the loop and triggers
 * one last flush, and onFinished then clears the singleton.
 */
package com.igexin.push.log;

import android.os.Environment;
import android.text.TextUtils;

import com.igexin.base.core.crypto.LogCrypto;
import com.igexin.base.core.scheduler.TaskScheduler;
import com.igexin.base.core.task.BaseTask;
import com.igexin.push.core.PushConfig;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.crypto.spec.SecretKeySpec;

public class LogWriter extends BaseTask {
    private static LogWriter instance;
    /**
     * Holds the batch being written; it is filled under the lock but written and cleared by the
     * worker without holding it.
     */
    private ArrayList<String> flushBuffer;
    /**
     * In milliseconds, so a small batch waits about one minute after the previous flush.
     */
    private int flushInterval;
    /**
     * Reset after every flush attempt, including ones that drop the lines.
     */
    private long lastFlushTime;
    /**
     * Guarded by this object's monitor; enqueue adds to it and flushToFile drains it.
     */
    private ArrayList<String> pendingLogs;

    private LogWriter() {
        super(-2147483637);
        MethodBeat.i(20348);
        this.flushInterval = 60000;
        this.pendingLogs = new ArrayList<>();
        this.flushBuffer = new ArrayList<>();
        this.lastFlushTime = System.currentTimeMillis();
        MethodBeat.o(20348);
    }

    /**
     * The first call creates the writer and hands it to the scheduler, which runs execute on the
     * task's thread.
     */
    public static LogWriter getInstance() {
        MethodBeat.i(20349);
        if (instance == null) {
            synchronized (LogWriter.class) {
                try {
                    if (instance == null) {
                        instance = new LogWriter();
                        TaskScheduler.getInstance().schedule(instance, true, true);
                    }
                } catch (Throwable th) {
                    MethodBeat.o(20349);
                    throw th;
                }
            }
        }
        LogWriter logWriter = instance;
        MethodBeat.o(20349);
        return logWriter;
    }

    /**
     * Interrupting the worker makes its wait throw, so execute leaves its loop and runs the final
     * flush.
     */
    public static void stop() {
        MethodBeat.i(20357);
        if (instance != null) {
            instance.interruptWriter();
        }
        MethodBeat.o(20357);
    }

    // 0 means a flush is due now; Long.MAX_VALUE means nothing is pending
    private long computeWaitTime() {
        MethodBeat.i(20351);
        long currentTimeMillis = System.currentTimeMillis() - this.lastFlushTime;
        // Example: 70000 ms since the last flush with 3 lines pending gives 70000 >= 60000, so a
        // flush is due.
        if (currentTimeMillis >= ((long) this.flushInterval) && this.pendingLogs.size() > 0) {
            MethodBeat.o(20351);
            return 0;
        } else if (this.pendingLogs.size() >= 10) {
            MethodBeat.o(20351);
            return 0;
        } else if (this.pendingLogs.size() <= 0) {
            MethodBeat.o(20351);
            return Long.MAX_VALUE;
        } else {
            // Example: 20000 ms elapsed with 3 lines pending gives a wait of 60000 - 20000 = 40000
            // ms; this is always positive, because the first branch handles elapsed times that
            // reach the interval.
            long j = ((long) this.flushInterval) - currentTimeMillis;
            MethodBeat.o(20351);
            return j;
        }
    }

    private void flushToFile() {
        MethodBeat.i(20353);
        if (PushConfig.context == null) {
            // Without a context, the pending lines are dropped and the interval restarts.
            synchronized (this) {
                this.pendingLogs.clear();
                this.lastFlushTime = System.currentTimeMillis();
            }
            MethodBeat.o(20353);
            return;
        }
        synchronized (this) {
            try {
                // Moving the lines under the lock lets enqueue keep adding while the file I/O
                // below runs unlocked.
                this.flushBuffer.addAll(this.pendingLogs);
                this.pendingLogs.clear();
            } catch (Throwable th) {
                MethodBeat.o(20353);
                throw th;
            }
        }
        // Files are named prefix.yyyy-MM-dd.log, so each day starts a new file.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String str = PushConfig.logPrefix;
        // Without a prefix, the lines are dropped and the interval restarts.
        if (TextUtils.isEmpty(str)) {
            this.lastFlushTime = System.currentTimeMillis();
            this.flushBuffer.clear();
            MethodBeat.o(20353);
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            this.lastFlushTime = System.currentTimeMillis();
            this.flushBuffer.clear();
            MethodBeat.o(20353);
        } else {
            File file = new File("/sdcard/libs//");
            // Returning here keeps flushBuffer and lastFlushTime unchanged, so these lines are
            // written with the next flush.
            if (!file.exists() && !file.mkdir()) {
                MethodBeat.o(20353);
                return;
            }
            OutputStream outputStream = null;
            try {
                File file2 = new File("/sdcard/libs//" + str + "." + format + ".log");
                if (!file2.exists()) {
                    if (!file2.createNewFile()) {
                        MethodBeat.o(20353);
                        return;
                    }
                    // The cipher is initialised before openOutputStream below uses it.
                    LogCrypto.init();
                }
                if (LogCrypto.getCipher() == null) {
                    LogCrypto.init();
                    file2.delete();
                }
                try {
                    // If the stream cannot be opened it stays null, nothing is written, and the
                    // batch is still cleared at the end.
                    outputStream = LogCrypto.openOutputStream(file2, new SecretKeySpec(PushConfig.logKey, "AES"));
                } catch (Throwable th2) {
                    outputStream = null;
                }
                StringBuilder sb = new StringBuilder("");
                Iterator<String> it = this.flushBuffer.iterator();
                while (it.hasNext()) {
                    // Each line ends with CRLF, and the whole batch is written in one call as
                    // UTF-8.
                    sb.append(it.next() + "\r\n");
                }
                if (sb.length() > 0 && outputStream != null) {
                    outputStream.write(sb.toString().getBytes("UTF-8"));
                }
            } catch (Exception e2) {
                // the buffered lines are dropped below
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e4) {
                    }
                }
                MethodBeat.o(20353);
                throw th3;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // The time is reset and the batch cleared whether the write succeeded or an Exception
            // was dropped.
            this.lastFlushTime = System.currentTimeMillis();
            this.flushBuffer.clear();
            MethodBeat.o(20353);
        }
    }

    public synchronized void enqueue(String str) {
        MethodBeat.i(20354);
        this.pendingLogs.add(str);
        try {
            // A size of 1 means the worker may be waiting with no timeout and must compute a real
            // one; 10 or more means a flush is due now. Sizes 2 to 9 already have a timeout set.
            if (this.pendingLogs.size() <= 1 || this.pendingLogs.size() >= 10) {
                notify();
            }
        } catch (Throwable th) {
        }
        MethodBeat.o(20354);
    }

    @Override
    public int getTaskId() {
        return -2147483637;
    }

    @Override
    public void execute() {
        MethodBeat.i(20352);
        super.execute();
        try {
            while (true) {
                synchronized (this) {
                    long computeWaitTime = computeWaitTime();
                    // wait releases the monitor so enqueue can run, and every wake-up recomputes
                    // the wait, which also covers spurious wake-ups.
                    while (computeWaitTime != 0) {
                        wait(computeWaitTime);
                        computeWaitTime = computeWaitTime();
                    }
                }
                // Flushing outside the lock keeps enqueue from blocking on file I/O.
                flushToFile();
            }
        } catch (Throwable th) {
            // interrupted: leave the loop
        } finally {
            // Writes whatever is still pending after an interrupt ends the loop.
            flushToFile();
            MethodBeat.o(20352);
        }
    }

    @Override
    public void dispose() {
        MethodBeat.i(20350);
        super.dispose();
        this.disposed = true;
        MethodBeat.o(20350);
    }

    @Override
    protected void prepare() {
    }

    @Override
    protected void onFinished() {
        MethodBeat.i(20356);
        super.onFinished();
        // Clearing the singleton lets the next getInstance create and schedule a new writer.
        instance = null;
        MethodBeat.o(20356);
    }

    public void interruptWriter() {
        MethodBeat.i(20355);
        // Before the task has a thread, this does nothing.
        if (getThread() != null) {
            getThread().interrupt();
        }
        MethodBeat.o(20355);
    }
}
