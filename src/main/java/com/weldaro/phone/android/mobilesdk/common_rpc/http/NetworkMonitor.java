package com.weldaro.phone.android.mobilesdk.common_rpc.http;

/**
 * Callback for per-request results: the path, the status code, the time taken in ms, and the request and
 * response sizes in bytes.
 */
public interface NetworkMonitor {
    public void report(String path, int statusCode, int reqTime, int reqSize, int rspDataSize);
}
