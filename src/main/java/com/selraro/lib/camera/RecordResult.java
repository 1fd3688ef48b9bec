/*
 * Recording outcome: a RecordTask that also carries a task reference and a duration set after
 * recording.
 */
package com.selraro.lib.camera;

public class RecordResult extends RecordTask {

    private RecordTask task;
    private int duration;

    public RecordTask getTask() {
        return task;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
