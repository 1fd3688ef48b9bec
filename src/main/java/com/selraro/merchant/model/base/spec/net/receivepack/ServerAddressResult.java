/*
 * Holds public cityId, server and isDefault fields, which the constructor leaves unset; it stores
 * only the method string.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class ServerAddressResult extends BaseResult {
    public int cityId;
    public String server;
    public int isDefault;

    public ServerAddressResult(String method) {
        this.method = method;
    }
}
