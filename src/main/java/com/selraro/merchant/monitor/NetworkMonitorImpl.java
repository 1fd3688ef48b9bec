package com.selraro.merchant.monitor;

import com.selraro.merchant.manager.SpiderLogAgent;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.NetworkMonitor;
import com.tencent.matrix.trace.core.MethodBeat;

public class NetworkMonitorImpl implements NetworkMonitor {
    @Override
    public void report(String apiUrl, int errorCode, int elapsed, int size, int retryCount) {
        MethodBeat.i(559);
        if(shouldLog(apiUrl, errorCode, elapsed, size, retryCount)) {
            SpiderLogAgent.reportNetworkMonitor(apiUrl, errorCode, elapsed, size, retryCount);
        }
        MethodBeat.o(559);
    }

    public boolean shouldLog(String apiUrl, int errorCode, int elapsed, int size, int retryCount) {
        return true;
    }
}
