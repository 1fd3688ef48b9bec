package com.selraro.lib.spier;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selraro.lib.spier.listener.ReportConsumer;
import com.selraro.lib.spier.report.Report;
import com.selraro.merchant.app.supervisor.SpiderMonitorConfig;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.util.DeviceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J31: the trace plugin's issues reach the report consumer as typed reports, sorted by tag and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpierTest {

    @Test
    public void traceIssuesBecomeTypedReports() throws Exception {
        final List<String> reports = new ArrayList<>();
        ReportConsumer consumer = (ReportConsumer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReportConsumer.class}, (proxy, method, args) -> reports.add(method.getName() + " "
                        + args[0].getClass().getSimpleName() + " " + new JSONObject(((Report) args[0]).toJson()).opt("cost")));
        TraceManager.start(RuntimeEnvironment.getApplication(), SpiderMonitorConfig.getConfig(), consumer);
        TracePlugin plugin = Matrix.with().getPluginByClass(TracePlugin.class);

        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("ANR", 5200)));
        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("ENTER", 900)
                .put("viewInfo", new JSONObject().put("viewDeep", 7).put("activity", "HomePageActivity"))));
        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("NORMAL", 800)));
        plugin.onDetectIssue(new Issue("Trace_FPS", evil(null, 16)));
        plugin.onDetectIssue(new Issue("Trace_Unknown", evil(null, 1)));

        assertEquals("[reportAnr AnrReport 5200, reportPage PageReport 900, reportEvilMethod EvilMethodReport 800,"
                + " reportFps FpsReport 16]", reports.toString());
    }

    private static JSONObject evil(String detail, long cost) throws Exception {
        return new JSONObject().put("machine", DeviceUtil.LEVEL.HIGH).put("detail", detail).put("cost", cost);
    }
}
