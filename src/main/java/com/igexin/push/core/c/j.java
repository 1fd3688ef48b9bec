/*
 * When run, calls h.access$5300(h.a(), d, 21, …), passing the id captured at construction as a
 * string.
 */
package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class j extends com.igexin.push.b.d { // package local
    final h b;
    final long a;

    j(h owner, long id) {
        this.b = owner;
        this.a = id;
    }

    @Override
    public void a() {
        MethodBeat.i(20063);

        h.access$5300(h.a(), d, 21, String.valueOf(a));

        MethodBeat.o(20063);
    }
}
