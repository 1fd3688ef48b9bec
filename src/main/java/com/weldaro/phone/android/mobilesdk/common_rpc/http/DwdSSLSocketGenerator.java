/*
 * Supplies one SSLSocketFactory through a lazily created singleton, which AndroidOkHttpClient
 * uses. getSocketFactory builds the factory on first use from an SSLContext whose init receives
 * null for all three arguments, and returns the same factory on later calls while it is set.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL SocketFactory生成器
 */
public class DwdSSLSocketGenerator {
    /**
     * Stays null until initialize succeeds; getSocketFactory calls initialize again while it is
     * null.
     */
    private SSLSocketFactory socketFactory;

    /**
     * Private, so instances come only from getInstance.
     */
    private DwdSSLSocketGenerator() {

    }

    private static DwdSSLSocketGenerator instance;

    public static DwdSSLSocketGenerator getInstance() {
        MethodBeat.i(32702);
        if (instance == null) {
            synchronized (DwdSSLSocketGenerator.class) {
                if (instance == null) {
                    instance = new DwdSSLSocketGenerator();
                }
            }
        }
        DwdSSLSocketGenerator dwdSSLSocketGenerator = instance;
        MethodBeat.o(32702);
        return dwdSSLSocketGenerator;
    }

    public SSLSocketFactory getSocketFactory(Context context) {
        MethodBeat.i(32703);
        // A null context makes initialize throw NullPointerException before any factory is built;
        // otherwise the context is not read.
        if (socketFactory == null)
            initialize(context);
        SSLSocketFactory factory = socketFactory;
        MethodBeat.o(32703);
        return factory;
    }

    public void initialize(Context context) {
        MethodBeat.i(32704);
        if (context == null) {
            NullPointerException nullPointerException = new NullPointerException("context == null");
            MethodBeat.o(32704);
            throw nullPointerException;
        }
        initSocketFactory();
        MethodBeat.o(32704);
    }

    private void initSocketFactory() {
        MethodBeat.i(32705);
        try {
            // 使用系统默认的证书校验
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // If getInstance or init throws, the stack trace is printed and socketFactory keeps
            // its previous value, which is null on the first attempt.
            sslContext.init(null, null, null);
            socketFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            // The broad catch means the caller never sees the exception and gets only whatever
            // socketFactory holds.
            e.printStackTrace();
        }
        MethodBeat.o(32705);
    }
}
