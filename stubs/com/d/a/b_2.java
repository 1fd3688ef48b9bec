/*
 * Stand-in for com.d.a.b_2, an obfuscated analytics event logger that is not served (called as
 * b_2.a(context, "event")). It records the events on the device log (tag "EventAgent") instead of sending them.
 */
package com.d.a;

import android.content.Context;
import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    /** Records the named event. */
    public static void a(Context context, String eventId) {
        Log.i("EventAgent", "event " + eventId);
    }
}
