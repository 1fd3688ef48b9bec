/*
 * Reports the outcome of a photo capture: failure, or the captured bytes for its task.
 */
package com.selraro.lib.camera;

public interface PhotoCallback {

    void onPhotoFailed(PhotoTask task);

    void onPhotoTaken(PhotoTask task, byte[] data);
}
