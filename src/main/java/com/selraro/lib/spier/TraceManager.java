/*
 * Sets up Matrix tracing for an application. A TracePlugin built from the caller's monitor
 * settings is registered with Matrix, together with a listener that hands reported data to a
 * ReportConsumer, and then all plugins are started.
 */
package com.selraro.lib.spier;

import android.app.Application;

import com.selraro.lib.spier.config.IMonitorConfig;
import com.selraro.lib.spier.config.TraceDefaultConfig;
import com.selraro.lib.spier.listener.ReportConsumer;
import com.selraro.lib.spier.listener.TraceDataListener;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class TraceManager {

    public static void start(Application app, IMonitorConfig monitorConfig, ReportConsumer consumer) {
        MethodBeat.i(55882);
        TracePlugin tracePlugin = createPlugin(monitorConfig);
        Matrix matrix = Matrix.init(new Matrix.Builder(app)
                .patchListener(new TraceDataListener(app, consumer)) // add general pluginListener
                .plugin(tracePlugin)                               // add the TracePlugin
                .build());
        // Matrix.init installs the instance, but plugins begin tracing only once startAllPlugins
        // runs.
        matrix.startAllPlugins();
        MethodBeat.o(55882);
    }

    private static TracePlugin createPlugin(IMonitorConfig monitorConfig) {
        MethodBeat.i(55883);
        // Each switch reads a setting with a different name: method tracing follows isEnabled, FPS
        // tracking follows isStackEnabled, startup tracing follows isDebug, and getScene names the
        // splash activity; dynamic values come through TraceDefaultConfig.
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(new TraceDefaultConfig(monitorConfig))
                .enableMethodTrace(monitorConfig.isEnabled())
                .enableFPS(monitorConfig.isStackEnabled())
                .enableStartUp(monitorConfig.isDebug())
                .splashActivity(monitorConfig.getScene())
                .build();
        TracePlugin plugin = new TracePlugin(traceConfig);
        MethodBeat.o(55883);
        return plugin;
    }
}
