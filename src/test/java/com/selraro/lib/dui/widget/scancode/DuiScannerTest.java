package com.selraro.lib.dui.widget.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selraro.lib.dui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** J30: the dui scanner returns a code read from a camera frame or typed on the manual screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuiScannerTest {

    private CodeScannerActivity startScanner(int codeType) {
        CodeScannerActivity scanner = Robolectric.buildActivity(CodeScannerActivity.class,
                CodeScannerActivity.createIntent(RuntimeEnvironment.getApplication(), codeType)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void barcodeTypedByHandIsReturned() {
        CodeScannerActivity scanner = startScanner(1);
        View manual = scanner.findViewById(R.id.B);
        assertEquals(View.VISIBLE, manual.getVisibility());
        manual.performClick();
        ShadowActivity.IntentForResult started = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(ManualInputActivity.class.getName(), started.intent.getComponent().getClassName());

        ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, started.intent).setup().get();
        ((EditText) input.findViewById(R.id.h)).setText("6901234567892");
        input.findViewById(R.id.z).performClick();
        assertTrue(input.isFinishing());
        shadowOf(scanner).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("6901234567892", shadowOf(scanner).getResultIntent().getStringExtra("extra_code_number"));
    }

    @Test
    public void qrCodeInCameraFrameIsDecodedAndReturned() throws Exception {
        CodeScannerActivity scanner = startScanner(2);
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.E), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame: a QR code drawn on the white luminance plane, grey chroma after it.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode("https://example.com/shop/42", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 250 && !scanner.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://example.com/shop/42", shadowOf(scanner).getResultIntent().getStringExtra("extra_code_number"));
    }
}
