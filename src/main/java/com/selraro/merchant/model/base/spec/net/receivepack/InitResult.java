/*
 * Only stores the constructor's method string in the inherited method field.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class InitResult extends BaseResult {
    public InitResult(String method) {
        this.method = method;
    }
}
