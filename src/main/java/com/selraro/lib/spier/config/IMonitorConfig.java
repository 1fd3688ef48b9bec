/*
 * Declares read-only getters for monitor settings: the on/off switches, a debug flag and a scene
 * name.
 */
package com.selraro.lib.spier.config;

/**
 * 监控配置
 */
public interface IMonitorConfig {

    /**
     * 监控是否开启
     */
    boolean isEnabled();

    /**
     * 监控调用栈是否开启
     */
    boolean isStackEnabled();

    boolean isDebug();

    String getScene();
}
