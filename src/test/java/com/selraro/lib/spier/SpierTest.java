/*
 * Feeds five issues straight into the trace plugin that Matrix.with() holds and reads back,
 * through HackLogTest.logged, the cost of every report logged under shop_supervisor. Each issue
 * has a distinct cost, so the logged costs show which issues got through. The three
 * Trace_EvilMethod issues and Trace_FPS must be logged, while Trace_Unknown, with cost 1, must
 * not.
 */
package com.selraro.lib.spier;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.selraro.lib.hacklog.HackLogTest;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/** The trace plugin's issues of a known tag reach the app's report consumer, which logs them under "shop_supervisor". */
@RunWith(RobolectricTestRunner.class)
public class SpierTest {

    @Test
    public void traceIssuesAreLoggedAsSupervisorReports() throws Exception {
        TracePlugin plugin = Matrix.with().getPluginByClass(TracePlugin.class);

        // The issues go straight to onDetectIssue, so no tracing runs; only the tag and the JSON
        // content differ between them.
        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("ANR", 5200)));
        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("ENTER", 900)
                .put("viewInfo", new org.json.JSONObject().put("viewDeep", 7).put("activity", "HomePageActivity"))));
        plugin.onDetectIssue(new Issue("Trace_EvilMethod", evil("NORMAL", 800)));
        plugin.onDetectIssue(new Issue("Trace_FPS", evil(null, 16)));
        plugin.onDetectIssue(new Issue("Trace_Unknown", evil(null, 1)));

        // A TreeSet sorts the costs and drops duplicates, so the string is compared in ascending
        // order, and an issue logged twice still shows only once.
        Set<Long> costs = new TreeSet<>();
        for (JSONObject report : HackLogTest.logged("shop_supervisor")) {
            costs.add(report.getLong("cost"));
        }
        assertEquals("[16, 800, 900, 5200]", costs.toString());
    }

    private static org.json.JSONObject evil(String detail, long cost) throws Exception {
        // With org.json, putting a null value removes the key, so the issues built with a null
        // detail carry no detail entry at all.
        return new org.json.JSONObject().put("machine", DeviceUtil.LEVEL.HIGH).put("detail", detail).put("cost", cost);
    }
}
