/*
 * Stand-in for Tencent Matrix's method-trace hooks (com.tencent.matrix.trace.core.MethodBeat), which Matrix's
 * build plugin weaves into every method. No served Matrix version has this class. Tracing a method's enter and
 * exit belongs to that instrumentation, not to the app, so here the hooks let the code run and record nothing.
 */
package com.tencent.matrix.trace.core;

import android.app.Activity;

public final class MethodBeat {

    private MethodBeat() {
    }

    /** Method entered. */
    public static void i(int methodId) {
    }

    /** Method left. */
    public static void o(int methodId) {
    }

    /** Activity focus changed. */
    public static void at(Activity activity, boolean hasFocus) {
    }
}
