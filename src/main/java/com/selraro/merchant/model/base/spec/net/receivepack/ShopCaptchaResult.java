/*
 * Stores the given method; the public city, cityName and server fields default to 0, null and
 * null.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class ShopCaptchaResult extends BaseResult {


    public ShopCaptchaResult(String method) {
        this.method = method;
    }

    public int city = 0;
    public String cityName = null;
    public String server = null;

}
