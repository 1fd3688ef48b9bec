/*
 * An OkHttp interceptor. Requests without a body, or that already name a Content-Encoding, pass
 * through unchanged. All others get a gzip header and a body that is compressed while it is
 * written.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed, with "Content-Encoding: gzip".
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        // Keeps the method, URL and other headers, so a POST stays a POST; only the body and the
        // encoding header change.
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzip(request.body()))
                .build();
        return chain.proceed(compressed);
    }

    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 tells OkHttp to
                // send the body without a Content-Length.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the deflater and writes the gzip trailer; without it the
                // receiver would get a truncated stream.
                gzipSink.close();
            }
        };
    }
}
