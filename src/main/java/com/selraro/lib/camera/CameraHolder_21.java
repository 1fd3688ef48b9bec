/*
 * Runs a camera2 device for preview and video recording behind a TextureView. When the texture
 * becomes available and preview is wanted, startPreviewInternal takes cameraLock and opens the
 * camera. onOpened then stores the device and calls createPreviewSession, whose session callback
 * starts a repeating preview request. cameraLock spans an open until the device callback answers,
 * previewLock spans a session's creation or release until its callback answers, and sessionLock is
 * held by a configured session until releasePreviewSession frees it. Stopping a recording tears
 * down the session and recorder, rebuilds the preview session and reports the result; errors go to
 * dispatchError or dispatchFailure, often via mainHandler.
 */
package com.selraro.lib.camera;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Surface;
import android.view.TextureView;

import com.selraro.lib.camera.error.FailReason;
import com.selraro.lib.camera.geometry.OrientedSize;
import com.selraro.lib.camera.util.Logger;

import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RequiresApi
abstract class CameraHolder_21 extends CameraHolder {

    private CameraObj camera;
    private OrientedSize previewSize;

    // Guards opening and closing of the camera device
    private Semaphore cameraLock = new Semaphore(1);
    // Guards creation and release of a capture session
    private Semaphore previewLock = new Semaphore(1);
    // Held while a configured capture session is in use
    private Semaphore sessionLock = new Semaphore(1);

    /**
     * Set by a session's onConfigured and cleared by releasePreviewSession before it stops
     * capturing, so the onReady that follows knows to release sessionLock.
     */
    private boolean sessionConfigured = false;
    /**
     * Checked when the texture becomes available; stopPreview clears it so a later texture does
     * not reopen the camera.
     */
    private boolean previewWanted = false;
    private boolean recording = false;

    private CameraManager cameraManager;
    private SurfaceTexture surfaceTexture;
    private TextureView textureView;
    private CameraDevice cameraDevice;
    private MediaRecorder mediaRecorder;
    private CaptureRequest.Builder requestBuilder;
    private CameraCaptureSession captureSession;
    private HandlerThread cameraThread;
    private Handler backgroundHandler;
    private Handler mainHandler;

    private OopsListener oopsListener;
    private RecordTask recordTask;
    private RecordCallback recordCallback;
    private RecordResult recordResult;
    /**
     * Wall-clock time the recorder was started, used by stopRecord to measure the real length of
     * the recording.
     */
    private long recordStartTime;

