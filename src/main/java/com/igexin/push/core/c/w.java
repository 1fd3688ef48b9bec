/*
 * When run, calls h.access$5300(h.a(), d, 6, …) with com.igexin.push.core.f.G as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class w extends com.igexin.push.b.d { // package local
    final h a;

    w(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20076);

        h.access$5300(h.a(), d, 6, String.valueOf(com.igexin.push.core.f.G));

        MethodBeat.o(20076);
    }
}
