package com.selraro.lib.spier.listener;

import com.selraro.lib.spier.report.AnrReport;
import com.selraro.lib.spier.report.AppStartUpReport;
import com.selraro.lib.spier.report.EvilMethodReport;
import com.selraro.lib.spier.report.FpsReport;
import com.selraro.lib.spier.report.PageReport;

/**
 * Receives parsed trace results through one callback per kind: startup timing, page entry, slow
 * method, frame rate and ANR. TraceDataListener calls at most one of these per issue, chosen by
 * the issue's tag and its detail field.
 */
public interface ReportConsumer {

    /**
     * 上报启动时间
     */
    void reportAppStartUp(AppStartUpReport startUpReport);

    /**
     * 上报Page事件 是用EvilMethodReport
     */
    void reportPage(PageReport pageReport);

    /**
     * 上报EvilMethod
     */
    void reportEvilMethod(EvilMethodReport evilMethodReport);

    /**
     * 上报FPS
     */
    void reportFps(FpsReport fpsReport);

    void reportAnr(AnrReport anrReport);

}
