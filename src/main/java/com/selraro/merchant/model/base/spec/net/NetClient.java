/*
 * Turns each Retrofit call into exactly one handler message whatever the outcome, so callers
 * handle success and failure in the same message branch.
 */
package com.selraro.merchant.model.base.spec.net;

import android.os.Handler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an api's requests and hands each answer to a handler as a message (what: the request's code, obj: the
 * answer, or null when the request failed); a successful answer is kept in the store first.
 */
public class NetClient {

    /** Keeps the last answer of the requests a client sends. */
    public interface Store {
        void save(Object result);
    }

    private final Object api;
    private final Store store;

    /**
     * Package-private: code outside this package gets a client from NetClients.create.
     */
    NetClient(Object api, Store store) {
        this.api = api;
        this.store = store;
    }

    public <T> T getApi(Class<T> type) {
        // Throws ClassCastException when the client was made with an api of another class.
        return type.cast(api);
    }

    public <T> void send(Call<T> call, final Handler handler, final int what) {
        if (call == null) {
            // A null call, such as UpdateApi returns when no address is known, still answers the
            // handler, so the caller is never left waiting.
            handler.obtainMessage(what).sendToTarget();
            return;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for a non-2xx answer. Such an answer reaches the
                // handler as null, like a failure, and is not stored.
                T result = response.body();
                if (result != null && store != null) {
                    store.save(result);
                }
                handler.obtainMessage(what, result).sendToTarget();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                handler.obtainMessage(what).sendToTarget();
            }
        });
    }
}
