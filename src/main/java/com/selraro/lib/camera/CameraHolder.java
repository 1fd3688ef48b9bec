/*
 * Defines the camera preview contract a client drives. The client picks a camera, creates the
 * preview View, sets orientation, target size and either a photo or a record task, then starts the
 * preview and takes photos. createHolder returns a concrete holder chosen by the running SDK
 * level. The static dispatch helpers forward recording events and errors to listeners that may be
 * absent.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.selraro.lib.camera.error.FailReason;
import com.selraro.lib.camera.geometry.OrientedSize;
import com.selraro.lib.camera.util.Logger;

public abstract class CameraHolder {

    public abstract void setCamera(CameraObj camera);

    @NonNull
    public abstract View createView(Context context);

    public abstract void startPreview();

    public abstract void setOrientation(int orientation);

    public abstract void setTargetSize(OrientedSize size);

    public abstract void setRecordTask(@NonNull RecordTask task);

    public abstract void setPhotoTask(@NonNull PhotoTask task);

    public abstract void setPreviewCallback(PreviewCallback callback);

    public abstract OrientedSize getPreviewSize();

    public abstract void takePhoto(PhotoCallback callback);

    public abstract void enableAutoFocus();

    @NonNull
    public static CameraHolder createHolder() {
        Logger.logInfo("choose version ## " + Build.VERSION.SDK_INT);

        // API 14 and above get the TextureView-based holder, API 11 to 13 get the
        // SurfaceView-based one, and anything older falls through to CameraHolder_MOCK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new CameraHolder_14();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new CameraHolder_11();
        }

        return new CameraHolder_MOCK();
    }

    /**
     * Each dispatch helper accepts a null callback and then drops the event without error.
     */
    public static void dispatchTask(RecordCallback callback, RecordTask task) {
        if (callback != null) {
            callback.onRecordStarted(task);
        }
    }

    public static void dispatchResult(RecordCallback callback, RecordResult result) {
        if (callback != null) {
            callback.onRecordFinished(result);
        }
    }

    public static void dispatchFailure(RecordCallback callback, RecordTask task, FailReason whyFailed) {
        if (callback != null) {
            callback.onRecordFailed(task, whyFailed);
        }
    }

    /**
     * The stack trace is printed before the null check, so the error is logged even when no
     * listener is set.
     */
    public static void dispatchError(OopsListener listener, Throwable throwable) {
        throwable.printStackTrace();

        if (listener != null) {
            listener.onOops(throwable);
        }
    }
}
