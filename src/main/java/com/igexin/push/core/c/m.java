/*
 * When run, calls h.access$5300(h.a(), d, 15, …) with com.igexin.push.core.f.O as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class m extends com.igexin.push.b.d { // package local
    final h a;

    m(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20066);

        h.access$5300(h.a(), d, 15, String.valueOf(com.igexin.push.core.f.O));

        MethodBeat.o(20066);
    }
}
