/*
 * Callback for HTTP results. One handle overload takes a response with its status, headers and
 * body; the other takes a failure with its error.
 */
package com.selraro.merchant.mockLib.mockhttp;

import retrofit.client.Header;
import retrofit.client.Response;

public abstract class AsyncHttpResponseHandler {
    public AsyncHttpResponseHandler() {
    }


    public abstract void handle(Response response, int statusCode, Header[] headers,
                                byte[] responseBody);

    public abstract void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
