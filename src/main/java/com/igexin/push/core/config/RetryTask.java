/*
 * Timer task that, when it fires, asks ActionDispatcher to resend using the target, record and
 * context held by a RetryHost, then raises that record's retry count.
 */
package com.igexin.push.core.config;

import com.igexin.push.core.action.ActionDispatcher;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.TimerTask;

class RetryTask extends TimerTask {

    final RetryHost host;

    RetryTask(RetryHost retryHost) {
        this.host = retryHost;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        MethodBeat.i(20089);
        ActionDispatcher.getInstance().resend(this.host.retryTarget, this.host.retryRecord, this.host.retryContext);
        // Incremented after the resend, so the resend sees the count of earlier attempts; if
        // resend throws, the count stays unchanged.
        this.host.retryRecord.setRetryCount(this.host.retryRecord.getRetryCount() + 1);
        MethodBeat.o(20089);
    }
}
