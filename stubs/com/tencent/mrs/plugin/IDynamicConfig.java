/*
 * Stand-in for Tencent Matrix's dynamic configuration (com.tencent.mrs.plugin.IDynamicConfig): the settings the
 * plugins look up by key, each with a default.
 */
package com.tencent.mrs.plugin;

public interface IDynamicConfig {

    String get(String key, String defStr);

    int get(String key, int defInt);

    long get(String key, long defLong);

    boolean get(String key, boolean defBool);

    float get(String key, float defFloat);

    enum ExptEnum {
        /** The scenes (activity names) whose traces matter. */
        clicfg_matrix_trace_care_scene_set
    }
}
