/*
 * Builds a shop-address query from shopId, cityId and mobile. Each setter stores its field and
 * appends a pair of that name to params, which the constructor starts empty.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ShopAddressClient extends BaseClient {

    private String shopId = null;
    private String cityId = null;
    private String mobile = null;

    public ShopAddressClient(String method) {
        this.setMethod(method);
        params = new ArrayList<>();
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
        params.add(new BasicNameValuePair("shopId", shopId));
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        params.add(new BasicNameValuePair("cityId", cityId));
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * mobile is sent as given, with no format check, and a repeat call adds a second mobile pair.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        params.add(new BasicNameValuePair("mobile", mobile));
    }

}
