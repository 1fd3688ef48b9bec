/*
 * Stores the given method in the inherited field and holds paymentUrl, which is null until
 * assigned.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

/**
 * @Description: 对应接口拼凑的充值请求链接
 */
public class PaymentUrlResult extends BaseResult {
    public PaymentUrlResult(String method) {
        this.method = method;
    }

    public String paymentUrl = null;
}
