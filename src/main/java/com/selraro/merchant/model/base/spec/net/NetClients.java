/*
 * The only way to build a NetClient outside its package, since its constructor is package-private.
 */
package com.selraro.merchant.model.base.spec.net;

/**
 * Makes the client that sends an api's requests and keeps their answers in a store.
 */
public class NetClients {

    public static NetClient create(Object api, NetClient.Store store) {
        return new NetClient(api, store);
    }
}
