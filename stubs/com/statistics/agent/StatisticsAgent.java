/*
 * Stand-in for com.statistics.agent.StatisticsAgent, an analytics event logger that is not served. It records
 * the events on the device log (tag "StatisticsAgent") instead of sending them.
 */
package com.statistics.agent;

import android.content.Context;
import android.util.Log;

public final class StatisticsAgent {

    private StatisticsAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("StatisticsAgent", "event " + eventId);
    }
}
