/*
 * When run, calls h.access$5300(h.a(), d, 11, …) with com.igexin.push.core.f.K as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class k extends com.igexin.push.b.d { // package local
    final h a;

    k(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20064);

        h.access$5300(h.a(), d, 11, String.valueOf(com.igexin.push.core.f.K));

        MethodBeat.o(20064);
    }
}
