/*
 * Compresses a byte array with java.util.zip.Deflater in 8192-byte chunks and returns the
 * compressed bytes. It also records the compressed length in the static field a.
 */
package u.aly;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class bs {
    /**
     * Shared across all calls and threads; it holds the compressed size from the most recent
     * non-empty call.
     */
    public static int a = 0;

    public static byte[] a(byte[] in) throws IOException {
        MethodBeat.i(55613);
        // Null or empty input returns null before a is reset, so a keeps its previous value.
        if ((in == null) || (in.length <= 0)) {
            MethodBeat.o(55613);
            return null;
        }

        Deflater zipper = new Deflater();
        zipper.setInput(in);
        zipper.finish();

        byte[] buffer = new byte[8192];
        a = 0;

        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();

            // Each pass writes one chunk; 20,000 compressed bytes take three passes of 8192, 8192
            // and 3616, leaving a at 20,000.
            while (!zipper.finished()) {
                int compLen = zipper.deflate(buffer);
                a += compLen;
                stream.write(buffer, 0, compLen);
            }
            zipper.end();
        }
        finally {
            if (stream != null)
                stream.close();
            MethodBeat.o(55613);
        }

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the written
        // data.
        return stream.toByteArray();
    }
}
