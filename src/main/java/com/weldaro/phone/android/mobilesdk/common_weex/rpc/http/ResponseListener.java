/*
 * The callback that IncrementalResponseBody calls after each read.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.rpc.http;

/**
 * Told how much of a response body has been read.
 */
public interface ResponseListener {
    void onProgress(long numBytes, long totalBytes, boolean done);
}
