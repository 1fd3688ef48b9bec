package com.weldaro.phone.android.mobilesdk.common_rpc.http;

/**
 * Callback for per-API results: status, error code, and two durations passed as ints.
 */
public interface NetworkMonitor {
    public void report(String apiName, int status, int errorCode, int bodyReadTime, int totalTime);
}
