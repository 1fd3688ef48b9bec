/*
 * A log record for a page event that adds a type, a page name and a lifecycle method to the base
 * record. Its builder collects those three values plus extras through chained setters and creates
 * the record in build. Fields never set stay null in the record.
 */
package com.selraro.lib.hacklog.record;

import com.tencent.matrix.trace.core.MethodBeat;

public class PageLog extends Log {

    private String type;
    private String name;
    private String method;

    /**
     * Public, so a PageLog can also be made directly, starting with an empty extras map.
     */
    public PageLog(String logName, String type, String name, String method) {
        super(logName);
        this.type = type;
        this.name = name;
        this.method = method;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Inherits the name, the extras map and put from Log.Builder.
     */
    public static class Builder extends Log.Builder {

        private String type;
        private String name;
        private String method;

        public Builder(String logName) {
            super(logName);
        }

        /**
         * Each setter returns PageLog.Builder so calls can be chained, and calling one again
         * overwrites the value.
         */
        public PageLog.Builder setType(String type) {
            this.type = type;
            return this;
        }

        public PageLog.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public PageLog.Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * The new PageLog takes its own timestamp at build time. logName, type, name and method
         * are passed to it, and the extras are copied into it.
         */
        public PageLog build() {
            MethodBeat.i(21811);
            PageLog pageLog = new PageLog(logName, type, name, method);
            pageLog.getExtras().putAll(extras);
            MethodBeat.o(21811);
            return pageLog;
        }
    }
}