    /**
     * Ties the camera to the TextureView lifecycle: a ready texture can open the camera and a
     * destroyed one shuts it down.
     */
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Logger.logWarning("surface ## onSurfaceTextureAvailable # " + width + "x" + height + " # " + previewWanted);
            // Opening is skipped unless previewWanted is set, so a texture arriving on its own
            // does not start the camera.
            if (previewWanted) {
                try {
                    startPreviewInternal();
                } catch (Throwable error) {
                    dispatchError(oopsListener, error);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Logger.logWarning("surface ## onSurfaceTextureSizeChanged # " + width + "x" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.logWarning("surface ## onSurfaceTextureDestroyed");
            stopPreview();
            // Returning false below keeps the texture alive, so it is kept here and released by a
            // later stopPreviewInternal; it is stored after stopPreview, so this call does not
            // release it.
            surfaceTexture = surface;
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Callbacks for openCamera; they give back the cameraLock taken by startPreviewInternal once
     * the open has succeeded or failed.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            Logger.logWarning("device ## onOpened ## ");
            // Stored before createPreviewSession, which does nothing while cameraDevice is null.
            cameraDevice = device;
            createPreviewSession();
            // Released only after the session request is issued, so stopPreviewInternal, which
            // waits on this lock, cannot close the device in between.
            cameraLock.release();
            Logger.logWarning("camera open lock ## release ## device ## onOpened ");
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            Logger.logWarning("device ## onDisconnected ");
            // A null cameraDevice means onOpened never ran, so the lock from startPreviewInternal
            // is still held and must be released here; after onOpened it was already given back.
            if (cameraDevice == null) {
                cameraLock.release();
                Logger.logWarning("camera open lock ## release ## device ## onDisconnected ");
            }
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            Logger.logWarning("device ## onError ## " + error);
            if (cameraDevice == null) {
                cameraLock.release();
                Logger.logWarning("camera open lock ## release ## device ## onError ");
            }
            device.close();
            // stopPreview blocks on the semaphores and joins cameraThread, so it is run from
            // mainHandler rather than inside this callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopPreview();
                }
            });
            dispatchError(oopsListener, new RuntimeException("Open camera error:" + error));
        }
    };

    private CameraCaptureSession.StateCallback previewSessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            Logger.logWarning("preview state ## onConfigured ");
            try {
                Logger.logWarning("preview session lock ## acquire ## preview state ## onConfigured ");
                // The configured session holds sessionLock until releasePreviewSession, which
                // waits for it before closing.
                sessionLock.acquire();
                Logger.logWarning("preview session lock ## acquire ## preview state ## onConfigured ");
            } catch (InterruptedException ignored) {
            }
            captureSession = session;
            sessionConfigured = true;
            try {
                // Starts the preview stream using the request built by createPreviewSession.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            } catch (final CameraAccessException ex) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchError(oopsListener, new RuntimeException("Fail to preview", ex));
                    }
                });
            }
            // Gives back the previewLock taken in createPreviewSession; onConfigureFailed does the
            // same so later sessions can still be created or released.
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## preview state ## onConfigured ");
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            Logger.logWarning("preview state ## onConfigureFailed ");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchError(oopsListener, new RuntimeException("Fail to preview"));
                }
            });
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## preview state ## onConfigureFailed ");
        }

        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
            Logger.logWarning("preview state ## onReady ## " + sessionConfigured);
            // Only after releasePreviewSession has cleared sessionConfigured does onReady free
            // sessionLock for it; onReady while streaming leaves the lock held.
            if (!sessionConfigured) {
                sessionLock.release();
                Logger.logWarning("preview session lock ## release ## preview state ## onConfigured ");
            }
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            Logger.logWarning("preview state ## onClose ## " + sessionConfigured);
            super.onClosed(session);
        }
    };

    /**
     * Same lock handling as the preview callback, but once configured it also starts mediaRecorder
     * and reports the record task as started; failures go to recordCallback instead of
     * oopsListener.
     */
    private CameraCaptureSession.StateCallback recordSessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            Logger.logWarning("record state ## onConfigured ## " + session);
            try {
                Logger.logWarning("preview session lock ## acquire ## record state ## onConfigured ");
                sessionLock.acquire();
                Logger.logWarning("preview session lock ## acquire ## record state ## onConfigured ");
            } catch (InterruptedException ignored) {
            }
            captureSession = session;
            sessionConfigured = true;
            try {
                captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            } catch (CameraAccessException ignored) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure(recordCallback, recordTask, new FailReason("Configure failed"));
                    }
                });
            }
            // Taken right before the recorder starts so the elapsed time in stopRecord matches the
            // recording.
            recordStartTime = System.currentTimeMillis();
            mediaRecorder.start();
            Logger.logWarning("record state ## recorder start ");
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## record state ## onConfigured ");
            // The record task is reported on the main thread once the recorder is running.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchTask(recordCallback, recordTask);
                }
            });
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            Logger.logWarning("record state ## onConfigureFailed ## " + session);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFailure(recordCallback, recordTask, new FailReason("Configure failed"));
                }
            });
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## record state ## onConfigureFailed ");
        }

        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
            Logger.logWarning("record state ## onReady ## " + session + " ## " + sessionConfigured);
            if (!sessionConfigured) {
                sessionLock.release();
                Logger.logWarning("preview session lock ## release ## record state ## onReady ");
            }
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            Logger.logWarning("record state ## onClose ## " + session);
            super.onClosed(session);
        }
    };

    /**
     * Reaching the recorder's maximum duration ends the recording through stopRecord, which also
     * reports the result.
     */
    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            Logger.logWarning("recorder info ## " + mr + " ## " + what + " ## " + extra);
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecord();
            }
        }
    };

    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Logger.logWarning("recorder error ## " + mr + " ## " + what + " ## " + extra);
            // Same teardown as stopRecord: drop the recording session, release the recorder and
            // return to plain preview, then report failure for the pending result's task if there
            // is one.
            releasePreviewSession();
            stopRecorder();
            createPreviewSession();
            if (recordResult != null) {
                dispatchFailure(recordCallback, recordResult.getTask(), new FailReason());
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void startPreviewInternal() {
        Logger.logWarning("start preview ## internal # " + camera.getName());
        try {
            Logger.logWarning("camera open lock ## acquire ## start preview ## internal ");
            // Waits at most 2.5 s for a previous open or close to finish; on timeout the camera is
            // not opened and the error is reported.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                dispatchError(oopsListener, new RuntimeException("Time out waiting to lock camera opening."));
                return;
            }
            Logger.logWarning("camera open lock ## acquire ## start preview ## internal ");
        } catch (InterruptedException ignored) {
        }
        try {
            // cameraLock stays held here; cameraStateCallback releases it when the open succeeds
            // or fails. A missing camera permission surfaces as the caught SecurityException.
            cameraManager.openCamera(camera.getName(), cameraStateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException error) {
            dispatchError(oopsListener, error);
        }
    }

    /**
     * Builds a preview request targeting the TextureView and asks the device for a session;
     * previewLock is held until previewSessionCallback answers, or released here if creation
     * throws.
     */
    private void createPreviewSession() {
        Logger.logWarning("start preview ## stream");
        if (cameraDevice == null) {
            return;
        }
        Logger.logWarning("preview open lock ## acquire ## start preview ## stream ");
        try {
            previewLock.acquire();
        } catch (InterruptedException ignored) {
        }
        Logger.logWarning("preview open lock ## acquire ## start preview ## stream ");
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // Sizes the texture's buffers to previewSize so the camera streams at that size rather
            // than the view's.
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
            Surface surface = new Surface(surfaceTexture);

            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // The same surface is the request's target and the session's only output; a request
            // may only target surfaces the session was created with.
            requestBuilder.addTarget(surface);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), previewSessionCallback, backgroundHandler);
        } catch (CameraAccessException error) {
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## start preview ## stream ## " + error);
            dispatchError(oopsListener, error);
        }
    }

    /**
     * Clearing previewWanted first keeps a later texture callback from reopening the camera; any
     * failure goes to oopsListener instead of being thrown.
     */
    public void stopPreview() {
        previewWanted = false;
        Logger.logWarning("camera ## stop preview ## ");
        try {
            stopPreviewInternal();
        } catch (Throwable error) {
            dispatchError(oopsListener, error);
        }
    }

    /**
     * Order matters: the session is released before the device closes, and the device and recorder
     * are closed under cameraLock so a pending open finishes first.
     */
    private void stopPreviewInternal() {
        Logger.logWarning("camera ## stop preview ## internal ## ");
        releasePreviewSession();
        try {
            Logger.logWarning("camera open lock ## acquire ## camera ## stop preview ## internal ");
            // Blocks until any open in progress has given the lock back.
            cameraLock.acquire();
            Logger.logWarning("camera open lock ## acquire ## camera ## stop preview ## internal ");
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            cameraLock.release();
            Logger.logWarning("camera open lock ## release ## camera ## stop preview ## internal ");
        }
        // Releases a texture kept by onSurfaceTextureDestroyed.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (cameraThread != null) {
            // quitSafely lets queued work finish; the fields are cleared only if join completes,
            // so an interrupted join leaves them set.
            cameraThread.quitSafely();
            try {
                cameraThread.join();
                cameraThread = null;
                backgroundHandler = null;
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Ends a recording and returns to preview. The time elapsed since recordStartTime replaces the
     * result's duration only when shorter: started at 1000 ms and stopped at 4000 ms gives 3000,
     * which replaces a stored 10000 but not a stored 2000. recordResult must be set whenever
     * mediaRecorder is.
     */
    public void stopRecord() {
        Logger.logWarning("camera ## stop record ## " + recording);
        recording = false;
        if (mediaRecorder == null) {
            return;
        }
        // The recording session is released before the recorder stops, and a fresh preview session
        // is built on the still-open device.
        releasePreviewSession();
        stopRecorder();
        createPreviewSession();
        long duration = System.currentTimeMillis() - recordStartTime;
        if (duration < recordResult.getDuration()) {
            recordResult.setDuration((int) duration);
        }
        dispatchResult(recordCallback, recordResult);
    }

    private void stopRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        Logger.logWarning("camera ## stop recorder ## ");
        // Listeners are detached first so stopping cannot call back into stopRecord or the error
        // path.
        mediaRecorder.setOnErrorListener(null);
        mediaRecorder.setOnInfoListener(null);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, such
            // as a stop right after start; it is ignored so reset and release still run.
            mediaRecorder.stop();
        } catch (RuntimeException ignore) {
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * Stops and closes the current capture session under previewLock; with no session it returns
     * at once.
     */
    private void releasePreviewSession() {
        Logger.logWarning("preview open lock ## acquire ## release preview session");
        try {
            previewLock.acquire();
        } catch (InterruptedException ignored) {
        }
        Logger.logWarning("preview open lock ## acquire ## release preview session");
        Logger.logWarning("release preview session ## " + captureSession);
        if (captureSession == null) {
            previewLock.release();
            Logger.logWarning("preview open lock ## release ## release preview session");
            return;
        }
        // Cleared before stopping so the onReady that follows abortCaptures releases sessionLock,
        // which the acquire below waits for; otherwise that acquire would block while the
        // configured session holds the lock.
        sessionConfigured = false;
        try {
            captureSession.stopRepeating();
            captureSession.abortCaptures();
        } catch (CameraAccessException error) {
            Logger.logWarning("release preview session ## " + error);
        }
        try {
            Logger.logWarning("preview session lock ## acquire ## release preview session ");
            sessionLock.acquire();
            Logger.logWarning("preview session lock ## acquire ## release preview session ");
            captureSession.close();
            captureSession = null;
        } catch (InterruptedException ignored) {
        } finally {
            // Leaves sessionLock free for the next session's onConfigured to take.
            sessionLock.release();
            Logger.logWarning("preview session lock ## release ## release preview session ");
        }
        previewLock.release();
        Logger.logWarning("preview open lock ## release ## release preview session");
    }
}
