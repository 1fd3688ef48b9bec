/*
 * Base for the page and touch hooks, holding a log builder supplied by the subclass, a send thread
 * and a task that receives each log. setHackHelper wraps the helper's consumer in a ConvertTask;
 * sendLog then posts every log to the thread, where the task accepts it.
 */
package com.selraro.lib.hacklog.hook;

import android.support.annotation.NonNull;

import com.selraro.lib.hacklog.HackHelper;
import com.selraro.lib.hacklog.record.Log;
import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;
import com.selraro.lib.hacklog.task.ConvertTask;
import com.selraro.lib.hacklog.task.LogConsumer;
import com.selraro.lib.hacklog.task.LogTask;
import com.selraro.lib.hacklog.work.LogHandlerThread;

public class LogHook<T, SubBuilder extends Log.Builder> {

    private HackHelper hackHelper;

    private LogTask<T> logTask;

    /**
     * With no helper set, this returns a do-nothing consumer so callers need no null check;
     * otherwise it returns the helper's consumer as is, which may be null.
     */
    public @NonNull LogConsumer getLogConsumer() {
        if (hackHelper == null) {
            return new LogConsumer() {

                @Override
                public void pageConsume(PageLog pageLog) {

                }

                @Override
                public void touchConsume(TouchLog touchLog) {

                }

                @Override
                public void hackError(String errorMsg) {

                }
            };
        }
        return hackHelper.getConsumer();
    }

    public void setHackHelper(HackHelper hackHelper) {
        // The task captures the consumer at this point, so switching to another consumer means
        // calling this method again.
        this.hackHelper = hackHelper;

        // 转换任务对象设置
        setLogTask(new ConvertTask<>(getLogConsumer()));
    }

    private void setLogTask(LogTask<T> task) {
        this.logTask = task;
    }


    // 发送线程
    private LogHandlerThread logHandler;

    private SubBuilder builder;

    SubBuilder getBuilder() {
        return builder;
    }

    LogHook(SubBuilder builder) {
        this.builder = builder;
        this.logHandler = new LogHandlerThread("hack_log_send_thread");
    }


    void sendLog(final T log) {
        // 处理判断
        if (this.logTask == null) {
            return;
        }
        // 多线程: 送出打印任务
        if (this.logHandler == null) {
            return;
        }

        // logTask is read when the Runnable runs on the send thread, not when it is posted.
        this.logHandler.post(new Runnable() {
            @Override
            public void run() {
                logTask.accept(log);
            }
        });

    }

}
