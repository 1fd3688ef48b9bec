/*
 * Holds a frame-rate report built from an FPS issue's JSON: after the shared Report fields it
 * stores fps, dropLevel and dropSum.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class FpsReport extends Report {

    private float fps;
    private String dropLevel;
    private String dropSum;

    public FpsReport(JSONObject jsonObject) {
        super();
        MethodBeat.i(55892);
        parseJson(jsonObject);
        MethodBeat.o(55892);
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setDropLevel(String dropLevel) {
        this.dropLevel = dropLevel;
    }

    public void setDropSum(String dropSum) {
        this.dropSum = dropSum;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55893);
        super.parseJson(jsonObject);
        // fps is read with optInt, so a value such as 57.8 becomes 57 before widening to float.
        setFps(jsonObject.optInt("fps"));
        // optString stores the text form of whatever the key holds, so a nested object is kept as
        // its JSON string.
        setDropLevel(jsonObject.optString("dropLevel"));
        setDropSum(jsonObject.optString("dropSum"));
        MethodBeat.o(55893);
    }
}
