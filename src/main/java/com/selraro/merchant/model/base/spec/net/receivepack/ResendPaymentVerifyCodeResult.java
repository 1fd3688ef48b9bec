/*
 * Stores the constructor's method in the inherited method field; the public successText stays null
 * until it is assigned.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

/**
 * @Description: 重新验证充值验证码返回结果
 */
public class ResendPaymentVerifyCodeResult extends BaseResult {
    public ResendPaymentVerifyCodeResult(String method) {
        this.method = method;
    }

    public String successText = null;
}
