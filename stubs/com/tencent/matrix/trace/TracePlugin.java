/*
 * Stand-in for Tencent Matrix's trace plugin (com.tencent.matrix.trace.TracePlugin). Its tracers (method, FPS,
 * start-up) work on the instrumentation woven into the build and on the device's frames, neither of which is here;
 * the plugin holds its configuration and passes on the issues reported to it.
 */
package com.tencent.matrix.trace;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin extends Plugin {

    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
    }
}
