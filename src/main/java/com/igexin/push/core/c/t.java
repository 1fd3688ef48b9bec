/*
 * When run, calls h.access$5300(h.a(), d, 8, …) with com.igexin.push.core.f.H as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class t extends com.igexin.push.b.d { // package local
    final h a;

    t(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20073);

        h.access$5300(h.a(), d, 8, String.valueOf(com.igexin.push.core.f.H));

        MethodBeat.o(20073);
    }
}
