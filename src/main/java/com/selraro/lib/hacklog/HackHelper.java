/*
 * Holds the settings for the logging hooks: two switches for touch and page logging, a config
 * object and the log consumer. The values are fixed once constructed, either directly or through
 * the nested Builder, and are only read back through getters. HackLog.initialize reads the
 * switches to choose which hooks to create, and LogHook passes the consumer to its convert task.
 */
package com.selraro.lib.hacklog;

import com.selraro.lib.hacklog.config.IHackLogConfig;
import com.selraro.lib.hacklog.task.LogConsumer;

public class HackHelper {

    // 配置: 是否开启触点埋点
    private boolean isOpenTouchHack;

    // 配置: 是否开启页面埋点
    private boolean isOpenPageHack;

    private IHackLogConfig config;

    /**
     * May be null when the Builder's setConsumer is never called; LogHook returns it unchanged
     * once a helper is set.
     */
    private LogConsumer consumer;


    /**
     * Fields left unset keep Java defaults, so both switches are off and config and consumer are
     * null.
     */
    public static class Builder {

        private boolean isOpenTouchHack;
        private boolean isOpenPageHack;

        private IHackLogConfig config;
        private LogConsumer consumer;

        public Builder setOpenTouchHack(boolean open) {
            this.isOpenTouchHack = open;
            return this;
        }

        public Builder setOpenPageHack(boolean open) {
            this.isOpenPageHack = open;
            return this;
        }

        public Builder setHackLogConfig(IHackLogConfig config) {
            this.config = config;
            return this;
        }

        public Builder setConsumer(LogConsumer consumer) {
            this.consumer = consumer;
            return this;
        }

        public HackHelper build() {
            return new HackHelper(isOpenTouchHack, isOpenPageHack, config, consumer);
        }
    }


    public HackHelper(boolean isOpenTouchHack,
                      boolean isOpenPageHack,
                      IHackLogConfig config,
                      LogConsumer consumer) {
        this.isOpenTouchHack = isOpenTouchHack;
        this.isOpenPageHack = isOpenPageHack;

        this.config = config;
        this.consumer = consumer;
    }


    public boolean isOpenTouchHack() {
        return isOpenTouchHack;
    }

    public boolean isOpenPageHack() {
        return isOpenPageHack;
    }

    public IHackLogConfig getConfig() {
        return config;
    }

    public LogConsumer getConsumer() {
        return consumer;
    }

}
