/*
 * Holds startup timing, filled from a startup issue's JSON. The constructor calls parseJson, which
 * first fills the shared Report fields. It then copies five durations, a scene code and a
 * warm-start flag from snake_case keys. Any absent key leaves its field at the opt default: 0 for
 * numbers and false for the flag.
 */
package com.selraro.lib.spier.report;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class AppStartUpReport extends Report {

    private long applicationCreateTime;
    private long stageBetweenAppAndActivity;
    private long firstActivityCreate;
    private long startupDuration;
    private long splashActivityDuration;
    private int applicationCreateScene;
    private boolean warmStartUp;

    public AppStartUpReport(JSONObject jsonObject) {
        super();
        MethodBeat.i(55888);
        parseJson(jsonObject);
        MethodBeat.o(55888);
    }

    public void setApplicationCreateTime(long applicationCreateTime) {
        this.applicationCreateTime = applicationCreateTime;
    }

    public void setStageBetweenAppAndActivity(long stageBetweenAppAndActivity) {
        this.stageBetweenAppAndActivity = stageBetweenAppAndActivity;
    }

    public void setFirstActivityCreate(long firstActivityCreate) {
        this.firstActivityCreate = firstActivityCreate;
    }

    public void setStartupDuration(long startupDuration) {
        this.startupDuration = startupDuration;
    }

    public void setSplashActivityDuration(long splashActivityDuration) {
        this.splashActivityDuration = splashActivityDuration;
    }

    public void setApplicationCreateScene(int applicationCreateScene) {
        this.applicationCreateScene = applicationCreateScene;
    }

    public void setWarmStartUp(boolean warmStartUp) {
        this.warmStartUp = warmStartUp;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        MethodBeat.i(55889);
        super.parseJson(jsonObject);
        // These key names must match what the startup issue contains; a renamed key gives 0 rather
        // than an error.
        setApplicationCreateTime(jsonObject.optLong("application_create"));
        setStageBetweenAppAndActivity(jsonObject.optLong("stage_between_app_and_activity"));
        setFirstActivityCreate(jsonObject.optLong("first_activity_create"));
        setStartupDuration(jsonObject.optLong("startup_duration"));
        setSplashActivityDuration(jsonObject.optLong("splash_activity_duration"));
        // optInt truncates a fractional number and gives 0 for a missing or non-numeric value.
        setApplicationCreateScene(jsonObject.optInt("application_create_scene"));
        // optBoolean also accepts the strings "true" or "false", ignoring case; any other value
        // gives false.
        setWarmStartUp(jsonObject.optBoolean("is_warm_start_up"));
        MethodBeat.o(55889);
    }
}
