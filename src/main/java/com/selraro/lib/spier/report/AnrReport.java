/*
 * Holds an ANR issue. On construction, parseJson reads the shared fields through Report.parseJson,
 * then cost, stack and stackKey from the same JSON. Missing keys leave cost at 0 and the strings
 * empty, as JSONObject's opt methods return those defaults.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class AnrReport extends Report {

    private long cost;
    private String stack;
    private String stackKey;

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setStackKey(String stackKey) {
        this.stackKey = stackKey;
    }

    public AnrReport(JSONObject jsonObject) {
        super();
        MethodBeat.i(55886);
        parseJson(jsonObject);
        MethodBeat.o(55886);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55887);
        super.parseJson(jsonObject);
        setCost(jsonObject.optLong("cost"));
        setStack(jsonObject.optString("stack"));
        setStackKey(jsonObject.optString("stackKey"));
        MethodBeat.o(55887);
    }

}
