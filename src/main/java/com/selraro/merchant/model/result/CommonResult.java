/*
 * Holds a count, a successText string and a boolean result.
 */
package com.selraro.merchant.model.result;

public class CommonResult {
    public int count;
    public String successText;
    /**
     * result : true
     */
    public boolean result;

}
