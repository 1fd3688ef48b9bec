/*
 * Carries a single success message text.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class SuccessResult {
    public String successText;
}
