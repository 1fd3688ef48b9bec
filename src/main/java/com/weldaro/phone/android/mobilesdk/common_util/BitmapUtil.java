/*
 * Turns raw image bytes or Base64 image text into Bitmaps, returning null instead of throwing when
 * input is missing or cannot be decoded. decodeBase64Bitmap strips any header up to a comma,
 * decodes the text with the platform Base64, and hands the bytes to decodeBytes.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.tencent.matrix.trace.core.MethodBeat;

public class BitmapUtil {
    private static final String TAG;

    static {
        MethodBeat.i(42902);
        TAG = BitmapUtil.class.getSimpleName();
        MethodBeat.o(42902);
    }

    public static Bitmap decodeBytes(byte[] iconBytes) {
        MethodBeat.i(42880);
        // Null or empty bytes return null without calling BitmapFactory, which itself returns null
        // for data it cannot decode.
        if(iconBytes != null && iconBytes.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            MethodBeat.o(42880);
            return bitmap;
        } else {
            MethodBeat.o(42880);
            return null;
        }
    }

    public static Bitmap decodeBase64Bitmap(String icon) {
        MethodBeat.i(42901);
        if (icon == null) {
            MethodBeat.o(42901);
            return null;
        }
        try {
            if (icon.contains(",")) {
                // Keeps the part after the first comma, as after a data URI header; text whose
                // only comma is at its end leaves no second part, and the index error is caught,
                // giving null.
                icon = icon.split(",")[1];
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                Bitmap bitmap = decodeBytes(android.util.Base64.decode(icon, android.util.Base64.DEFAULT));
                MethodBeat.o(42901);
                return bitmap;
            } else {
                MethodBeat.o(42901);
                return null;
            }
        } catch (Exception e) {
            MethodBeat.o(42901);
            return null;
        }
    }
}
