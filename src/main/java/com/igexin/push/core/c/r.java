package com.igexin.push.core.c;

import com.tencent.matrix.trace.core.MethodBeat;

class r extends com.igexin.push.b.d { // package local
    final h b;
    final String a;

    r(h owner, String value) {
        this.b = owner;
        this.a = value;
    }

    @Override
    public void a() {
        MethodBeat.i(20071);

        h.access$5800(h.a(), d, 30, h.access$5900(b, a));

        MethodBeat.o(20071);
    }
}
