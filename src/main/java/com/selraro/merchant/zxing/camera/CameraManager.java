/*
 * Owns the one camera the scanner uses and is called from both the main thread and the decode
 * thread, so the methods that touch its state are synchronized. A scan calls openCamera, then
 * startPreview, then requestPreviewFrame once per frame. The decode thread turns each delivered
 * NV21 frame into a rotated, cropped luminance source through buildLuminanceSource.
 * cameraResolution, read back from the driver at open, gives every frame's size, and the crop
 * stays cached until the camera is reopened or closed or resetFramingRect runs.
 */
package com.selraro.merchant.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera in portrait, runs its preview on the scanner's surface, hands single
 * preview frames to the decoder, and switches the torch.
 */
public class CameraManager {

    public interface FlashListener {
        void onUnsupported();

        void onFlashOn();

        void onFlashOff();
    }

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    /**
     * True only between startPreview and the next stopPreview or closeCamera; frame requests made
     * while it is false are dropped.
     */
    private boolean previewing;
    /** The scan frame clipped to the rotated preview; rebuilt after resetFramingRect. */
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * An already open camera is reused and only its surface and size are set again; Camera.open()
     * returns null when the device has no back-facing camera, and that case becomes the
     * IOException.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = bestPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            try {
                theCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                // Some drivers refuse the size; the preview keeps its default.
            }
        }
        // Read back from the driver instead of taken from the chosen size, so frame sizing stays
        // right when setParameters was refused.
        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        cameraResolution = previewSize != null ? new Point(previewSize.width, previewSize.height) : screenSize();
        // Only the on-screen preview turns to portrait; frames keep the sensor's landscape layout,
        // which is why buildLuminanceSource rotates them.
        theCamera.setDisplayOrientation(90);
        framingRectInPreview = null;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.setOneShotPreviewCallback(null);
            camera.release();
            camera = null;
        }
        framingRectInPreview = null;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message {@code what}: obj the NV21 bytes,
     * arg1 and arg2 the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Without a running preview nothing is registered and no message ever arrives, so the scan
        // loop halts.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    Point resolution = cameraResolution;
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public Point getCameraResolution() {
        return cameraResolution != null ? cameraResolution : screenSize();
    }

    public synchronized void resetFramingRect() {
        framingRectInPreview = null;
    }

    /**
     * The luminance of a frame turned to portrait, cut to the scan frame (given in portrait
     * preview coordinates); the whole frame when no scan frame is set.
     */
    public synchronized PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect frame) {
        // Only the first width*height bytes, the NV21 Y plane, are read; the chroma bytes after
        // them are ignored.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise: source pixel (x, y) lands in row x, column
                // height-1-y of a height-wide image; with width 4 and height 2, (3, 1) lands at
                // index 3*2+2-1-1 = 6, which is row 3, column 0.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        // Built once and then reused, so a later, different frame argument is ignored until
        // resetFramingRect, openCamera or closeCamera clears the cache.
        if (framingRectInPreview == null && frame != null) {
            Rect clipped = new Rect(frame);
            // intersect clips in place and returns false when the frame lies wholly outside; then
            // nothing is cached, the whole image is decoded, and the clip is tried again on the
            // next frame.
            if (!clipped.intersect(0, 0, portraitWidth, portraitHeight)) {
                clipped = null;
            }
            framingRectInPreview = clipped;
        }
        Rect rect = framingRectInPreview != null ? framingRectInPreview : new Rect(0, 0, portraitWidth, portraitHeight);
        return new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    public synchronized void openFlash(FlashListener listener) {
        if (!setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)) {
            listener.onUnsupported();
            return;
        }
        listener.onFlashOn();
    }

    public synchronized void closeFlash(FlashListener listener) {
        if (!setFlashMode(Camera.Parameters.FLASH_MODE_OFF)) {
            listener.onUnsupported();
            return;
        }
        listener.onFlashOff();
    }

    /**
     * False when no camera is open, the driver lists no flash modes or not this one, or
     * setParameters throws; callers report every case as unsupported.
     */
    private boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The supported size whose long side is closest to the screen's long side. */
    private Camera.Size bestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Point screen = screenSize();
        int screenLong = Math.max(screen.x, screen.y);
        Camera.Size best = null;
        // Strict less-than keeps the first of tied sizes: a 1920x1080 screen with sizes 1280x720,
        // 1920x1080 and 2560x1440 gives differences 640, 0 and 640, so 1920x1080 wins.
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(Math.max(size.width, size.height) - screenLong)
                    < Math.abs(Math.max(best.width, best.height) - screenLong)) {
                best = size;
            }
        }
        return best;
    }

    private Point screenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Long side first, matching the landscape layout of camera frames however the device is
        // held.
        return new Point(Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
    }
}
