/*
 * When run, calls h.access$5300(h.a(), d, 16, …) with com.igexin.push.core.f.P as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class n extends com.igexin.push.b.d { // package local
    final h a;

    n(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20067);

        h.access$5300(h.a(), d, 16, String.valueOf(com.igexin.push.core.f.P));

        MethodBeat.o(20067);
    }
}
