/*
 * Drives the android.hardware.Camera API behind a SurfaceView. Callers set the camera, a task, the
 * target size and the orientation, then call startPreview. The camera is opened only once both
 * startPreview has been called and a surface exists, and whichever of the two happens last calls
 * startPreviewSafely. Opening picks a preview size matched to the photo or record task, sets the
 * display rotation, binds the surface and starts a repeating auto-focus loop on the handler. When
 * the surface is destroyed, recording stops and the camera is released, but previewing stays set
 * so a recreated surface reopens the camera.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selraro.lib.camera.error.FailReason;
import com.selraro.lib.camera.geometry.OrientHelper;
import com.selraro.lib.camera.geometry.OrientedSize;
import com.selraro.lib.camera.util.Logger;
import com.selraro.lib.camera.util.ParamUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RequiresApi
class CameraHolder_11 extends CameraHolder {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * Runs the auto-focus timers on the looper of the thread that built this holder.
     */
    private Handler handler;
    /**
     * Device orientation, combined with the sensor orientation to compute the display rotation. It
     * starts at 0.
     */
    private int orientation;

    private OopsListener errorListener;

    private OrientedSize targetSize;
    private OrientedSize previewSize;

    private PhotoTask photoTask;
    private RecordTask recordTask;

    /**
     * Selected camera descriptor. The field camera below is the opened device and is null whenever
     * the preview is stopped.
     */
    private CameraObj cameraObj;

    private Camera camera;
    private Parameters parameters;
    /**
     * Reused buffer that Camera.getCameraInfo refills each time the camera opens.
     */
    private CameraInfo cameraInfo = new CameraInfo();
    private Camera.PreviewCallback previewCallback;
    private RecordCallback recordCallback;
    private long recordStartTime;
    /**
     * Defaults to true, so focus mode "auto" is requested on open whenever the device supports it.
     */
    private boolean autoFocusEnabled = true;
    private RecordResult recordResult;
    /**
     * Records that startPreview was requested. The surface callbacks use it to decide whether to
     * open the camera, and the task setters ignore calls once it is true.
     */
    private boolean previewing = false;
    private boolean recording = false;
    /**
     * True while an autoFocus request is outstanding. The watchdog in scheduleAutoFocus cancels
     * the request if this is still true after 2000 ms.
     */
    private boolean focusing = false;
    /**
     * True from takePicture until the JPEG arrives, and it keeps scheduleAutoFocus from starting a
     * focus pass during capture.
     */
    private boolean capturing = false;

    private MediaRecorder recorder;
    private InternalFocusCallback focusCallback = new InternalFocusCallback();

    CameraHolder_11() {
        // Uses the calling thread's looper, or the main looper when that thread has none.
        handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    }

    public void setErrorListener(OopsListener errorListener) {
        this.errorListener = errorListener;
    }

    @NonNull
    public static List<CameraObj> listCameras() {
        final int count = Camera.getNumberOfCameras();
        List<CameraObj> cameras = new ArrayList<CameraObj>();

        for (int i = 0; i < count; i++) {
            cameras.add(new CameraObj(i));
        }

        return cameras;
    }

    @Override
    @NonNull
    public View createView(Context host) {
        // The view is created once and reused, and the surface callback is attached only when it
        // is created.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(host);
            surfaceView.getHolder().addCallback(surfaceCallback);
        }

        return surfaceView;
    }

    @Override
    public void setCamera(CameraObj cameraObj) {
        this.cameraObj = cameraObj;
    }

    @Override
    public void startPreview() {
        Logger.logInfo("## camera ## start preview ## " + camera + "/" + cameraObj);

        // Without a camera the call does nothing and previewing stays false.
        if (cameraObj == null) {
            return;
        }

        previewing = true;

        // If the surface is not ready yet, surfaceCreated starts the preview later because
        // previewing is now true.
        if (isSurfaceReady()) {
            startPreviewSafely();
        }

    }

    public boolean isPreviewing() {
        return previewing;
    }

    protected boolean isSurfaceReady(){
        return surfaceHolder != null;
    }

    /**
     * Binds the SurfaceHolder and ignores IOException. CameraHolder_14 overrides this to bind a
     * texture instead.
     */
    protected void bindPreview(Camera camera){
        try {
            camera.setPreviewDisplay(surfaceHolder);

        } catch (IOException ignore) {
        }
    }

    /**
     * Catches every Throwable and routes it to errorListener, so failures inside surface callbacks
     * do not propagate.
     */
    protected void startPreviewSafely() {
        try {
            startPreviewInternal();

        } catch (Throwable throwable) {
            dispatchError(errorListener, throwable);
        }
    }

    protected void stopPreviewSafely() {
        try {
            stopPreviewInternal();

        } catch (Throwable throwable) {
            dispatchError(errorListener, throwable);
        }
    }

    private void startPreviewInternal() throws Throwable {
        // Returns early if the camera is already open, so repeated triggers from startPreview and
        // the surface callbacks do not reopen it.
        if (camera != null) {
            return;
        }

        Camera.getCameraInfo(cameraObj.getId(), cameraInfo);

        camera = Camera.open(cameraObj.getId());
        parameters = camera.getParameters();

        List<String> focusModeList = parameters.getSupportedFocusModes();

        if (autoFocusEnabled && focusModeList.contains("auto")) {
            parameters.setFocusMode("auto");
        }

        Logger.logInfo("## camera ## start preview internal ## " + camera + "->" + surfaceHolder);

        List<Size> sizeList = parameters.getSupportedPreviewSizes();

        // targetSize must be set before opening, because it is the fallback size and supplies the
        // orientation for task sizes.
        OrientedSize realSize = targetSize;

        // The picture size is later set equal to the preview size, so candidates are limited to
        // sizes valid for both uses. The task setters clear each other, so at most one task is
        // set.
        if (photoTask != null) {
            Logger.logInfo("## camera ## pick up preview size ## 4 photo ## " + photoTask);
            sizeList = intersect(sizeList, parameters.getSupportedPictureSizes());
            realSize = new OrientedSize(photoTask.getWidth(), photoTask.getHeight(), targetSize.orientation);
        }

        if (recordTask != null) {
            Logger.logInfo("## camera ## pick up preview size ## 4 record ## " + recordTask);

            // Keep only preview sizes that are also supported video sizes; the list may be null
            if (parameters.getSupportedVideoSizes() != null) {
                sizeList = intersect(sizeList, parameters.getSupportedVideoSizes());
            }
            realSize = new OrientedSize(recordTask.getWidth(), recordTask.getHeight(), targetSize.orientation);
        }

        // A task with a zero or negative dimension, such as a width of 0, falls back to
        // targetSize.
        if (realSize.width <= 0 || realSize.height <= 0) {
            realSize = targetSize;
        }

        // If the intersection is empty, the full preview list is used so there is always a
        // candidate.
        if (sizeList.size() == 0) {
            // nothing in common, fall back to all preview sizes
            sizeList = parameters.getSupportedPreviewSizes();
        }

        // Tags every supported size with the sensor orientation so each candidate and the target
        // are compared in the same frame.
        List<OrientedSize> defOrientedSizeList = toOrientedSizes(sizeList, cameraInfo.orientation);

        Logger.logInfo("## camera ## pick up preview size ## " + realSize + " # " + defOrientedSizeList);

        // The target is re-expressed in the sensor's orientation before matching.
        previewSize = ParamUtil.findBestSize(defOrientedSizeList, realSize.withOrientation(cameraInfo.orientation));

        Logger.logInfo("## camera ## pick up preview size ## " + previewSize);

        // A null result leaves the camera at its default preview size, and getPreviewSize then
        // returns null.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            if (photoTask != null) {
                parameters.setPictureSize(previewSize.width, previewSize.height); // take photo at an approximate size
                parameters.setPictureFormat(ImageFormat.JPEG);
            }
        }

        camera.setParameters(parameters);

        // The front-facing flag is passed so the helper can account for a mirrored camera when it
        // computes the rotation.
        final int displayRotation = OrientHelper.getRotationDelta(cameraInfo.orientation, orientation, cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT);

        Logger.logInfo("## camera ## start preview internal ## " + displayRotation + " <- " + cameraInfo.orientation + "/" + orientation);

        camera.setDisplayOrientation(displayRotation);
        // The frame callback is read only here, so a callback set after the camera opens takes
        // effect only on the next open.
        camera.setPreviewCallback(previewCallback);

        bindPreview(camera);

        camera.startPreview();

        Logger.logInfo("## camera ## start preview internal ## ");

        // Starts the focus loop; scheduleAutoFocus returns at once if the focus mode is not
        // "auto".
        scheduleAutoFocus();
    }

    private void stopPreviewInternal() throws Throwable {
        Logger.logInfo("## camera ## stop preview internal ## " + camera);

        if (camera == null) {
            return;
        }

        // Cancels focus and detaches frame delivery before stopping and releasing the camera.
        // Clearing the fields below lets the next open re-read the parameters and pick the size
        // again.
        camera.cancelAutoFocus();
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();

        camera = null;
        parameters = null;
        previewSize = null;

        Logger.logInfo("## camera ## stop preview internal ## ");
    }

    @Override
    public void setOrientation(int orientation) {

        // An unchanged value does nothing.
        if (orientation == this.orientation) {
            return;
        }

        this.orientation = orientation;

        MediaRecorder recorder = this.recorder;

        // With the camera open, the display orientation is changed while the preview is stopped
        // and then the preview is restarted. With the camera closed, the value is applied at the
        // next open.
        if (camera != null) {
            camera.stopPreview();
            final int displayRotation = OrientHelper.getRotationDelta(cameraInfo.orientation, this.orientation, cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT);
            camera.setDisplayOrientation(displayRotation);

            camera.startPreview();
        }
    }

    @Override
    public void setTargetSize(OrientedSize size) {
        targetSize = size;
    }

    @Override
    public void setRecordTask(@NonNull RecordTask recordTask) {
        // Tasks are frozen once startPreview has been called, and a later call is silently
        // ignored. Setting one task clears the other.
        if (previewing) {
            return;
        }

        this.recordTask = recordTask;
        photoTask = null;
    }

    @Override
    public void setPhotoTask(@NonNull PhotoTask photoTask) {
        if (previewing) {
            return;
        }

        this.photoTask = photoTask;
        recordTask = null;
    }

    @Override
    public OrientedSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public void setPreviewCallback(final PreviewCallback previewCallback) {
        // A null argument clears the callback. Otherwise frames are forwarded along with the value
        // previewSize holds at the moment each frame arrives.
        this.previewCallback = previewCallback == null ? null : new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                previewCallback.onPreviewFrame(data, previewSize);
            }
        };
    }

    @Override
    public void takePhoto(PhotoCallback photoCallback) {
        // The call is ignored unless the preview was requested, no recording is active and the
        // camera is open.
        if (!previewing || recording || camera == null) {
            return;
        }

        final InternalPhotoCallback pictureCallback = new InternalPhotoCallback(photoCallback);

        Logger.logInfo("## start take picture ## ");

        capturing = true;

        // One object serves as both the shutter callback and the JPEG callback; no raw-data
        // callback is passed.
        camera.takePicture(pictureCallback, null, pictureCallback);
    }

    public void stopRecording() {
        // Returns at once when no recorder is held.
        if (recorder == null) {
            return;
        }

        recording = false;

        releaseRecorder();

        // The reported duration is clamped to the real elapsed time. For example, a result of
        // 10000 ms with a span of 4200 ms becomes 4200, while a span of 12000 ms leaves it
        // unchanged.
        long span = System.currentTimeMillis() - recordStartTime;

        if (span < recordResult.getDuration()) {
            recordResult.setDuration((int) (span));
        }

        dispatchResult(recordCallback, recordResult);
    }

    @Override
    public void enableAutoFocus() {
        autoFocusEnabled = true;

        // The switch happens now only if the camera is open and supports "auto"; otherwise the
        // flag is applied at the next open.
        if (camera != null && parameters.getSupportedFocusModes().contains("auto")) {
            camera.cancelAutoFocus();

            parameters.setFocusMode("auto");
            camera.setParameters(parameters);

            scheduleAutoFocus();
        }

    }

    private void releaseRecorder() {
        if (recorder == null) {
            return;
        }

        // stop can throw a RuntimeException. It is caught so reset, release and reconnect still
        // run; reconnect reclaims the camera from the recorder.
        try {
            recorder.stop();
        } catch (RuntimeException ignore) {
            // just make sure reset and release executed
        }

        recorder.reset();
        recorder.release();
        recorder = null;

        try {
            camera.reconnect();
        } catch (IOException ignore) {
        }
    }

    /**
     * A null list maps to null.
     */
    private static List<OrientedSize> toOrientedSizes(List<Size> sizes, int orientation) {
        if (sizes == null) {
            return null;
        }

        List<OrientedSize> orientedSizes = new ArrayList<OrientedSize>();

        for (Size size : sizes) {
            orientedSizes.add(new OrientedSize(size.width, size.height, orientation));
        }

        return orientedSizes;
    }

    // Elements of list1 that also occur in list2, in list1's order
    private static <T> List<T> intersect(List<T> list1, List<T> list2) {
        // Nested scan whose cost is the product of the list sizes. Matching relies on equals, and
        // Camera.Size compares width and height.
        List<T> newList = new ArrayList<T>(list1.size() + list2.size());

        for (T e1 : list1) {
            for (T e2 : list2) {
                if (e1 == null ? e2 == null : e1.equals(e2)) {
                    newList.add(e1);
                    break;
                }
            }
        }

        return newList;
    }

    /**
     * Receives both the shutter notification and the JPEG data for one capture.
     */
    private class InternalPhotoCallback implements Camera.PictureCallback, Camera.ShutterCallback {
        private PhotoTask photoTask;
        private PhotoCallback callback;

        public InternalPhotoCallback(PhotoCallback callback) {
            this.callback = callback;
            // Captures the photo task active at takePhoto time, so the result is paired with that
            // task even if the field changes later.
            this.photoTask = CameraHolder_11.this.photoTask;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.logInfo("## onPictureTaken ## " + data.length + " # " + camera + "#" + previewing);

            if (callback != null) {
                callback.onPhotoTaken(photoTask, data);
            }

            // The camera stops its preview after a picture, so the preview is restarted and
            // focusing resumes only while previewing is still true.
            capturing = false;

            if (previewing) {
                camera.startPreview();
                scheduleAutoFocus();
            }

        }

        @Override
        public void onShutter() {
            Logger.logInfo("## onShutter ## ");
        }
    }

    /**
     * When a focus pass ends, this clears focusing and schedules the next pass 2000 ms later, so
     * focus repeats about every two seconds.
     */
    private class InternalFocusCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(final boolean success, Camera camera) {
            focusing = false;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleAutoFocus();

                }
            }, 2000);
        }
    }

    private void scheduleAutoFocus() {
        // No pass starts while disabled, while capturing, with the camera closed, or when the
        // focus mode is not "auto". parameters is non-null whenever camera is.
        if (!autoFocusEnabled || capturing || camera==null || !"auto".equals(parameters.getFocusMode())) {
            return;
        }

        focusing = true;

        try {
            // An exception from autoFocus is ignored, but the watchdog below is still posted.
            camera.autoFocus(focusCallback);

        } catch (Exception e) {
        }

        // cancel a focus attempt that hasn't finished in time and retry later
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // If focusing is still true after 2000 ms, the pass is cancelled and retried 2000
                // ms later; for example, a pass stuck at t=0 is cancelled at 2000 and retried at
                // 4000. A pass that finished already scheduled its own retry.
                if (focusing) {
                    focusing = false;

                    if (camera != null) {
                        try {
                            camera.cancelAutoFocus();
                        } catch (Exception e) {
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scheduleAutoFocus();
                            }
                        }, 2000);

                    }
                }
            }
        }, 2000);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.logInfo("## camera ## surface create ## " + holder);

            // Storing the holder makes isSurfaceReady true before the preview is started.
            surfaceHolder = holder;

            if (isPreviewing()) {
                startPreviewSafely();
            }

            surfaceView.requestLayout();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.logInfo("## camera ## surface changed ## " + holder + ":" + width + "x" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.logInfo("## camera ## surface destroy ## " + holder);

            // The holder is cleared first so the surface counts as unavailable. Recording is
            // stopped while the camera is still open, because releaseRecorder reconnects the
            // camera, and only then is the camera released.
            surfaceHolder = null;
            stopRecording();
            stopPreviewSafely();
        }
    };

    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // Reaching the maximum duration ends the recording normally and reports the result.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            }
        }
    };

    private MediaRecorder.OnErrorListener recorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Logger.logInfo("## " + mr + " ## " + what + " ## " + extra);

            // Releases the recorder and reports a failure for the task of the current result;
            // nothing is reported when there is no result.
            releaseRecorder();

            if (recordResult != null) {
                dispatchFailure(recordCallback, recordResult.getTask(), new FailReason());
            }

        }
    };

}
