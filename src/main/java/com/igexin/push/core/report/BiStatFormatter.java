/*
 * Reads rows from the "bi" table through the core context's database and turns each row into seven
 * newline-separated stat lines of the form date|clientId|metric|value. The boolean flag only
 * changes the query arguments. Rows are appended in cursor order. Any throwable stops the loop,
 * and whatever text was built up to that point is returned. The result is null when the cursor is
 * null or yields no rows. The cursor is closed in every case.
 */
package com.igexin.push.core.report;

import android.database.Cursor;

import com.igexin.push.core.CoreContext;
import com.igexin.push.core.PushConfig;
import com.igexin.push.database.DbHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class BiStatFormatter implements ReportFormatter
{

    @Override
    public String format(boolean formatHelper, String baseData)
    {
        MethodBeat.i(19961);
        // Stays null until the first row is read, so an empty or failed query returns null rather
        // than an empty string.
        String content = null;

        String[] columns;
        String[] selectionArgs;
        DbHelper db;

        // Declared outside the try so the finally block can close it even when the query or a
        // column lookup throws.
        Cursor cursor = null;
        try
        {
            // With the flag set, the query is passed the column name "type" with argument values
            // "1" and "2"; otherwise it gets only "2".
            if (formatHelper)
            {
                db = CoreContext.getInstance().getDatabase();
                columns = new String[] {"type"};
                selectionArgs = new String[] {"1", "2"};
                cursor = db.query("bi", columns, selectionArgs, null, null);
            }
            else
            {
                db = CoreContext.getInstance().getDatabase();
                columns = new String[] {"type"};
                selectionArgs = new String[] {"2"};
                cursor = db.query("bi", columns, selectionArgs, null, null);
            }

            // A null cursor skips formatting entirely, leaving the result null.
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    // getColumnIndexOrThrow throws if a column is missing; the catch below
                    // swallows this, so rows already formatted are kept and the rest are dropped.
                    int startService_count = cursor.getInt(cursor.getColumnIndexOrThrow("start_service_count"));
                    int login_count = cursor.getInt(cursor.getColumnIndexOrThrow("login_count"));
                    int loginerror_nonetwork_count = cursor.getInt(cursor.getColumnIndexOrThrow("loginerror_nonetwork_count"));
                    int loginerror_connecterror_count = cursor.getInt(cursor.getColumnIndexOrThrow("loginerror_connecterror_count"));
                    int online_time = cursor.getInt(cursor.getColumnIndexOrThrow("online_time"));
                    int network_time = cursor.getInt(cursor.getColumnIndexOrThrow("network_time"));
                    int running_time = cursor.getInt(cursor.getColumnIndexOrThrow("running_time"));
                    // The stored create_time text has a fixed midnight time-of-day appended, and
                    // that one value is reused as the date prefix of all seven lines for this row.
                    String date = cursor.getString(cursor.getColumnIndexOrThrow("create_time")) + " 00:00:00";

                    // The first row starts the text with no leading newline. Later rows prepend
                    // one, so the result never ends with a newline: two rows give fourteen lines
                    // joined by thirteen newlines.
                    if (content == null)
                    {
                        // The metrics always appear in this order: startservice, login,
                        // loginerror-nonetwork, loginerror-connecterror, online, network, running.
                        // PushConfig.clientId is read at the moment of concatenation, and a null
                        // renders as the text "null".
                        content = date + "|" +
                                PushConfig.clientId + "|" +
                                "startservice" + "|" +
                                startService_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "login" + "|" +
                                login_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "loginerror-nonetwork" + "|" +
                                loginerror_nonetwork_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "loginerror-connecterror" + "|" +
                                loginerror_connecterror_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "online" + "|" +
                                online_time + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "network" + "|" +
                                network_time + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "running" + "|" +
                                running_time;
                    }
                    else
                    {
                        // This is the same seven-line block as for the first row, separated from
                        // the existing text by a single newline.
                        content = content + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "startservice" + "|" +
                                startService_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "login" + "|" +
                                login_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "loginerror-nonetwork" + "|" +
                                loginerror_nonetwork_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "loginerror-connecterror" + "|" +
                                loginerror_connecterror_count + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "online" + "|" +
                                online_time + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "network" + "|" +
                                network_time + "\n" +
                                date + "|" +
                                PushConfig.clientId + "|" +
                                "running" + "|" +
                                running_time;
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // failures are ignored; whatever was collected so far is returned
        }
        finally
        {
            if (cursor != null)
            {
                // Runs on both normal completion and caught failure, releasing the database
                // cursor.
                cursor.close();
            }
        }
        MethodBeat.o(19961);
        // Null when no row was formatted; otherwise all rows completed before any failure.
        return content;
    }
}
