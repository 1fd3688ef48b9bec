/*
 * Subclasses supply processData. startScan opens the camera, starts a decode HandlerThread and
 * asks for one preview frame; onPreviewFrame hands that frame to the decode thread. The decoded
 * text comes back to the main thread in handleResult, which either asks for the next frame or
 * stops and tells the delegate. spotAble is the shared switch: every step checks it, so stopScan
 * or detaching drops frames and results still in flight.
 */
package com.selraro.lib.dui.widget.scancode.view;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.selraro.lib.dui.widget.scancode.utils.ScanMaskCallBack;

import java.util.List;

/**
 * Scanner view: the camera preview with a ScanBoxView over it. While scanning it takes one preview
 * frame at a time from the camera, decodes it off the UI thread with processData, and asks for
 * the next frame until a code is found.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    private static final String TAG = "QRCodeView";

    private final CameraPreview preview;
    private ScanBoxView scanBoxView;
    private Delegate delegate;
    private ScanMaskCallBack scanMaskCallBack;

    /**
     * Non-null from a successful openCamera until closeCamera; decodeThread and decodeHandler
     * follow the same life.
     */
    private Camera camera;
    /** True while frames are being decoded; false once a code is found or the scan is stopped. */
    private boolean spotAble;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new CameraPreview(context);
        // The preview is added first so the scan box added next is drawn over it.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setScanBoxView(new ScanBoxView.Builder(context).build());
    }

    /**
     * Decodes one frame of luminance bytes (the Y plane first, as the camera gives it); returns the
     * text of the code found, or null.
     */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setScanMaskCallBack(ScanMaskCallBack scanMaskCallBack) {
        this.scanMaskCallBack = scanMaskCallBack;
    }

    /**
     * Sets the scan frame: its width and height (0 fills the view less the side margins) and its
     * distance from the top.
     */
    public void setScanOffsets(int frameWidth, int frameHeight, int topMargin) {
        // Replaces the whole box rather than changing it; the new one is laid out and set up
        // again.
        setScanBoxView(new ScanBoxView.Builder(getContext())
                .setFrameWidth(frameWidth)
                .setFrameHeight(frameHeight)
                .setTopMargin(topMargin)
                .build());
    }

    private void setScanBoxView(final ScanBoxView box) {
        if (scanBoxView != null) {
            removeView(scanBoxView);
        }
        scanBoxView = box;
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask shows while the scan is stopped; a tap on it is handed on.
                if (!spotAble && scanMaskCallBack != null) {
                    scanMaskCallBack.onMaskViewClick();
                }
            }
        });
        // The frame is computed from the view's size, so it is set up once the box is laid out.
        box.post(new Runnable() {
            @Override
            public void run() {
                box.initScan();
            }
        });
    }

    /**
     * Opens the camera if needed and decodes frames until a code is found.
     */
    public void startScan() {
        // The camera is opened before spotAble is set, so a failed open leaves the scanner
        // stopped.
        if (!openCamera()) {
            return;
        }
        scanBoxView.setResultMode(false);
        spotAble = true;
        requestFrame();
    }

    /**
     * Decodes frames again after a code was found.
     */
    public void resumeScan() {
        // Without a camera, e.g. after stopScan, resuming is a full start.
        if (camera == null) {
            startScan();
            return;
        }
        spotAble = true;
        requestFrame();
    }

    /**
     * Stops decoding, releases the camera and shows the mask.
     */
    public void stopScan() {
        spotAble = false;
        // spotAble is cleared before the camera is released, so a decode that finishes meanwhile
        // is dropped in handleResult.
        closeCamera();
        scanBoxView.setResultMode(true);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // With no open camera the flash calls do nothing; a device without the mode is only
        // logged.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "flash mode " + mode + " failed", e);
        }
    }

    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            // Camera.open opens the first back-facing camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where supported; otherwise the camera keeps its own
            // focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The preview is turned 90 degrees in portrait so it shows upright on the screen; the
            // frames given to onPreviewFrame are not turned.
            camera.setDisplayOrientation(isPortrait() ? 90 : 0);
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            // closeCamera releases a camera that opened but failed to set up.
            closeCamera();
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return false;
        }
        // The decode thread starts only once the camera is ready.
        decodeThread = new HandlerThread("dui_scan_decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // The preview starts now if the surface already exists; otherwise surfaceCreated starts
        // it.
        preview.startPreview();
        return true;
    }

    private void closeCamera() {
        if (decodeThread != null) {
            // quit drops decode tasks not yet started; a task already running still posts its
            // result, which handleResult ignores since spotAble is then false.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (camera != null) {
            try {
                // Removing the callback first keeps a frame from arriving for a camera that is
                // about to be released.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop preview failed", e);
            }
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && spotAble) {
            // A one-shot callback delivers a single frame, so at most one frame is being decoded
            // at any time.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        // Frames that arrive after a stop, or when there is no decode thread, are dropped.
        if (!spotAble || data == null || camera == null || decodeHandler == null) {
            return;
        }
        // The size is read on each frame, so processData gets the camera's current preview size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        final boolean portrait = isPortrait();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    if (portrait) {
                        // The sensor gives landscape frames; turned upright a barcode held across
                        // the screen lies across the frame too.
                        result = processData(rotateLuminance(data, width, height), height, width);
                    } else {
                        result = processData(data, width, height);
                    }
                } catch (RuntimeException e) {
                    // A decoder error counts as no code found, so scanning goes on with the next
                    // frame.
                    Log.w(TAG, "decode failed", e);
                    result = null;
                }
                final String text = result;
                // The result is handed back to the main thread, where spotAble and the delegate
                // are used.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(text);
                    }
                });
            }
        });
    }

    private void handleResult(String result) {
        // A result arriving after a stop is dropped.
        if (!spotAble) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            requestFrame();
            return;
        }
        // Scanning halts after one code; no frame is asked for until resumeScan or startScan.
        spotAble = false;
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /**
     * The luminance plane turned 90 degrees clockwise.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        // Only the width × height luminance bytes are copied; the rotated image is height wide and
        // width tall.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) goes to row x, column height − 1 − y: for width 4 and height 2, (0,
                // 0) lands at index 1 and (3, 1) at index 6.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The camera is shared by every app: it is given back when the scanner leaves the screen.
        spotAble = false;
        closeCamera();
        super.onDetachedFromWindow();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * The surface the camera draws its preview on; the preview runs while both the camera and the
     * surface are there.
     */
    private class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        private boolean surfaceReady;

        CameraPreview(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        void startPreview() {
            // Needs both the camera and the surface, so it is called from openCamera and from
            // surfaceCreated, and whichever comes last starts the preview.
            if (camera == null || !surfaceReady) {
                return;
            }
            try {
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "start preview failed", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            if (camera != null) {
                // The camera stays open without a surface; a new surface restarts the preview
                // through surfaceCreated.
                camera.stopPreview();
            }
        }
    }
}
