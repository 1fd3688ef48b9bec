/*
 * Measures each call made through the older com.squareup.okhttp client and reports it, using the
 * same steps and status codes as the OkHttp 3 interceptor. It reads the path through getPath and
 * the URL through urlString, maps no TLS error, and prints no stack trace.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.monitor;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络监控拦截器
 */
public class OkHttpNetworkMonitorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        MethodBeat.i(32766);
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        // Remains -100 for unmapped failures, which here includes SSLException.
        int statusCode = -100;
        String path = request.url().getHost() + request.url().getPath();
        int requestSize = 0, responseSize = 0;
        try {

            //======计算请求的大小=============
            requestSize += request.urlString().length();
            // Request size is the full URL string length, header characters and the body's
            // declared content length.
            requestSize += DefaultNetworkMonitor.getMultimapSize(request.headers().toMultimap());
            if(request.body() != null) {
                requestSize += request.body().contentLength();
            }
            //======当前请求=============
            Response response = chain.proceed(request);
            //======计算响应的大小=============
            statusCode = response.code();
            responseSize += DefaultNetworkMonitor.getMultimapSize(response.headers().toMultimap());
            // Uses the declared content length without reading the body.
            responseSize += response.body().contentLength();
            return response;
        } catch (IOException e) {
            // Timeout gives -103, refused connection -104, unresolved host -102.
            if(e instanceof SocketTimeoutException) {
                statusCode = -103;
            } else if(e instanceof ConnectException) {
                statusCode = -104;
            } else if(e instanceof UnknownHostException) {
                statusCode = -102;
            }

            // The finally block reports elapsed milliseconds, cast to int, before this exception
            // reaches the caller.
            throw e;
        } finally {
            //======耗时计算=============
            DefaultNetworkMonitor.getInstance().reportRequest(path, statusCode, (int)(System.currentTimeMillis()-startTime), requestSize, responseSize);
            MethodBeat.o(32766);
        }
    }

}
