/*
 * Reads an entire InputStream as text using the platform default charset, then closes the stream.
 * I/O errors are logged rather than thrown.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.util.Log;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * io工具
 */
public class IOUtil {

    public static String readAll(InputStream inputStream) {
        MethodBeat.i(43072);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine strips line terminators and they are not added back, so "a\nb" becomes
            // "ab". If a read fails, the text gathered so far is still returned.
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.e("IOUtil", e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("IOUtil", e.getMessage());
            }
        }
        String result = sb.toString();
        MethodBeat.o(43072);
        return result;
    }

}
