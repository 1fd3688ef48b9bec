package u.aly;

import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Arrays;
import java.util.List;

public class am implements x {
    /**
     * Created once. The mode is read from g only on the first call, and later changes arrive
     * through a(g.a).
     */
    private static am c;

    private int a;
    private final long b;

    private am() {
        a = 0;

        // Each window spans one minute, 60,000 ms.
        b = 60 * 1000L;
    }

    public static synchronized am a(Context cxt) {
        MethodBeat.i(54603);
        if (c == null) {
            c = new am();
            int mode = g.a(cxt).b().a(0x0);
            c.a(mode);
        }
        MethodBeat.o(54603);
        return c;
    }

    /**
     * Apply policy to the event bundle to adjust the reporting data.
     * @param cxt - the context.
     * @param in - input event bundle pending report.
     * @return the out-going event bundle according to the policy.
     */
    public bp a(Context cxt, bp in) {
        MethodBeat.i(54604);
        if (in == null) {
            MethodBeat.o(54604);
            return null;
        }

        // Mode 0 returns the bundle unchanged. Mode 1 clears the a-list. Mode 2 replaces the
        // b-list with one fresh window and clears the a-list. Mode 3 clears both.
        if (a == 1) {
            in.a((List) null);
        }
        else if (a == 2) {
            bn window = b(cxt);
            in.b(Arrays.asList(window));
            in.a((List) null);
        }
        else if (a == 3) {
            in.b((List) null);
            in.a((List) null);
        }

        MethodBeat.o(54604);
        return in;
    }

    /**
     * Create an ending time window.
     * @param cxt - the context.
     * @return the ending time window.
     */
    public bn b(Context cxt) {
        MethodBeat.i(54605);
        long now = System.currentTimeMillis();

        bn window = new bn();
        window.a(aa.g(cxt));
        window.a(now);
        // The window runs from now to one minute later. A start of 1,000 ends at 61,000.
        window.b(now + b);
        window.c(b);
        MethodBeat.o(54605);
        return window;
    }

    /**
     * Get current reporting period.
     * @return current reporting period.
     */
    public long a() {
        // Periods are in ms; mode 1 gives 14,400,000. Any unknown mode gives 0, the same as mode
        // 0.
        switch (a) {
        case 0:
            return 0;

        case 1:
            // Hour 4
            return 4 * 60 * 60 * 1000L;

        case 2:
            // Hour 8
            return 8 * 60 * 60 * 1000L;

        case 3:
            // Day 1
            return 24 * 60 * 60 * 1000L;

        default:
            return 0;
        }
    }

    /**
     * Set current mode to the specified mode.
     * @param mode - the new mode 0, 1, 2 or 3.
     */
    public void a(int mode) {
        // Values outside 0 to 3 are ignored and the previous mode is kept.
        if ((mode >= 0) && (mode <= 3)) {
            a = mode;
        }
    }

    /**
     * True for any mode other than 0.
     */
    public boolean b() {
        return a != 0;
    }

    @Override
    public void a(g.a config) {
        MethodBeat.i(54606);
        a(config.a(0x0));
        MethodBeat.o(54606);
    }
}
