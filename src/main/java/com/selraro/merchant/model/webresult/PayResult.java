/*
 * Holds a type string and a result status, both set once in the constructor; the class has no
 * getters or setters.
 */
package com.selraro.merchant.model.webresult;

/**
 * DESC：js交互的返回类
 */
public class PayResult extends BaseWebResult {

    private String type;
    private String resultStatus;

    public PayResult(String type, String resultStatus) {
        this.type = type;
        this.resultStatus = resultStatus;
    }
}
