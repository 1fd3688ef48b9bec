/*
 * Shares two helpers with the platform clients. recording wraps a Retrofit Client so every execute
 * stores its request, which getInvokeRequest then returns. serverUrl picks an endpoint from
 * AppEngine's config. Only the latest request is kept, so after concurrent calls getInvokeRequest
 * returns whichever ran last.
 */
package com.selraro.merchant.mockLib;

import android.text.TextUtils;

import com.selraro.merchant.model.engine.busi.app.AppEngine;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * Base of the take-out platforms' HTTP clients. It keeps the last request sent, which the response
 * handlers report with their errors (ApiErrorReporter), and reads a platform's server address from
 * the config provider.
 */
public class BaseFastOrderHttp {
    /**
     * volatile, so a thread other than the HTTP thread reads the latest request that was stored.
     */
    private volatile Request invokeRequest;

    public Request getInvokeRequest() {
        return invokeRequest;
    }

    /** Wraps a client so that each request it executes is kept as the invoke request. */
    protected Client recording(final Client client) {
        return new Client() {
            @Override
            public Response execute(Request request) throws IOException {
                // The request is stored before execute runs, so a call that throws IOException
                // still leaves its request for the error report.
                invokeRequest = request;
                return client.execute(request);
            }
        };
    }

    /** The server address set under key in the config provider, else defaultUrl. */
    protected static String serverUrl(String key, String defaultUrl) {
        String url = AppEngine.getConfigValue(key, "url");
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }
}
