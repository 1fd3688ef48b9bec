/*
 * When run, calls h.access$5800(h.a(), d, 22, …), passing the result of h.access$5900 applied to
 * the owner and the captured string.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class u_2 extends com.igexin.push.b.d { // package local
    final h b;
    final String a;

    u_2(h owner, String value) {
        this.b = owner;
        this.a = value;
    }

    @Override
    public void a() {
        MethodBeat.i(20074);

        h.access$5800(h.a(), d, 22, h.access$5900(b, a));

        MethodBeat.o(20074);
    }
}
