/*
 * When run, calls h.access$5300(h.a(), d, 32, …) with com.igexin.push.core.f.M as a string, read
 * when the task runs.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class v extends com.igexin.push.b.d { // package local
    final h a;

    v(h owner) {
        this.a = owner;
    }

    @Override
    public void a() {
        MethodBeat.i(20075);

        h.access$5300(h.a(), d, 32, String.valueOf(com.igexin.push.core.f.M));

        MethodBeat.o(20075);
    }
}
