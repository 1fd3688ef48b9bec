/*
 * Holds a slow method with the same shape as AnrReport: the shared Report fields plus cost, stack
 * and stackKey, all read in the constructor through parseJson. PageReport extends this class, so
 * the parseJson call here dispatches to PageReport's override during PageReport's super
 * constructor call.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class EvilMethodReport extends Report {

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

    public EvilMethodReport(JSONObject jsonObject) {
        super();
        MethodBeat.i(55890);
        parseJson(jsonObject);
        MethodBeat.o(55890);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55891);
        super.parseJson(jsonObject);
        setCost(jsonObject.optLong("cost"));
        setStack(jsonObject.optString("stack"));
        setStackKey(jsonObject.optString("stackKey"));
        MethodBeat.o(55891);
    }

}
