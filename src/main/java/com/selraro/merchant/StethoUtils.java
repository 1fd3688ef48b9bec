/*
 * Exposes three static setup hooks taking an Application or an OkHttp client; each body only calls
 * MethodBeat.i then MethodBeat.o with one number per method.
 */
package com.selraro.merchant;

import android.app.Application;

import com.tencent.matrix.trace.core.MethodBeat;

import okhttp3.OkHttpClient;

public class StethoUtils {

    public static void initStetho(Application context) {
        // The matching i and o calls share a number, so any work added here belongs between them.
        MethodBeat.i(5254);
        MethodBeat.o(5254);
    }

    public static void initOkHttp3Client(OkHttpClient.Builder clientBuilder) {
        MethodBeat.i(5255);
        MethodBeat.o(5255);
    }

    public static void initLegacyOkHttpClient(com.squareup.okhttp.OkHttpClient api) {
        MethodBeat.i(5256);
        MethodBeat.o(5256);
    }
}
