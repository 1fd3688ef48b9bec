/*
 * Forwards each accepted log record to a LogConsumer by its runtime type: a TouchLog goes to
 * touchConsume, a PageLog goes to pageConsume, and any other object is dropped.
 */
package com.selraro.lib.hacklog.task;

import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;
import com.tencent.matrix.trace.core.MethodBeat;

public class ConvertTask<T> implements LogTask<T> {
    private LogConsumer consumer;

    public ConvertTask(LogConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(T t) {
        MethodBeat.i(21818);
        // A null consumer turns accept into a no-op, and the early exit still closes the
        // MethodBeat pair.
        if (consumer == null) {
            MethodBeat.o(21818);
            return;
        }
        if (t instanceof TouchLog) {
            consumer.touchConsume((TouchLog) t);
        } else if (t instanceof PageLog) {
            consumer.pageConsume((PageLog) t);
        }
        MethodBeat.o(21818);
    }
}
