/*
 * Stand-in for Tencent Matrix's slow-method tracer (com.tencent.matrix.trace.tracer.EvilMethodTracer); the app uses
 * its issue kinds, which a Trace_EvilMethod issue names in its "detail".
 */
package com.tencent.matrix.trace.tracer;

public class EvilMethodTracer {

    private EvilMethodTracer() {
    }

    public enum Type {
        /** A slow method. */
        NORMAL,
        /** A slow page entry. */
        ENTER,
        /** The main thread stalled. */
        ANR
    }
}
