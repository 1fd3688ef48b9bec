/*
 * Runs a log cleaner's cleanup on whatever thread executes it, so the cleaner can hand it to a new
 * thread; any exception is written to the file logger instead of being rethrown.
 */
package com.alipay.security.mobile.module.log;

import com.tencent.matrix.trace.core.MethodBeat;

final class CleanupTask implements Runnable {
    final LogCleaner cleaner;

    CleanupTask(LogCleaner logCleaner) {
        this.cleaner = logCleaner;
    }

    @Override
    public final void run() {
        MethodBeat.i(56281);
        try {
            this.cleaner.cleanOldLogs();
        } catch (Exception e) {
            FileLogger.logException(e);
            MethodBeat.o(56281);
            return;
        }
        MethodBeat.o(56281);
    }
}
