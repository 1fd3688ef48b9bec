/*
 * Builds an order-list request for a shop. Each setter for shopId, cityId and page stores its
 * value and appends a matching pair to params, which the constructor starts empty.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class OrderListClient extends BaseClient {

    private String shopId = null;
    private String cityId = null;
    private String page = null;

    public OrderListClient(String method) {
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

    public String getPage() {
        return page;
    }

    /**
     * page is kept as a string and sent as given; nothing here checks that it is numeric or
     * positive.
     */
    public void setPage(String page) {
        this.page = page;
        params.add(new BasicNameValuePair("page", page));
    }

}
