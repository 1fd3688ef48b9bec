/*
 * Camera holder that does nothing: it lists no cameras, gives a plain empty View as its preview,
 * ignores every setting and action, and has no preview size.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selraro.lib.camera.geometry.OrientedSize;

import java.util.ArrayList;
import java.util.List;

public class CameraHolder_MOCK extends CameraHolder {

    /**
     * Used by CameraObj.listCameras below Honeycomb, so those devices report no cameras.
     */
    @NonNull
    public static List<CameraObj> listCameras() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public View createView(Context context) {
        return new View(context);
    }

    @Override
    public void setOrientation(int degrees) {

    }

    @Override
    public void setCamera(CameraObj camera) {

    }

    @Override
    public void takePhoto(PhotoCallback callback) {

    }

    @Override
    public void setPhotoTask(@NonNull PhotoTask task) {

    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void setRecordTask(@NonNull RecordTask task) {

    }

    @Override
    public void setTargetSize(OrientedSize previewSize) {

    }

    @Override
    public void enableAutoFocus() {

    }

    @Override
    public OrientedSize getPreviewSize() {
        // Callers get null, not a size, from this holder.
        return null;
    }
}
