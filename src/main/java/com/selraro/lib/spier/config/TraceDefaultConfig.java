/*
 * Serves Matrix's dynamic-config lookups by answering every typed get with the caller's default,
 * so each key keeps its built-in value. The stored IMonitorConfig is not read by any lookup.
 */
package com.selraro.lib.spier.config;

import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.mrs.plugin.IDynamicConfig;

/**
 * Trace配置
 */
public class TraceDefaultConfig implements IDynamicConfig {

    private IMonitorConfig monitorConfig;

    public TraceDefaultConfig(IMonitorConfig monitorConfig) {
        this.monitorConfig = monitorConfig;
    }

    @Override
    public String get(String key, String def) {
        MethodBeat.i(55884);
        // Both branches return def unchanged, and MethodBeat.o runs before each return so every
        // MethodBeat.i for this id has a matching exit call.
        if (key.equals(ExptEnum.clicfg_matrix_trace_care_scene_set.name())) {
            MethodBeat.o(55884);
            return def;
        }
        MethodBeat.o(55884);
        return def;
    }

    @Override
    public int get(String key, int def) {
        return def;
    }

    @Override
    public long get(String key, long def) {
        return def;
    }

    @Override
    public boolean get(String key, boolean def) {
        return def;
    }

    @Override
    public float get(String key, float def) {
        return def;
    }
}
