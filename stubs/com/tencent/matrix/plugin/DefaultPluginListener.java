/*
 * Stand-in for Tencent Matrix's default plugin listener (com.tencent.matrix.plugin.DefaultPluginListener), which
 * logs each issue; the app extends it.
 */
package com.tencent.matrix.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener implements PluginListener {

    private final Context context;

    public DefaultPluginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReportIssue(Issue issue) {
        Log.i("Matrix", "issue " + (issue == null ? null : issue.getTag() + " " + issue.getContent()));
    }
}
