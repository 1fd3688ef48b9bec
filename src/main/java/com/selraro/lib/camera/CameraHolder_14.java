/*
 * Runs the same camera flow as its parent but renders into a TextureView. It overrides view
 * creation, the surface-ready test and preview binding, and opens and closes the camera from the
 * SurfaceTexture listener. The remaining overrides only call super.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.TextureView;
import android.view.View;

import com.selraro.lib.camera.geometry.OrientedSize;
import com.selraro.lib.camera.util.Logger;

import java.io.IOException;

@RequiresApi
public class CameraHolder_14 extends CameraHolder_11 {
    private TextureView textureView;

    /**
     * Replaces the parent's holder check. The texture listener sets it to true when the texture
     * becomes available and to false when it is destroyed.
     */
    private boolean textureAvailable = false;

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    @Override
    public void setCamera(CameraObj camera) {
        super.setCamera(camera);
    }

    @Override
    public void setErrorListener(OopsListener errorListener) {
        super.setErrorListener(errorListener);
    }

    @Override
    public void takePhoto(PhotoCallback photoCallback) {
        super.takePhoto(photoCallback);
    }

    @Override
    public void setPhotoTask(@NonNull PhotoTask photoTask) {
        super.setPhotoTask(photoTask);
    }

    @Override
    public void setPreviewCallback(PreviewCallback previewCallback) {
        super.setPreviewCallback(previewCallback);
    }

    @Override
    public void setRecordTask(@NonNull RecordTask recordTask) {
        super.setRecordTask(recordTask);
    }

    @Override
    public void setTargetSize(OrientedSize size) {
        super.setTargetSize(size);
    }

    @Override
    public void enableAutoFocus() {
        super.enableAutoFocus();
    }

    @Override
    public OrientedSize getPreviewSize() {
        return super.getPreviewSize();
    }

    @Override
    public void startPreview() {
        super.startPreview();
    }

    @Override
    public boolean isPreviewing() {
        return super.isPreviewing();
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
    }

    @Override
    @NonNull
    public View createView(Context host) {
        // One TextureView is created per holder and reused; the listener is attached only when it
        // is created.
        if (textureView == null) {
            textureView = new TextureView(host);
            textureView.setSurfaceTextureListener(textureListener);
        }

        return textureView;
    }

    @Override
    protected boolean isSurfaceReady(){
        return textureAvailable;
    }

    /**
     * Binds the view's SurfaceTexture and ignores IOException.
     */
    @Override
    protected void bindPreview(Camera camera){
        try {
            camera.setPreviewTexture(textureView.getSurfaceTexture());
        } catch (IOException ignore) {
        }
    }

    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.logInfo("## surface ## destroyed ## " + surface);

            // The flag is cleared first, then recording is stopped while the camera is still open,
            // and then the camera is released. Returning true lets the TextureView release the
            // SurfaceTexture.
            textureAvailable = false;
            stopRecording();
            stopPreviewSafely();

            return true;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger.logInfo("## surface ## available ## " + width + "x" + height + " # " + surface);

            textureAvailable = true;

            // The preview opens only if startPreview was already requested; otherwise a later
            // startPreview call opens it.
            if (isPreviewing()) {
                startPreviewSafely();
            }

            textureView.requestLayout();
        }
    };
}
