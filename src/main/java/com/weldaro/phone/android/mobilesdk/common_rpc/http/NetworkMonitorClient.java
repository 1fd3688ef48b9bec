/*
 * Wraps another Retrofit 1 Client and hands each request straight to it, returning its response
 * unchanged. The nested Monitor interface declares no methods.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

public class NetworkMonitorClient implements Client {

    private Client delegate;

    public NetworkMonitorClient(Client delegate) {
        this.delegate = delegate;
    }

    public interface Monitor<T>{

    }

    @Override
    public Response execute(Request request) throws IOException {
        MethodBeat.i(32722);
        Response response = delegate.execute(request);
        MethodBeat.o(32722);
        return response;
    }
}
