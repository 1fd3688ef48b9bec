/*
 * Recording lifecycle events: started, failed with a FailReason, or finished with a RecordResult.
 */
package com.selraro.lib.camera;

import com.selraro.lib.camera.error.FailReason;

public interface RecordCallback {

    void onRecordStarted(RecordTask task);

    void onRecordFailed(RecordTask task, FailReason reason);

    void onRecordFinished(RecordResult result);
}
