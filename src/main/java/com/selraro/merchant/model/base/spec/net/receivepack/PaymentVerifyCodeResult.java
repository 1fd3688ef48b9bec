/*
 * Holds a trade number, a bank payment URL and a recharge number.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class PaymentVerifyCodeResult {
    public String tradeNo = null; // 交易编号
    public String bankPaymentUrl = null; // 银行支付url
    public String rechargingNo;
}
