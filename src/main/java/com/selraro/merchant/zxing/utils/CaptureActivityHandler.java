/*
 * State guards the frame loop: PREVIEW means a frame request is outstanding, SUCCESS that none is,
 * and DONE that quitSynchronously has run. The constructor starts the decode thread and the
 * preview before the first request, because requestPreviewFrame does nothing while no preview
 * runs.
 */
package com.selraro.merchant.zxing.utils;

import android.os.Handler;
import android.os.Message;

import com.selraro.merchant.R;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.selraro.merchant.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * Runs the scan on the main thread: starts the preview, asks the decode thread for one frame at a
 * time, and hands a decoded code to the activity. After a code the scan waits for restart_preview.
 */
public class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        // Starting from SUCCESS lets restartPreviewAndDecode pass its guard and request the first
        // frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleDecodeResult((Result) message.obj, message.getData());
        } else if (message.what == R.id.decode_failed) {
            // The frame held no code: ask for the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        // Order matters: stopping the preview first drops any pending frame request, quit then
        // ends the decode looper, and join waits at most 500 ms for the thread.
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Replies the decode thread posted before quitting are discarded, so none reaches the
        // activity afterwards.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a restart_preview that arrives while a frame is pending, or
        // after quit, adds no second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
