/*
 * Holds a bank's name and identifier, both null by default.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class RequestCreditBankResult {
    public String bankName = null; // 银行名字
    public String bankId = null; // 银行标识
}
