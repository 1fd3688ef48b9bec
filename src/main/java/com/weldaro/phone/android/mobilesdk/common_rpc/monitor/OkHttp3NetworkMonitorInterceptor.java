/*
 * Measures every OkHttp 3 call and reports it. Request size is estimated before proceeding, then
 * the status code and response size are taken from the response; a thrown IOException is mapped to
 * a negative code and rethrown. The finally block reports path, code, elapsed milliseconds and
 * both sizes whether the call succeeded or threw.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.monitor;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络监控拦截器
 */
public class OkHttp3NetworkMonitorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        MethodBeat.i(32765);
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        // Stays -100 when no response arrives and the exception is not one of the mapped types,
        // such as a RuntimeException.
        int statusCode = -100;
        // Host plus encoded path, so scheme, port and query are left out of the reported path.
        String path = request.url().host() + request.url().encodedPath();
        int requestSize = 0, responseSize = 0;
        try {

            //======计算请求的大小=============
            requestSize += request.url().toString().length();
            // Request size is URL length plus header characters plus the body's declared content
            // length.
            requestSize += DefaultNetworkMonitor.getMultimapSize(request.headers().toMultimap());
            if (request.body() != null) {
                requestSize += request.body().contentLength();
            }
            //======当前请求=============
            Response response = chain.proceed(request);
            //======计算响应的大小=============
            statusCode = response.code();

            responseSize += DefaultNetworkMonitor.getMultimapSize(response.headers().toMultimap());
            // The response body is not read here; its declared content length is used.
            responseSize += response.body().contentLength();

            return response;
        } catch (IOException e) {

            // Mapping: timeout -103, refused connection -104, unresolved host -102, TLS failure
            // -105.
            if (e instanceof SocketTimeoutException) {
                statusCode = -103;
            } else if (e instanceof ConnectException) {
                statusCode = -104;
            } else if (e instanceof UnknownHostException) {
                statusCode = -102;
            } else if (e instanceof SSLException) {
                statusCode = -105;
            }

            e.printStackTrace();

            // Rethrown unchanged so the caller sees the original failure; the finally block still
            // reports the mapped code.
            throw e;
        } finally {
            //======耗时计算=============
            DefaultNetworkMonitor.getInstance().reportRequest(path, statusCode, (int) (System.currentTimeMillis() - startTime), requestSize, responseSize);
            MethodBeat.o(32765);
        }
    }
}
