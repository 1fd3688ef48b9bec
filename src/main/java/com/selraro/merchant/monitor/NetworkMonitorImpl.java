/*
 * Receives the measurements of each network call through the NetworkMonitor callback and passes
 * them on to SpiderLogAgent. Each report goes through shouldLog first.
 */
package com.selraro.merchant.monitor;

import com.selraro.merchant.manager.SpiderLogAgent;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.NetworkMonitor;
import com.tencent.matrix.trace.core.MethodBeat;

public class NetworkMonitorImpl implements NetworkMonitor {
    @Override
    public void report(String apiUrl, int statusCode, int elapsed, int requestSize, int responseSize) {
        // MethodBeat.i and MethodBeat.o bracket the body with the same id, so any exit path added
        // here must call o first.
        MethodBeat.i(559);
        if(shouldLog(apiUrl, statusCode, elapsed, requestSize, responseSize)) {
            SpiderLogAgent.reportNetworkMonitor(apiUrl, statusCode, elapsed, requestSize, responseSize);
        }
        MethodBeat.o(559);
    }

    /**
     * This always returns true, so every report is forwarded. The method is public and non-final,
     * so a subclass can override it to filter by URL, status, time or size.
     */
    public boolean shouldLog(String apiUrl, int statusCode, int elapsed, int requestSize, int responseSize) {
        return true;
    }
}
