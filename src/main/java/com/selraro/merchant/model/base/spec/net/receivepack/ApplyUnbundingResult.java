/*
 * Stores the given method in the inherited field; the public successText stays null until it is
 * assigned.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

/**
 * @description 申请解绑
 */
public class ApplyUnbundingResult extends BaseResult {

    public ApplyUnbundingResult(String method) {
        this.method = method;
    }

    public String successText = null;
}
