/*
 * Receives converted touch and page records on a worker thread, and takes error messages through
 * hackError.
 */
package com.selraro.lib.hacklog.task;

import android.support.annotation.WorkerThread;

import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;

public interface LogConsumer {
    @WorkerThread
    void touchConsume(TouchLog log);

    @WorkerThread
    void pageConsume(PageLog log);

    void hackError(String msg);
}
