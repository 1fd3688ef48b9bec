/*
 * Declares the same switches and consumer that HackHelper exposes.
 */
package com.selraro.lib.hacklog.config;

import com.selraro.lib.hacklog.task.LogConsumer;

public interface IHackLogConfig {

    boolean isOpenTouchHack();
    boolean isOpenPageHack();

    LogConsumer getConsumer();
}
