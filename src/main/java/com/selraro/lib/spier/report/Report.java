/*
 * Base for every report type. parseJson copies device and process context common to each issue
 * into fields and keeps the whole JSON as text, which toJson returns. Subclasses call
 * super.parseJson before reading their own keys. Every subclass constructor triggers parseJson, so
 * a report is fully populated once constructed.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.matrix.util.DeviceUtil;

import org.json.JSONObject;

public class Report {

    private int machineLevel;
    private double cpuApp;
    private long mem;
    private long memFree;
    private String scene;
    private String json;
    private String process;
    private long time;

    public void setMachineLevel(int machineLevel) {
        this.machineLevel = machineLevel;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setMem(long mem) {
        this.mem = mem;
    }

    public void setMemFree(long memFree) {
        this.memFree = memFree;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55895);
        // machine must hold a DeviceUtil.LEVEL object rather than a string or number, or the cast
        // throws ClassCastException; a missing key yields null and then a NullPointerException.
        setMachineLevel(((DeviceUtil.LEVEL) jsonObject.opt("machine")).getValue());
        setCpuApp(jsonObject.optDouble("cpu_app"));
        setMem(jsonObject.optLong("mem"));
        setMemFree(jsonObject.optLong("mem_free"));
        setScene(jsonObject.optString("scene"));
        setProcess(jsonObject.optString("process"));
        setTime(jsonObject.optLong("time"));
        setJson(jsonObject.toString());
        MethodBeat.o(55895);
    }
}
