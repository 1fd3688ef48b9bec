/*
 * When run, calls h.access$5300(h.a(), d, 40, …), passing the captured flag converted by
 * String.valueOf to "true" or "false".
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class y extends com.igexin.push.b.d { // package local
    final h b;
    final boolean a;

    y(h owner, boolean flag) {
        this.b = owner;
        this.a = flag;
    }

    @Override
    public void a() {
        MethodBeat.i(20078);

        h.access$5300(h.a(), d, 40, String.valueOf(a));

        MethodBeat.o(20078);
    }
}
