/*
 * A base log record holding a name, a creation time in epoch milliseconds and a mutable string map
 * of extras. Its builder collects the same pieces, and subclass builders extend it to create
 * subclass records.
 */
package com.selraro.lib.hacklog.record;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

public class Log {

    private String logName;
    private long timestamp;
    private Map<String, String> extras;

    public Log(String logName) {
        MethodBeat.i(21810);

        this.logName = logName;
        timestamp = System.currentTimeMillis();
        extras = new HashMap<>();

        MethodBeat.o(21810);
    }

    public String getLogName() {
        return logName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the live map rather than a copy; builders fill it through this after construction.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {

        String logName;
        long timestamp;

        Map<String, String> extras;

        /**
         * Package-private, so only code in this package, such as the subclass builders, can create
         * one.
         */
        Builder(String logName) {

            MethodBeat.i(21808);

            this.logName = logName;
            timestamp = System.currentTimeMillis();
            extras = new HashMap<>();

            MethodBeat.o(21808);
        }

        /**
         * A repeated key replaces its earlier value. This returns the base Builder type, so in a
         * chain the subclass setters must come before put.
         */
        public Builder put(String key, String value) {
            MethodBeat.i(21809);

            extras.put(key, value);

            MethodBeat.o(21809);

            return this;
        }
    }
}
