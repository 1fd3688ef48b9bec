/*
 * Wraps a single string field, paramStr, with no behaviour of its own.
 */
package com.selraro.merchant.model.result;

public class AlipaySignResult {
    public String paramStr;
}
