/*
 * Timer task run when a push task's wait runs out. It removes the timer stored under that task id
 * in SdkState.taskTimers, hands the task and packet to the RetryHost to retry, and then counts the
 * attempt on the packet.
 */
package com.igexin.push.core.config;

import com.igexin.push.core.SdkState;
import com.igexin.push.core.bean.PushTaskBean;
import com.igexin.push.protocol.packet.BasePacket;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final RetryHost host;
    final PushTaskBean taskBean;
    final BasePacket packet;

    TimeoutTask(RetryHost retryHost, PushTaskBean pushTaskBean, BasePacket basePacket) {
        this.host = retryHost;
        this.taskBean = pushTaskBean;
        this.packet = basePacket;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        MethodBeat.i(20090);
        // Cancelling and removing the entry means a later lookup by this task id no longer finds
        // the expired timer.
        if (SdkState.taskTimers.containsKey(this.taskBean.getTaskId())) {
            SdkState.taskTimers.get(this.taskBean.getTaskId()).cancel();
            SdkState.taskTimers.remove(this.taskBean.getTaskId());
        }
        this.host.retry(this.taskBean, this.packet);
        BasePacket basePacket = this.packet;
        // Counted after the retry, so the retry sees the value before the increment; a packet at 0
        // is retried with 0 and then left at 1.
        basePacket.setRetryCount(basePacket.getRetryCount() + 1);
        MethodBeat.o(20090);
    }
}
