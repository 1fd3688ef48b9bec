/*
 * Feeds CaptureActivity a synthetic camera frame holding a Code 128 barcode and checks that the
 * decoded text comes back in the result. Each test grants the camera permission, builds the
 * activity and calls surfaceCreated to open the camera. It reads CameraManager's private camera
 * field by reflection and passes a frame of the camera's resolution to the preview callback;
 * AppRun.run then lets decoding finish. frame builds that image in NV21 so the barcode falls
 * inside the activity's framing rectangle once turned to portrait.
 */
package com.selraro.merchant.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.selraro.merchant.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner decodes a waybill barcode from a camera frame and hands it back to the web page. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void aBarcodeFrameIsDecodedAndReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The activity is started as from a web page with an empty express_account_list. The
        // decoded code comes back appended to that list in the result intent.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("is_from_webview", 1).putExtra("express_account_list", new ArrayList<String>());
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // the device's surface comes up
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.scan_preview)).getHolder());

        CameraManager cameraManager = activity.getCameraManager();
        // CameraManager gives no access to its camera. The field is read by reflection to reach
        // the camera's shadow and invoke the preview callback.
        Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(cameraManager);
        // The frame must match the camera's resolution, which CameraManager knows only after the
        // camera opened.
        Point size = cameraManager.getCameraResolution();
        shadowOf(camera).invokePreviewCallback(frame("SF1234567890", size.x, size.y, activity.getFramingRect()));
        // Decoding and handing back its result need the looper to run; 2000 ms gives both time
        // before the checks.
        AppRun.run(2000);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("SF1234567890"), shadowOf(activity).getResultIntent().getStringArrayListExtra("express_account_list"));
    }

    @Test
    public void scanningGoesOnAfterAPauseThatKeepsTheSurface() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("is_from_webview", 1).putExtra("express_account_list", new ArrayList<String>());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        CaptureActivity activity = controller.get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.scan_preview)).getHolder());
        // a translucent screen comes on top and goes away again; the surface stays
        controller.pause().resume();

        CameraManager cameraManager = activity.getCameraManager();
        assertTrue(cameraManager.isOpen());
        Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Point size = cameraManager.getCameraResolution();
        shadowOf((Camera) cameraField.get(cameraManager)).invokePreviewCallback(frame("SF1234567890", size.x, size.y, activity.getFramingRect()));
        AppRun.run(2000);

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("SF1234567890"), shadowOf(activity).getResultIntent().getStringArrayListExtra("express_account_list"));
    }

    @Test
    public void theQrModePickedBeforeTheCameraOpensKeepsTheSquareDecodeArea() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        // QR mode is picked before surfaceCreated opens the camera, so the rectangle taken after
        // opening is the square decode area.
        activity.findViewById(R.id.qr_mode_view).performClick();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.scan_preview)).getHolder());
        Rect opened = new Rect(activity.getFramingRect());

        // picking the QR mode again with the camera open gives the area of the square frame
        activity.findViewById(R.id.qr_mode_view).performClick();
        // Picking the mode again while the camera is open must leave the framing rectangle
        // unchanged.
        assertEquals(activity.getFramingRect(), opened);
    }

    /**
     * A landscape NV21 frame of the camera that shows, once turned to portrait, a Code 128 barcode
     * across the middle of the scan frame.
     */
    private static byte[] frame(String code, int width, int height, Rect scanFrame) throws Exception {
        // Width 0 and height 1 give a one-row matrix of the barcode's own width, and only row 0 is
        // read below.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 0, 1);
        // scale is the largest whole number of pixels per module that fits the scan frame less 16
        // px, and never below 1. For example, a 600 px frame and a 200-module matrix give (600 -
        // 16) / 200 = 2, so the barcode is 400 px wide.
        int scale = Math.max(1, (scanFrame.width() - 16) / bars.getWidth());
        // left centres the scaled barcode on the frame: with a centre at 540 and a 400 px barcode,
        // left is 540 - 200 = 340.
        int left = scanFrame.centerX() - bars.getWidth() * scale / 2;
        // NV21 holds a full-size Y plane followed by a VU plane of half that size, hence width *
        // height * 3 / 2. Filling with 128 leaves the chroma neutral, so the image is grey.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 128);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Turning the landscape frame to portrait maps landscape row y to portrait column
                // height - 1 - y. Every landscape column x therefore gets the same bar pattern,
                // and the bars run the whole portrait height. Subtracting left makes column 0 the
                // barcode's first pixel.
                int column = height - 1 - y - left;   // portrait column, from the barcode's left edge
                boolean dark = column >= 0 && column / scale < bars.getWidth() && bars.get(column / scale, 0);
                // Only the Y plane is written. 16 and 235 are the dark and light ends of the luma
                // range, and pixels left of or beyond the barcode stay light.
                data[x + y * width] = (byte) (dark ? 16 : 235);
            }
        }
        return data;
    }
}
