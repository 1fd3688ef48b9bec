/*
 * Wraps another ResponseBody and reports read byte counts. source builds, once, a buffered source
 * over a counting ForwardingSource, so each read of the body updates the listener.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.rpc.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that reports the bytes read so far to its listener.
 */
public class IncrementalResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ResponseListener listener;
    private BufferedSource bufferedSource;

    public IncrementalResponseBody(ResponseBody responseBody, ResponseListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once, so every caller shares one counter and reading stays
        // consistent.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // A read of -1 means the end of the body. It adds nothing to the total and
                    // reports done as true.
                    read += count != -1 ? count : 0;
                    if (listener != null) {
                        // totalBytes is -1 when the size is unknown.
                        listener.onProgress(read, responseBody.contentLength(), count == -1);
                    }
                    return count;
                }
            });
        }
        return bufferedSource;
    }
}
