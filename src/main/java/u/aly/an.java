/*
 * Singleton that decides whether the time since f.j() is long enough to report, using a
 * configurable long threshold and a fixed short one. a() returns false early when e.f() or f.a()
 * is true. Otherwise it compares the elapsed time against both thresholds and stores a delay in i
 * that b() returns. Settings come from g.a(cxt).b() on first creation and can be replaced later
 * through a(g.a).
 */
package u.aly;

import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.AnalyticsConfig;

public class an implements x {
    private static an l;

    /**
     * 15 days, 1,296,000,000 ms, used as the default when the config gives no long threshold.
     */
    private final long a = 15 * 24 * 60 * 60 * 1000L;
    /**
     * One tenth of 15 days, 129,600,000 ms (1.5 days), the fixed short threshold.
     */
    private final long b_3 = 15 * 24 * 60 * 60 * 1000L / 10;

    private final int c_3 = 0x1E * 60 * 1000;
    private final int d = 10 * 1000;

    /**
     * Long threshold, starting at 15 days and replaced from config.
     */
    private long g_2 = 15 * 24 * 60 * 60 * 1000L;
    /**
     * Upper bound passed with the user id to com.umeng.analytics.b.a to derive the delay.
     */
    private int h_2 = 10 * 1000;
    private long i = 0;
    private long j = 0;

    private Context k;
    private com.umeng.analytics.h e;
    private ab f;

    private an(Context cxt, ab state) {
        MethodBeat.i(54608);
        k = cxt;
        e = com.umeng.analytics.h.a(cxt);
        f = state;
        MethodBeat.o(54608);
    }

    /**
     * Only the first call's context and state are kept; later arguments are ignored.
     */
    public static synchronized an a(Context cxt, ab state) {
        MethodBeat.i(54607);
        if (l == null){
            l = new an(cxt, state);
            l.a(g.a(cxt).b());
        }
        MethodBeat.o(54607);
        return l;
    }

    public boolean a() {
        MethodBeat.i(54609);
        if (e.f()) {
            MethodBeat.o(54609);
            return false;
        }

        if (f.a()) {
            MethodBeat.o(54609);
            return false;
        }

        // With default settings, 2 days idle takes the second branch with i = 0, while 16 days
        // takes the first branch and computes a delay.
        long idle = System.currentTimeMillis() - f.j();
        // The long threshold is checked first, so it wins whenever the idle time exceeds it, even
        // if config sets it below 1.5 days.
        if (idle > g_2) {
            String userId = c.a(k);
            i = com.umeng.analytics.b.a(h_2, userId);
            j = idle;
            MethodBeat.o(54609);
            return true;
        }
        else if (idle > b_3) {
            i = 0;
            j = idle;
            MethodBeat.o(54609);
            return true;
        }
        else {
            MethodBeat.o(54609);
            return false;
        }
    }

    /**
     * Returns the delay set by the last true result of a(); it stays 0 if no long gap has been
     * seen.
     */
    public long b() {
        return i;
    }

    @Override
    public void a(g.a config) {
        MethodBeat.i(54610);
        g_2 = config.a(a);

        // A config value of 0 falls back to AnalyticsConfig.g when it is in (0, 1,800,000] ms,
        // else to 10,000 ms.
        h_2 = config.b(0);
        if (h_2 == 0) {
            if ((AnalyticsConfig.g > 0) && (AnalyticsConfig.g <= 0x1E * 60 * 1000)) {
                h_2 = AnalyticsConfig.g;
            }
            else {
                h_2 = d;
            }
        }
        MethodBeat.o(54610);
    }
}
