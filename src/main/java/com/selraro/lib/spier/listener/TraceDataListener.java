/*
 * Turns Matrix plugin issues into typed report objects and hands them to a ReportConsumer.
 * onReportIssue drops issues that are null, have an empty tag or have no JSON content, then routes
 * by tag. Startup and FPS issues each map to one report type. Evil-method issues are split by
 * their detail field into page-entry, ANR or plain slow-method reports. Issues with any other tag
 * are ignored.
 */
package com.selraro.lib.spier.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selraro.lib.spier.report.AnrReport;
import com.selraro.lib.spier.report.AppStartUpReport;
import com.selraro.lib.spier.report.EvilMethodReport;
import com.selraro.lib.spier.report.FpsReport;
import com.selraro.lib.spier.report.PageReport;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.matrix.trace.tracer.EvilMethodTracer;

/**
 * 自定义数据监听
 */
public class TraceDataListener extends DefaultPluginListener {

    private ReportConsumer consumer;

    public TraceDataListener(Context context, ReportConsumer consumer) {
        super(context);
        this.consumer = consumer;
    }

    @Override
    public void onReportIssue(Issue issue) {
        MethodBeat.i(55885);
        Log.d(TraceDataListener.class.getSimpleName(), Thread.currentThread().getName());
        // Each early return calls MethodBeat.o first so the MethodBeat.i at the top is always
        // matched.
        if (issue == null) {
            MethodBeat.o(55885);
            return;
        }
        String tag = issue.getTag();
        if (TextUtils.isEmpty(tag)) {
            MethodBeat.o(55885);
            return;
        }
        if (issue.getContent() == null) {
            MethodBeat.o(55885);
            return;
        }
        Log.d(TraceDataListener.class.getSimpleName(), "content------>" + issue.getContent());

        // A tag outside these three cases matches no case and reaches no consumer callback.
        switch (tag) {
            case "Trace_StartUp":
                consumer.reportAppStartUp(new AppStartUpReport(issue.getContent()));
                break;
            case "Trace_FPS":
                consumer.reportFps(new FpsReport(issue.getContent()));
                break;
            case "Trace_EvilMethod":
                // A missing detail matches neither type name and so falls to the generic
                // evil-method branch.
                String detail = issue.getContent().optString("detail");

                if (EvilMethodTracer.Type.ENTER.name().equals(detail)) {
                    consumer.reportPage(new PageReport(issue.getContent()));
                } else if (EvilMethodTracer.Type.ANR.name().equals(detail)) {
                    consumer.reportAnr(new AnrReport(issue.getContent()));
                } else {
                    consumer.reportEvilMethod(new EvilMethodReport(issue.getContent()));
                }

                break;
        }
        MethodBeat.o(55885);
    }

}
