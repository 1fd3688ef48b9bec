/*
 * Turns touch and page-lifecycle events into small JSON records and sends them to
 * SpiderLogAgent.reportBaseLog under one source tag; hack errors instead go to crash reporting as
 * caught exceptions. A touch event is keyed by page name and path and gets an MD5-based event id.
 * A page event gets a readable id built from the page name. Each record is made through a private
 * nested Builder, then turned into a JSON string by JsonUtils. The only shared state is the
 * constant source tag, so the three callbacks do not depend on each other or on call order.
 */
package com.selraro.merchant.app.hacklog;

import com.alibaba.fastjson.annotation.JSONField;
import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;
import com.selraro.lib.hacklog.task.LogConsumer;
import com.selraro.lib.hacklog.util.MD5Util;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;

public class SpiderHackLogConsumer implements LogConsumer {

    /**
     * Both consume methods tag their records with this source name.
     */
    private final String logSource = "shop_auto_log";

    @Override
    public void touchConsume(TouchLog touchLog) {
        MethodBeat.i(611);
        // Page name and path are joined with an underscore, e.g. page "Home" and path "btn_ok"
        // give "Home_btn_ok". The result is sent as action_path and is also the input to the
        // event-id hash.
        String actionPath = String.format("%s_%s", touchLog.getPageName(), touchLog.getPath());
        SpiderLogAgent.reportBaseLog(logSource, JsonUtils.toJson(new WidgetEventLog.Builder()
                .withEventId(MD5Util.MD5Encode(String.format("%s_%s", "Shop", actionPath)))
                .withActionPath(actionPath)
                .withActionType(touchLog.getType())
                .withActionTm(touchLog.getTimestamp())
                .build()));
        MethodBeat.o(611);
    }

    @Override
    public void pageConsume(PageLog pageLog) {
        MethodBeat.i(612);
        SpiderLogAgent.reportBaseLog(logSource, JsonUtils.toJson(new PageEventLog.Builder()
                .withEventId(String.format("%s_%s_Life_Cycle", "Shop", pageLog.getName()))
                .withCycleType(pageLog.getMethod())
                .withActionTm(pageLog.getTimestamp())
                .build()));
        MethodBeat.o(612);
    }

    @Override
    public void hackError(String msgError) {
        MethodBeat.i(613);
        // 上报错误信息
        CrashReport.postCatchedException(new Exception("hackLog error-->" + msgError));
        MethodBeat.o(613);
    }

    private static class EventLog implements IKeepBean {

        @JSONField(name = "event_id")
        private String eventId;
        @JSONField(name = "action_tm")
        private long actionTm;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getActionTm() {
            return actionTm;
        }

        public void setActionTm(long actionTm) {
            this.actionTm = actionTm;
        }
    }

    /**
     * Record for a touch event; it adds action_path and action_type to the shared fields.
     */
    private static class WidgetEventLog extends EventLog implements IKeepBean {

        @JSONField(name = "action_path")
        private String actionPath;
        @JSONField(name = "action_type")
        private String actionType;

        public String getActionPath() {
            return actionPath;
        }

        public void setActionPath(String actionPath) {
            this.actionPath = actionPath;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        /**
         * Private, so instances come only from Builder. It can assign the superclass's private
         * fields because all these classes are nested in the same top-level class.
         */
        private WidgetEventLog(String eventId, long actionTm, String actionPath, String actionType) {
            MethodBeat.i(614);
            super.eventId = eventId;
            super.actionTm = actionTm;
            this.actionPath = actionPath;
            this.actionType = actionType;
            MethodBeat.o(614);
        }

        /**
         * Each with-method stores a value and returns this for chaining. Any value not set stays
         * null, or 0 for actionTm, and build() passes it through as is.
         */
        private static class Builder {
            private String eventId;
            private long actionTm;
            private String actionPath;
            private String actionType;

            public Builder withEventId(String eventId) {
                this.eventId = eventId;
                return this;
            }

            public Builder withActionTm(long actionTm) {
                this.actionTm = actionTm;
                return this;
            }

            public Builder withActionPath(String actionPath) {
                this.actionPath = actionPath;
                return this;
            }

            public Builder withActionType(String actionType) {
                this.actionType = actionType;
                return this;
            }

            public WidgetEventLog build() {
                MethodBeat.i(616);
                WidgetEventLog log = new WidgetEventLog(this.eventId, this.actionTm, this.actionPath, this.actionType);
                MethodBeat.o(616);
                return log;
            }
        }
    }

    /**
     * Record for a page-lifecycle event; it adds cycle_type to the shared fields.
     */
    private static class PageEventLog extends EventLog implements IKeepBean {

        @JSONField(name = "cycle_type")
        private String cycleType;

        public String getCycleType() {
            return cycleType;
        }

        public void setCycleType(String cycleType) {
            this.cycleType = cycleType;
        }

        private PageEventLog(String eventId, long actionTm, String cycleType) {
            MethodBeat.i(615);
            super.eventId = eventId;
            super.actionTm = actionTm;
            this.cycleType = cycleType;
            MethodBeat.o(615);
        }

        /**
         * Same chaining pattern as the widget builder; unset fields reach the record as null or 0.
         */
        private static class Builder {

            private String eventId;
            private long actionTm;
            private String cycleType;

            public Builder withEventId(String eventId) {
                this.eventId = eventId;
                return this;
            }

            public Builder withActionTm(long actionTm) {
                this.actionTm = actionTm;
                return this;
            }

            public Builder withCycleType(String cycleType) {
                this.cycleType = cycleType;
                return this;
            }

            public PageEventLog build() {
                MethodBeat.i(617);
                PageEventLog log = new PageEventLog(this.eventId, this.actionTm, this.cycleType);
                MethodBeat.o(617);
                return log;
            }
        }
    }
}
