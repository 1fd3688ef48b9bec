/*
 * Holds a page-entry report. It reads everything EvilMethodReport reads, plus view depth, view
 * count and activity name from a nested viewInfo object.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class PageReport extends EvilMethodReport {

    private int viewDeep;
    private int viewCount;
    private String activity;

    public PageReport(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setViewDeep(int viewDeep) {
        this.viewDeep = viewDeep;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55894);
        // This override runs from EvilMethodReport's constructor, and the super call fills cost,
        // stack and the shared fields first.
        super.parseJson(jsonObject);
        // viewInfo must be present. optJSONObject returns null when it is absent or not an object,
        // and the next line would then throw NullPointerException.
        JSONObject viewInfo = jsonObject.optJSONObject("viewInfo");
        setViewDeep(viewInfo.optInt("viewDeep"));
        setViewCount(viewInfo.optInt("viewCount"));
        setActivity(viewInfo.optString("activity"));
        MethodBeat.o(55894);
    }

}
