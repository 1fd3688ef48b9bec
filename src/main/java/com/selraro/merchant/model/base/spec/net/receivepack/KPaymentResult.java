/*
 * Stores the given method in the inherited field; successText starts as null.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class KPaymentResult extends BaseResult {

    public KPaymentResult(String method) {
        this.method = method;
    }

    public String successText = null;
}
