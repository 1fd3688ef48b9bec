/*
 * Keeps formatted log entries in memory and writes them to a file on its own handler thread.
 * Callers format an entry in println and add it to the current write buffer. When that buffer
 * holds at least the configured size in characters, a flush message is queued. On the handler
 * thread, doFlush swaps the two buffers under the object lock, writes the filled one through a
 * reused char array to an appending FileWriter, then clears it. openWriter reopens the file
 * whenever the configured file changes, and shutdown flushes, closes and quits the thread in queue
 * order.
 */
package com.tencent.open.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileLogWriter extends BaseLogger implements Handler.Callback {

    private LogConfig config;

    private char[] charBuffer;
    private FileWriter writer;
    private File logFile;

    private HandlerThread thread;
    private Handler handler;

    /**
     * Two buffers whose roles alternate: appends go to writeBuffer while flushBuffer is drained on
     * the handler thread, and swapBuffers exchanges them.
     */
    private volatile LogBuffer bufferA;
    private volatile LogBuffer bufferB;

    private volatile LogBuffer writeBuffer;
    private volatile LogBuffer flushBuffer;

    /**
     * Stops doFlush from re-entering itself; it is only set and read on the handler thread.
     */
    private volatile boolean flushing = false;



    public FileLogWriter(int enabledFlags, boolean enabled, LogFormatter formatter, LogConfig config) {
        super(enabledFlags, enabled, formatter);
        MethodBeat.i(30066);
        setConfig(config);

        bufferA = new LogBuffer();
        bufferB = new LogBuffer();

        writeBuffer = bufferA;
        flushBuffer = bufferB;

        // Staging array that every writeTo call reuses, sized to the same character count that
        // triggers a flush.
        charBuffer = new char[config.getBufferSize()];

        // Opening here gives the first flush a ready writer; if opening fails, each flush tries
        // again through openWriter.
        openWriter();

        thread = new HandlerThread(config.getName(), config.getPriority());

        if (null != thread) {
            thread.start();
        }

        if (thread.isAlive() && null != thread.getLooper()) {
            handler = new Handler(thread.getLooper(), this);
        }
        MethodBeat.o(30066);
    }

    public FileLogWriter(LogConfig config) {
        this(LogConstants.ENABLED_FLAGS, true, LogFormatter.instance, config);
    }

    public void requestFlush() {
        MethodBeat.i(30067);
        // Removing any pending flush before sending one keeps at most one flush message queued, so
        // a burst of appends past the threshold leads to a single flush.
        if (handler.hasMessages(1024)) {
            handler.removeMessages(1024);
        }
        handler.sendEmptyMessage(1024);
        MethodBeat.o(30067);
    }

    public void shutdown() {
        MethodBeat.i(30068);
        // Runs on the handler thread after the flushes queued before it: the entries still
        // buffered are written, then the writer that thread uses is closed there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                doFlush();
                closeWriter();
                thread.quit();
            }
        });
        MethodBeat.o(30068);
    }

    @Override
    protected void println(int level, Thread thread, long millis, String tag, String msg, Throwable throwable) {
        MethodBeat.i(30069);
        append(getFormatter().format(level, thread, millis, tag, msg, throwable));
        MethodBeat.o(30069);
    }

    protected void append(String str) {
        MethodBeat.i(30070);
        // Held with swapBuffers' lock, so no append lands in a buffer that is being written out.
        synchronized (this) {
            writeBuffer.append(str);
        }
        // The length comes from the buffer's atomic counter and is read outside the lock. For
        // example, with a configured size of 4096, an append that brings the total from 4090 to
        // 4110 queues a flush.
        if (writeBuffer.length() >= getConfig().getBufferSize()) {
            requestFlush();
        }
        MethodBeat.o(30070);
    }

    @Override
    public boolean handleMessage(Message msg) {
        MethodBeat.i(30071);
        switch (msg.what) {
            case 1024:
                doFlush();
                break;
        }
        MethodBeat.o(30071);
        return true;
    }

    private void doFlush() {
        MethodBeat.i(30072);
        // Only the handler thread may flush, because the writer and charBuffer are used nowhere
        // else; calls from other threads write nothing.
        if (Thread.currentThread() != thread) {
            MethodBeat.o(30072);
            return;
        }

        if (flushing) {
            MethodBeat.o(30072);
            return;
        }

        flushing = true;
        // Swapping first sends new appends to the other buffer while this one is written out.
        swapBuffers();

        try {
            // If the file can't be opened, openWriter returns null and writeTo writes nothing. An
            // IOException is ignored. In both cases the finally still clears the buffer, so those
            // entries are dropped.
            flushBuffer.writeTo(openWriter(), charBuffer);
        } catch (IOException e) {
        } finally {
            flushBuffer.clear();
        }
        flushing = false;
        MethodBeat.o(30072);
    }

    private Writer openWriter() {
        MethodBeat.i(30073);
        File file = getConfig().getFile();

        // Because && binds tighter than ||, the file is reopened when the configured file differs
        // from the one last opened, or when no writer exists yet. A null file keeps the current
        // writer.
        if (null != file && !file.equals(logFile) || null == writer && null != file) {
            this.logFile = file;
            closeWriter();
            try {
                // The true flag opens the file in append mode, so earlier log content is kept.
                this.writer = new FileWriter(logFile, true);
            } catch (IOException e) {
                // closeWriter left the closed writer in the field; clearing it makes the next
                // flush try to open the file again.
                this.writer = null;
                MethodBeat.o(30073);
                return null;
            }
        }
        FileWriter fileWriter = writer;
        MethodBeat.o(30073);
        return fileWriter;
    }

    private void closeWriter() {
        MethodBeat.i(30074);
        try {
            if (null != this.writer) {
                // Flushing before close pushes buffered characters to the file; an IOException is
                // printed and otherwise ignored.
                this.writer.flush();
                this.writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MethodBeat.o(30074);
    }

    private void swapBuffers() {
        // Uses the same lock as append, so an entry can't be added to a buffer at the moment it
        // becomes the flush buffer.
        synchronized (this) {
            if (writeBuffer == bufferA) {
                writeBuffer = bufferB;
                flushBuffer = bufferA;
            } else {
                writeBuffer = bufferA;
                flushBuffer = bufferB;
            }
        }
    }

    public LogConfig getConfig() {
        return config;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }
}
