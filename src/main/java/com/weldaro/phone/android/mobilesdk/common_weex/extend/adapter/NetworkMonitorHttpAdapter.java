/*
 * Adds OkHttp3NetworkMonitorInterceptor to the client built by the OkHttp adapter, so every
 * request made through this adapter passes that interceptor.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter;

import com.weldaro.phone.android.mobilesdk.common_rpc.monitor.OkHttp3NetworkMonitorInterceptor;

import okhttp3.OkHttpClient;

/**
 * The Weex pages' http adapter, whose requests are reported to the network monitor.
 */
public class NetworkMonitorHttpAdapter extends OkHttpAdapter {

    @Override
    protected OkHttpClient.Builder newClientBuilder() {
        return super.newClientBuilder().addInterceptor(new OkHttp3NetworkMonitorInterceptor());
    }
}
