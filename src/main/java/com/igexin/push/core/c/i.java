/*
 * When run, passes d to the owner's c method, then calls com.igexin.push.util.f.a(), in that
 * order.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class i extends com.igexin.push.b.d { // package local
    final h a;

    i(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20062);

        a.c(d);
        com.igexin.push.util.f.a();

        MethodBeat.o(20062);
    }
}
