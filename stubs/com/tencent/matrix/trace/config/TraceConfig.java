/*
 * Stand-in for Tencent Matrix's trace configuration (com.tencent.matrix.trace.config.TraceConfig and its Builder),
 * with the builder members the app calls.
 */
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {

    private IDynamicConfig dynamicConfig;
    private boolean methodTrace;
    private boolean fps;
    private boolean startUp;
    private String splashActivity;

    private TraceConfig() {
    }

    public static class Builder {

        private final TraceConfig config = new TraceConfig();

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) {
            config.dynamicConfig = dynamicConfig;
            return this;
        }

        public Builder enableMethodTrace(boolean enable) {
            config.methodTrace = enable;
            return this;
        }

        public Builder enableFPS(boolean enable) {
            config.fps = enable;
            return this;
        }

        public Builder enableStartUp(boolean enable) {
            config.startUp = enable;
            return this;
        }

        public Builder splashActivity(String activity) {
            config.splashActivity = activity;
            return this;
        }

        public TraceConfig build() {
            return config;
        }
    }
}
