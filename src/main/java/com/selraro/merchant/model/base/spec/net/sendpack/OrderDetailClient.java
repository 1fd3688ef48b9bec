/*
 * Builds an order-detail request: setting orderId or cityId stores the field and appends a pair of
 * that name to params, which the constructor starts empty.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class OrderDetailClient extends BaseClient {

    private String orderId = null;
    private String cityId = null;

    public OrderDetailClient(String method) {
        this.setMethod(method);
        params = new ArrayList<>();
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Repeated calls append more orderId pairs instead of replacing the first one.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        params.add(new BasicNameValuePair("orderId", orderId));
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        params.add(new BasicNameValuePair("cityId", cityId));
    }

}
