/*
 * Every method returns a constant, so changing what the monitor does means editing these return
 * values.
 */
package com.selraro.merchant.app.supervisor;

import com.selraro.lib.spier.config.IMonitorConfig;

/**
 * The app's monitor settings for TraceManager: method trace and FPS on, start-up tracing off,
 * and the splash screen as the scene that start-up is measured from.
 */
public class SpiderMonitorConfig implements IMonitorConfig {

    public static SpiderMonitorConfig getConfig() {
        // Makes a new instance on each call. Instances hold no state, so every one gives the same
        // answers.
        return new SpiderMonitorConfig();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isStackEnabled() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getScene() {
        // The activity is named as a fully qualified class name in a string, so renaming or moving
        // that activity does not update this value.
        return "com.selraro.merchant.activity.app.LoadingActivity";
    }
}
