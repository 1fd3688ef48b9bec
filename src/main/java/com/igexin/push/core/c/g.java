/*
 * Task queued when a record's time changes. When run, it updates the ral rows that match the
 * stored id, using the full set of values built when the task was queued.
 */
package com.igexin.push.core.c;

import android.content.ContentValues;

import com.tencent.matrix.trace.core.MethodBeat;

class g extends com.igexin.push.b.d { // package local
    final d b;
    final long a;

    g(d ralStore, ContentValues contentValues, long id) {
        super(contentValues);
        this.b = ralStore;
        this.a = id;
    }

    @Override
    public void a() { // update
        MethodBeat.i(20012);

        d.update("ral", f_2, "id=?", new String[]{String.valueOf(a)});

        MethodBeat.o(20012);
    }
}
