/*
 * Task queued by the ral store when a record is added. When run, it writes the values it was built
 * with into table ral using replace.
 */
package com.igexin.push.core.c;

import android.content.ContentValues;

import com.tencent.matrix.trace.core.MethodBeat;

class e extends com.igexin.push.b.d { // package local
    final d a;

    e(d ralStore, ContentValues contentValues) {
        super(contentValues);
        this.a = ralStore;
    }

    @Override
    public void a() { // insert (replace)
        MethodBeat.i(20010);

        d.replace("ral", null, f_2);

        MethodBeat.o(20010);
    }
}
