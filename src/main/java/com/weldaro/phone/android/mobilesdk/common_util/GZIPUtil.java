package com.weldaro.phone.android.mobilesdk.common_util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GZIPUtil {

    /**
     * Writes the gunzipped content of the stream to out; neither stream is closed.
     */
    public static void decompress(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] buffer = new byte[4096];
        int count;
        while ((count = gzip.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
