/*
 * Response to a shop-info submission, carrying only a text message.
 */
package com.selraro.merchant.model.result;

public class SubmitShopInfoResult {
    public String text;  // 文案
}
