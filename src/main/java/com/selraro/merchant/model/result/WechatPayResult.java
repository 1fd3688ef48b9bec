/*
 * Outcome of a WeChat payment as a single status code.
 */
package com.selraro.merchant.model.result;

public class WechatPayResult {
    public int tradeStatus;  // 交易状态  0为交易成功，-1位交易错误，1为用户取消
}
