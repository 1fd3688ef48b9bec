package com.selraro.lib.camera;

/**
 * A RecordResult is itself a RecordTask and also keeps the task that produced it.
 */
public class RecordResult extends RecordTask {

    private RecordTask task;

    public RecordTask getTask() {
        return task;
    }
}
