/*
 * A log record for a user touch. On top of the base name, time and extras, it carries a page name,
 * an interaction type, a fingerprint and a view path. The constructor is private, so records come
 * only from the nested builder. The builder collects the four values through chained setters and
 * copies its extras into the record at build.
 */
package com.selraro.lib.hacklog.record;

import com.tencent.matrix.trace.core.MethodBeat;

public class TouchLog extends Log {

    private String pageName;
    private String type;
    private String fingerprint;
    private String path;

    /**
     * Private: only Builder.build calls it. The record starts with an empty extras map, which
     * build then fills.
     */
    private TouchLog(String logName, String pageName, String type, String fingerprint,
            String path) {
        super(logName);
        this.pageName = pageName;
        this.type = type;
        this.fingerprint = fingerprint;
        this.path = path;
    }

    public String getPageName() {
        return pageName;
    }

    public String getType() {
        return type;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getPath() {
        return path;
    }

    /**
     * Setters return this builder so calls can be chained; calling one again overwrites its value.
     */
    public static class Builder extends Log.Builder {

        private String pageName;
        private String type;
        private String fingerprint;
        private String path;

        public Builder(String logName) {
            super(logName);
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /**
         * A free-form string; Event holds named kinds such as Event.TYPE_TOUCH.
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Stored as given; PathFinder.getPathFingerprint produces such values from a page name and
         * a path.
         */
        public Builder setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Unset fields stay null. The timestamp is taken here at build time, and the fields above
         * are passed on, with the extras copied.
         */
        public TouchLog build() {
            MethodBeat.i(21812);
            TouchLog touchLog = new TouchLog(logName, pageName, type, fingerprint, path);
            touchLog.getExtras().putAll(extras);
            MethodBeat.o(21812);
            return touchLog;
        }
    }
}
