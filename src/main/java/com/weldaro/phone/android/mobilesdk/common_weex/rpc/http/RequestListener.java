/*
 * The callback that IncrementaRequestBody calls after each chunk it writes.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.rpc.http;

/**
 * Told how much of a request body has been written.
 */
public interface RequestListener {
    void onProgress(long numBytes, long totalBytes, boolean done);
}
