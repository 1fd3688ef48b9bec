/*
 * Stand-in for Tencent Matrix's plugin listener (com.tencent.matrix.plugin.PluginListener): receives the issues the
 * plugins report.
 */
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public interface PluginListener {

    void onReportIssue(Issue issue);
}
