/*
 * Task queued by the ral store to delete a record. When run, it deletes the rows of table ral
 * whose id column equals the stored id, which is passed as a string argument.
 */
package com.igexin.push.core.c;

import android.content.ContentValues;

import com.tencent.matrix.trace.core.MethodBeat;

class f extends com.igexin.push.b.d { // package local
    final d b;
    final long a;

    f(d ralStore, ContentValues contentValues, long id) {
        super(contentValues);
        this.b = ralStore;
        this.a = id;
    }

    @Override
    public void a() { // delete
        MethodBeat.i(20011);

        d.delete("ral", "id=?", new String[]{String.valueOf(a)});

        MethodBeat.o(20011);
    }
}
