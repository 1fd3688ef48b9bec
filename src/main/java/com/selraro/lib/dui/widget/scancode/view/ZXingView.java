/*
 * Decodes camera preview frames into barcode text with one shared ZXing MultiFormatReader. The
 * constructor calls setType once, so the reader has its format list, try-harder and UTF-8 hints
 * before any frame arrives. processData wraps each frame's luminance in a binarized bitmap,
 * decodes it and returns the text, or null when nothing is found. Both methods are synchronized on
 * the view, so a change of type never lands in the middle of a decode.
 */
package com.selraro.lib.dui.widget.scancode.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selraro.lib.dui.widget.scancode.utils.BarcodeType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner view that decodes the camera frames with zxing.
 */
public class ZXingView extends QRCodeView {
    /**
     * Shared by setType and processData; its hints persist between frames, so every decode uses
     * the last ones set.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.HIGH_FREQUENCY, null);
    }

    /**
     * Chooses the codes to look for; hints, when given, are added to the type's own.
     */
    public synchronized void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        // Example: HIGH_FREQUENCY yields five formats (QR plus the four common 1D ones),
        // ONE_DIMENSION yields nine, and any other type yields only the four.
        List<BarcodeFormat> formats = new ArrayList<>();
        if (type == BarcodeType.HIGH_FREQUENCY) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.CODE_128);
        if (type == BarcodeType.ONE_DIMENSION) {
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODABAR);
            formats.add(BarcodeFormat.ITF);
        }
        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Added last, so a caller's POSSIBLE_FORMATS or CHARACTER_SET replaces the defaults above.
        if (hints != null) {
            decodeHints.putAll(hints);
        }
        reader.setHints(decodeHints);
    }

    @Override
    protected synchronized String processData(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after success and failure alike, clearing the reader's per-decode state before
            // the next frame.
            reader.reset();
        }
    }
}
