/*
 * Builds one shared OkHttpClient on first use and returns that same instance on every later call
 * to getClient. The client gets 12-second connect, read and write timeouts, the custom hostname
 * verifier, the network-monitor interceptor and the SSL socket factory from the
 * DwdSSLSocketGenerator singleton. ApiClient wraps this client in EncryptClient.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import com.weldaro.phone.android.mobilesdk.common_rpc.monitor.OkHttpNetworkMonitorInterceptor;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public class AndroidOkHttpClient {
    /**
     * Set once inside the synchronized block of getClient and never reset afterwards.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // Each MethodBeat.i here is paired with a MethodBeat.o using the same id before every
        // return or throw, so any new exit path needs its own MethodBeat.o.
        MethodBeat.i(32690);
        // The outer test skips the lock once the client exists. The inner test stops a second
        // thread that also saw null from building another client.
        if (client == null) {
            synchronized (AndroidOkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient();

                    //设置超时
                    client.setConnectTimeout(12, TimeUnit.SECONDS);
                    client.setReadTimeout(12, TimeUnit.SECONDS);
                    client.setWriteTimeout(12, TimeUnit.SECONDS);

                    client.setHostnameVerifier(new DwdHostnameVerifier());
                    client.interceptors().add(new OkHttpNetworkMonitorInterceptor());

                    SSLSocketFactory socketFactory = DwdSSLSocketGenerator.getInstance()
                            .getSocketFactory(DwdApplication.getInstance().getApplicationContext());
                    client.setSslSocketFactory(socketFactory);
                }
            }
        }
        // The field is copied to a local so that MethodBeat.o can run between the read and the
        // return.
        OkHttpClient okHttpClient = client;
        MethodBeat.o(32690);
        return okHttpClient;
    }
}
