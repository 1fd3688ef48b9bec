/*
 * Turns one log entry into a line of the form level letter, slash, local date and time with
 * milliseconds, thread name and tag in brackets, and the message ending in a newline. When a
 * throwable is given, its stack trace follows. A single shared instance is used.
 */
package com.tencent.open.log;

import android.text.format.Time;
import android.util.Log;

import com.tencent.matrix.trace.core.MethodBeat;

public final class LogFormatter {
    public static final LogFormatter instance;

    static {
        MethodBeat.i(30111);
        instance = new LogFormatter();
        MethodBeat.o(30111);
    }

    public String format(int level, Thread thread, long millis, String tag, String message, Throwable throwable) {
        MethodBeat.i(30110);
        long mi = millis % 1000;
        // A Time created this way uses the default time zone, so the printed date is local time.
        Time time = new Time();
        time.set(millis);

        StringBuilder sbr = new StringBuilder();

        sbr.append(levelName(level))
        .append('/')
        .append(time.format("%Y-%m-%d %H:%M:%S"))
        .append('.');

        // Pads the millisecond part to three digits: 7 becomes "007", 45 becomes "045", and 123 is
        // left as it is.
        if (mi < 10) {
            sbr.append("00");
        } else if (mi < 100) {
            sbr.append('0');
        }

        sbr.append(mi).append(' ');

        // append thread name
        sbr.append('[');
        // A null thread prints "N/A" in place of a name.
        if (null == thread) {
            sbr.append("N/A");
        } else {
            sbr.append(thread.getName());
        }
        sbr.append(']');

        // append tag
        sbr.append('[')
        .append(tag)
        .append(']')
        .append(' ');

        // append message
        sbr.append(message)
        .append('\n');

        // append throwable
        if (null != throwable) {
            sbr.append("* Exception : \n")
            .append(Log.getStackTraceString(throwable))
            .append('\n');
        }

        String string = sbr.toString();
        MethodBeat.o(30110);
        return string;
    }

    /**
     * Maps the single-bit level values 1, 2, 4, 8, 16 and 32 to letters; any other value,
     * including a combination such as 3, gives "-".
     */
    public final String levelName(int level) {
        String name = "-";
        switch (level) {
            case 1:
                name = "V";
                break;
            case 4:
                name = "I";
                break;
            case 2:
                name = "D";
                break;
            case 8:
                name = "W";
                break;
            case 32:
                name = "A";
                break;
            case 16:
                name = "E";
                break;
        }
        return name;
    }

}
