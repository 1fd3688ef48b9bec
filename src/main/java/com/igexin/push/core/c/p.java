/*
 * When run, calls h.access$5300(h.a(), d, 18, …) with com.igexin.push.core.f.T as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class p extends com.igexin.push.b.d { // package local
    final h a;

    p(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20069);

        h.access$5300(h.a(), d, 18, String.valueOf(com.igexin.push.core.f.T));

        MethodBeat.o(20069);
    }
}
