/*
 * When run, calls h.access$5300(h.a(), d, 17, …) with com.igexin.push.core.f.R as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class o extends com.igexin.push.b.d { // package local
    final h a;

    o(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20068);

        h.access$5300(h.a(), d, 17, String.valueOf(com.igexin.push.core.f.R));

        MethodBeat.o(20068);
    }
}
