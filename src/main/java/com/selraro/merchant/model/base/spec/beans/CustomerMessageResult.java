/*
 * Wraps a single boolean that tells whether customer messages are open.
 */
package com.selraro.merchant.model.base.spec.beans;

public class CustomerMessageResult {

    public boolean customerMsgOpen; // 是否打开
}
