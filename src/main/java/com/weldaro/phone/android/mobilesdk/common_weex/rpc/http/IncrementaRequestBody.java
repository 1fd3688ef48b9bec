/*
 * Wraps another RequestBody and reports written byte counts. writeTo places a counting
 * ForwardingSink between the wrapped body and the real sink, so every chunk written updates the
 * listener.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.rpc.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports the bytes written so far to its listener.
 */
public class IncrementaRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final RequestListener listener;

    public IncrementaRequestBody(RequestBody requestBody, RequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // contentLength is -1 when the size is unknown, and then done is never true.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // For a 20000-byte body written as 8192, 8192 and 3616, the listener sees
                    // (8192,20000,false), then (16384,20000,false), then (20000,20000,true).
                    listener.onProgress(written, total, written == total);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink. Without it, the
        // final progress report would not be made.
        bufferedSink.flush();
    }
}
