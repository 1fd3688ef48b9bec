/*
 * When run, calls h.access$5300(h.a(), d, 13, …), passing com.igexin.push.core.f.N as it is at run
 * time.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class l extends com.igexin.push.b.d { // package local
    final h a;

    l(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20065);

        h.access$5300(h.a(), d, 13, com.igexin.push.core.f.N);

        MethodBeat.o(20065);
    }
}
