/*
 * When run, calls h.access$5300(h.a(), d, 47, …) with com.igexin.push.core.f.aE as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class x extends com.igexin.push.b.d { // package local
    final h a;

    x(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20077);

        h.access$5300(h.a(), d, 47, String.valueOf(com.igexin.push.core.f.aE));

        MethodBeat.o(20077);
    }
}
