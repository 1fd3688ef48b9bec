/*
 * The constructor stores its method string in the inherited method field, and successText, null
 * until set, is kept behind a getter and setter.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class CommonSimpleResult extends BaseResult {
    private String successText = null;

    public CommonSimpleResult(String method) {
        this.method = method;
    }

    public String getSuccessText() {
        return this.successText;
    }

    public void setSuccessText(String successText) {
        this.successText = successText;
    }
}
