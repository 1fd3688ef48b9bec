package com.selraro.lib.dui.widget.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.jsinterface.DUIScanViewInterface;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The scanner and DUIScanView: the dui scanner returns a code typed on the manual screen or read from a camera frame. */
@RunWith(RobolectricTestRunner.class)
public class DuiScannerTest {

    private CodeScannerActivity startScanner(int codeType) {
        CodeScannerActivity scanner = Robolectric.buildActivity(CodeScannerActivity.class,
                CodeScannerActivity.createIntent(RuntimeEnvironment.getApplication(), codeType)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void weexScanReturnsTheBarcodeTypedByHand() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Object> answers = new ArrayList<>();
        new WXSDKInstance(page).callModuleMethod("DUIScanView", "scan", "{\"type\":\"BR\"}", new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        CodeScannerActivity scanner = Robolectric.buildActivity(CodeScannerActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View manual = scanner.findViewById(R.id.B);
        assertEquals(View.VISIBLE, manual.getVisibility());
        manual.performClick();
        ShadowActivity.IntentForResult typed = shadowOf(scanner).getNextStartedActivityForResult();
        ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, typed.intent).setup().get();
        ((EditText) input.findViewById(R.id.h)).setText("6901234567892");
        input.findViewById(R.id.z).performClick();
        assertTrue(input.isFinishing());
        shadowOf(scanner).receiveResult(typed.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(scanner.isFinishing());
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals(Collections.singletonList("{\"result\":\"success\",\"data\":\"6901234567892\"}"), answers);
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

    @Test
    public void scanViewShownOnAWebPageOpensTheCamera() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView webView = new WebView(page);
        DUIScanViewInterface scan = new DUIScanViewInterface();
        ReflectionHelpers.setField(scan, "activity", page);
        ReflectionHelpers.setField(scan, "webView", webView);
        ReflectionHelpers.callInstanceMethod(scan, "showScanView", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 750), ClassParameter.from(int.class, 400));
        shadowOf(Looper.getMainLooper()).idle();

        Camera camera = ReflectionHelpers.getField(webView.getChildAt(0), "camera");
        assertNotNull(camera);
    }
}
