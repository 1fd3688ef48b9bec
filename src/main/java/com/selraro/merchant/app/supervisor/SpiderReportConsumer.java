/*
 * Forwards each kind of performance report (ANR, app start-up, page, FPS and slow "evil" method)
 * to SpiderLogAgent.reportBaseLog. Each report supplies its own JSON through toJson(). The JSON is
 * not changed here, and every report uses the same source tag. Apart from that constant tag there
 * is no state, so each callback is a single independent call.
 */
package com.selraro.merchant.app.supervisor;

import com.selraro.lib.spier.listener.ReportConsumer;
import com.selraro.lib.spier.report.AnrReport;
import com.selraro.lib.spier.report.AppStartUpReport;
import com.selraro.lib.spier.report.EvilMethodReport;
import com.selraro.lib.spier.report.FpsReport;
import com.selraro.lib.spier.report.PageReport;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.tencent.matrix.trace.core.MethodBeat;

public class SpiderReportConsumer implements ReportConsumer {

    /**
     * A separate source tag, so these reports can be told apart from the touch and page records
     * sent under "shop_auto_log".
     */
    private final String logSource = "shop_supervisor";

    /**
     * Builds a new instance on every call; nothing is cached or shared.
     */
    public static SpiderReportConsumer create() {
        MethodBeat.i(661);
        SpiderReportConsumer consumer = new SpiderReportConsumer();
        MethodBeat.o(661);
        return consumer;
    }

    @Override
    public void reportAnr(AnrReport anrReport) {
        MethodBeat.i(662);
        SpiderLogAgent.reportBaseLog(logSource, anrReport.toJson());
        MethodBeat.o(662);
    }

    @Override
    public void reportAppStartUp(AppStartUpReport appStartUpReport) {
        MethodBeat.i(663);
        SpiderLogAgent.reportBaseLog(logSource, appStartUpReport.toJson());
        MethodBeat.o(663);
    }

    @Override
    public void reportPage(PageReport pageReport) {
        MethodBeat.i(664);
        SpiderLogAgent.reportBaseLog(logSource, pageReport.toJson());
        MethodBeat.o(664);
    }

    @Override
    public void reportFps(FpsReport fpsReport) {
        MethodBeat.i(665);
        SpiderLogAgent.reportBaseLog(logSource, fpsReport.toJson());
        MethodBeat.o(665);
    }

    @Override
    public void reportEvilMethod(EvilMethodReport report) {
        MethodBeat.i(666);
        SpiderLogAgent.reportBaseLog(logSource, report.toJson());
        MethodBeat.o(666);
    }
}
