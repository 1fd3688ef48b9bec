/*
 * When run, calls h.access$5800(h.a(), d, code, …), where code is 50 for a true flag and 49 for
 * false, passing h.access$5900 of the owner and the captured string.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class z extends com.igexin.push.b.d { // package local
    final h c;
    final boolean a;
    final String b;

    z(h owner, boolean flag, String value) {
        this.c = owner;
        this.a = flag;
        this.b = value;
    }

    @Override
    public void a() {
        MethodBeat.i(20079);

        h.access$5800(h.a(), d, a ? 50 : 49, h.access$5900(c, b));

        MethodBeat.o(20079);
    }
}
