/*
 * Collects log records of any type into an unbounded queue.
 */
package com.selraro.lib.hacklog.work;

import com.selraro.lib.hacklog.task.LogTask;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class LogProducer implements LogTask {
    private LogHandlerThread logHandlerThread;
    private Queue<Object> logQueue;
    private Object lock;

    public LogProducer() {
        MethodBeat.i(21839);
        logHandlerThread = new LogHandlerThread("log_producer");
        logQueue = new LinkedBlockingDeque<>();
        lock = new Object();
        MethodBeat.o(21839);
    }

    @Override
    public void accept(Object o) {
        MethodBeat.i(21840);
        // offer on an unbounded LinkedBlockingDeque does not block and succeeds for any non-null
        // object; a null argument throws NullPointerException.
        logQueue.offer(o);
        MethodBeat.o(21840);
    }

    private static class CosumeTask implements Runnable {
        private Queue<Object> queue;

        @Override
        public void run() {

        }
    }
}
