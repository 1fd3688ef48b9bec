/*
 * Keeps records of type com.igexin.push.core.bean.j in memory, mirrored into the SQLite table ral
 * and reached through one lazily created instance. b(db) loads every row and queues deletion of
 * rows more than three days old. Adding a record applies a total cap and per-type caps, or
 * replaces the earlier record of type 2 or 7, then queues an e task to write the row. Time updates
 * and removals change memory first, then queue g or f tasks for the database.
 */
package com.igexin.push.core.c;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d implements a {
    private static d a_3;
    /**
     * Copy-on-write list, so loops over it read a snapshot, and removals during a loop cannot
     * throw ConcurrentModificationException.
     */
    private List<com.igexin.push.core.bean.j> b;

    private d() {
        MethodBeat.i(20001);

        b = new CopyOnWriteArrayList<>();

        MethodBeat.o(20001);
    }

    public static d a() {
        MethodBeat.i(20000);

        if (a_3 == null) {
            a_3 = new d();
        }

        d ralStore = a_3;
        MethodBeat.o(20000);
        return ralStore;
    }

    @Override
    public void a(SQLiteDatabase db) {
        // no-op
    }

    private int a(byte type) {
        MethodBeat.i(20005);

        int count = 0;
        for (com.igexin.push.core.bean.j record : b) {
            if (record.c() == type) {
                count++;
            }
        }

        MethodBeat.o(20005);
        return count;
    }

    private com.igexin.push.core.bean.j a(long id) {
        MethodBeat.i(20009);

        for (com.igexin.push.core.bean.j ral : this.b) {
            if (ral.a() == id) {
                MethodBeat.o(20009);
                return ral;
            }
        }

        MethodBeat.o(20009);
        return null;
    }

    /**
     * Column order matches the select in b(db): id, data, type, time. The data string's bytes go
     * through com.igexin.b.b.a.b here and are read back through com.igexin.b.b.a.c on load.
     */
    private static ContentValues b(com.igexin.push.core.bean.j ral) {
        MethodBeat.i(20003);

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", ral.a());
        contentValues.put("data", com.igexin.b.b.a.b(ral.b().getBytes()));
        contentValues.put("type", ral.c());
        contentValues.put("time", ral.d());

        MethodBeat.o(20003);
        return contentValues;
    }

    @Override
    public void b(SQLiteDatabase db) {
        MethodBeat.i(20002);

        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select id,data,type,time from ral", null);
            long now = System.currentTimeMillis();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    byte type = (byte) cursor.getInt(2);
                    long time = cursor.getLong(3);

                    // 3 * 24 * 60 * 60 * 1000L is 259,200,000 ms. Such a row has not been added to
                    // the list yet, so a(id, true, true) only queues its database delete.
                    if (now - time > 3 * 24 * 60 * 60 * 1000L) { // 超过3天的记录
                        a(id, true, true);
                    } else {
                        b.add(new com.igexin.push.core.bean.j(id, new String(com.igexin.b.b.a.c(cursor.getBlob(1))), type, time));
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable t) {
            // Errors other than Exception close the trace and propagate. Ordinary exceptions are
            // swallowed, and any rows loaded before the failure stay in the list.
            MethodBeat.o(20002);
            throw t;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        MethodBeat.o(20002);
    }

    @Override
    public void c(SQLiteDatabase db) {
        // no-op
    }

    public void a(com.igexin.push.core.bean.j record) {
        MethodBeat.i(20004);

        // Null records are ignored. Once the list holds 20 + 88 = 108 records, only types 2 and 7
        // get through. For example, at 108 entries a type-3 record is dropped, while a type-7
        // record evicts any earlier type-7 record and is then added.
        if (record != null && (b.size() < 20 + 88 || record.c() == 2 || record.c() == 7)) {
            switch (record.c()) {
                case 5: // 最多3条
                    if (a((byte) 5) < 3) {
                        break;
                    }
                    MethodBeat.o(20004);
                    return;
                case 6: // 最多10条
                    if (a((byte) 6) < 10) {
                        break;
                    }
                    MethodBeat.o(20004);
                    return;
                case 2: // 同类只保留最新一条
                case 7:
                    // Removes from memory the first stored record of this type and queues deletion
                    // of its row, before the new record is added.
                    b(record.c());
                    break;
                case 3: // 最多90条
                    if (a((byte) 3) < 90) {
                        break;
                    }
                    MethodBeat.o(20004);
                    return;
                case 8: // 最多3条
                    if (a((byte) 8) < 3) {
                        break;
                    }
                    MethodBeat.o(20004);
                    return;
                default:
                    // no-op
                    break;
            }

            b.add(record);
            com.igexin.b.a.b.c.b().a(new e(this, b(record)), false, true);
        }

        MethodBeat.o(20004);
    }

    /**
     * Sets the time on the shared in-memory record and queues a g update of its row. Returns false
     * and writes nothing when no record has this id.
     */
    public boolean a(long id, long time) {
        MethodBeat.i(20008);
        boolean result = false;

        com.igexin.push.core.bean.j record = a(id);
        if (record != null) {
            record.a(time);
            com.igexin.b.a.b.c.b().a(new g(this, b(record), id), true, true);
            result = true;
        }

        MethodBeat.o(20008);
        return result;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the store.
     */
    public List<com.igexin.push.core.bean.j> b() {
        return b;
    }

    /**
     * Any throwable from the lookup or removal is swallowed, so a failed eviction does not stop
     * the add in a(record).
     */
    private void b(byte type) {
        MethodBeat.i(20006);

        try {
            com.igexin.push.core.bean.j toRemove = null;
            for (com.igexin.push.core.bean.j ral : b) {
                if (ral.c() == type) {
                    toRemove = ral;
                    break;
                }
            }

            if (toRemove != null) {
                a(toRemove.a(), true, true);
            }
        } catch (Throwable ignored) {
        }

        MethodBeat.o(20006);
    }

    /**
     * Removes the record with this id from memory if it is there. The database delete is queued
     * only when dbAsync is true, with dbAsFirst and its negation as the two queue flags.
     */
    public void a(long id, boolean dbAsync, boolean dbAsFirst) {
        MethodBeat.i(20007);

        com.igexin.push.core.bean.j record = a(id);
        if (record != null) {
            b.remove(record);
        }

        if (dbAsync) {
            // 删除只用到id，记录不在内存中时也要删库
            c.b().a(new f(this, record != null ? b(record) : new ContentValues(), id), dbAsFirst, !dbAsFirst);
        }

        MethodBeat.o(20007);
    }
}
