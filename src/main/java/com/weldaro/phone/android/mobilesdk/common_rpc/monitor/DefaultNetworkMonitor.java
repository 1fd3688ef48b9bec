/*
 * Process-wide collector of per-request HTTP metrics. Both interceptors call reportRequest from
 * their finally blocks, and it forwards each record to an optional external NetworkMonitor and
 * always writes a debug log line. The static helpers estimate header sizes by counting characters.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.monitor;

import android.util.Log;

import com.weldaro.phone.android.mobilesdk.common_rpc.http.NetworkMonitor;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;
import java.util.Map;

/**
 * 默认的Http Metric监控，设置了外部监控时同时上报给外部监控
 */
public class DefaultNetworkMonitor {

    private NetworkMonitor monitor;

    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile DefaultNetworkMonitor instance;

    public static DefaultNetworkMonitor getInstance() {
        MethodBeat.i(32761);
        // The outer check skips locking once created; the inner check stops two threads that both
        // passed it from each creating an instance.
        if (instance == null) {
            synchronized (DefaultNetworkMonitor.class) {
                if (instance == null) {
                    instance = new DefaultNetworkMonitor();
                }
            }
        }
        MethodBeat.o(32761);
        return instance;
    }

    /**
     * 设置监控
     * @param monitor
     */
    public void setMonitor(NetworkMonitor monitor) {
        // Passing null stops external reporting; the log line in reportRequest is still written.
        this.monitor = monitor;
    }

    /**
     * 请求监控
     *
     * @param path        请求地址
     * @param statusCode  响应码
     * @param reqTime     请求耗时，ms
     * @param reqSize     请求的大小，字节
     * @param rspDataSize 响应的数据大小，字节
     */
    public void reportRequest(String path, int statusCode, int reqTime, int reqSize, int rspDataSize) {
        MethodBeat.i(32762);
        if(monitor != null){
            monitor.report(path,statusCode,reqTime,reqSize,rspDataSize);
        }

        Log.d("DefaultNetworkMonitor","http("+path+") code:"+statusCode+" elapsedTime:"+reqTime+" reqSize:"+reqSize
                +" respSize:"+rspDataSize);
        MethodBeat.o(32762);
    }

    /**
     * Counts characters, not bytes, with a null key or value counting as zero; for example
     * {"Host": "a.com"} gives 4 + 5 + 1 = 10.
     */
    public static int getHeadersSize(Map<String, String> headers) {
        MethodBeat.i(32763);

        int headersSize = 0;
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                int keyLength = (entry.getKey() != null) ? entry.getKey().length() : 0;
                int valueLength = (entry.getValue() != null) ? entry.getValue().length() : 0;
                headersSize += keyLength + valueLength + 1;// +1 for ":"
            }
        }

        MethodBeat.o(32763);
        return headersSize;
    }


    /**
     * The key length is added once per value, so "Accept" with values "a" and "bc" gives (6+1+1) +
     * (6+2+1) = 17, and a key with an empty list adds nothing.
     */
    public static int getMultimapSize(Map<String, List<String>> headers) {
        MethodBeat.i(32764);

        int headersSize = 0;
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    int keyLength = (entry.getKey() != null) ? entry.getKey().length() : 0;
                    int valueLength = (value != null) ? value.length() : 0;
                    headersSize += keyLength + valueLength + 1;// +1 for ":"
                }
            }
        }

        MethodBeat.o(32764);
        return headersSize;
    }

}
