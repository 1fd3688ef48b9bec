/*
 * Closes a Closeable, treating null as a no-op and discarding any IOException, so it can run in a
 * finally block; unchecked exceptions from close still propagate.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.Closeable;
import java.io.IOException;

public class GS_IO {
    public static void closeQuietly(Closeable closeable) {
        MethodBeat.i(43045);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
        MethodBeat.o(43045);
    }
}
