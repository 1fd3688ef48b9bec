/*
 * Stand-in for Tencent Matrix's plugin base (com.tencent.matrix.plugin.Plugin): an issue a plugin detects goes to
 * the plugin listener.
 */
package com.tencent.matrix.plugin;

import android.app.Application;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {

    private Application application;
    private PluginListener listener;

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
    }

    public void start() {
    }

    /** Reports an issue to the listener. */
    public void onDetectIssue(Issue issue) {
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
