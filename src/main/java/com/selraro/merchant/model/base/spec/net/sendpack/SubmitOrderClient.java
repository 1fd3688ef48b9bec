/*
 * Builds the form parameters for an order submission request. The constructor stores the method
 * name and starts an empty pair list, and each setter both keeps its value in a field and appends
 * a matching name/value pair to that list. Getters read only the fields, never the list, and the
 * list order follows the order of setter calls. TransceiverEngine.submitOrder calls every setter
 * once before handing the client to sendToDataServer.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class SubmitOrderClient extends BaseClient {

    private String shopId = null;             // 商户ID

    private String shopAddress = null;         // 发货点

    private String shopLng = null;              // 发货点经度

    private String shopLat = null;         // 发货点纬度

    private String customerAddress = null;     // 收货地址

    private String customerLng = null;     // 收货地经度

    private String customerLat = null;     // 收货地纬度

    private String customerMobile = null;    // 收货地手机号

    /**
     * Kept and sent as the caller's string with no parsing or check, so any formatting of the
     * amount is up to the caller; fee below is handled the same way under its own key.
     */
    private String price = null;

    private String fee = null;

    private String payStatus = null;             // 支付状态

    private String riderType = null;              // 车型

    private String cityId = null;          // 城市ID

    public SubmitOrderClient(String method) {

        setMethod(method);

        // Each instance gets its own empty list, so pairs from one request never carry into
        // another, and it exists before any setter can append to it.
        params = new ArrayList<>();

    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;

        // Appending rather than replacing means a repeated call adds a second pair. For example,
        // setShopId("1") then setShopId("2") leaves getShopId() returning "2" but params holding
        // two shopId entries, "1" then "2".
        params.add(new BasicNameValuePair("shopId", shopId));
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;

        // The key string, not the field name, is the parameter name the request carries; editing a
        // key changes what is sent even if the field stays the same.
        params.add(new BasicNameValuePair("shopAddress",
                shopAddress));
    }

    public String getShopLng() {
        return shopLng;
    }

    public void setShopLng(String shopLng) {
        this.shopLng = shopLng;

        params.add(new BasicNameValuePair("shopLng", shopLng));
    }

    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;

        params.add(new BasicNameValuePair("shopLat", shopLat));
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;

        params.add(new BasicNameValuePair("customerAddress",
                customerAddress));
    }

    public String getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(String customerLng) {
        this.customerLng = customerLng;

        params.add(new BasicNameValuePair("customerLng",
                customerLng));
    }

    public String getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(String customerLat) {
        this.customerLat = customerLat;

        params.add(new BasicNameValuePair("customerLat",
                customerLat));
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;

        params.add(new BasicNameValuePair("customerMobile",
                customerMobile));
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;

        // A null price is still appended, as a pair whose value is null.
        params.add(new BasicNameValuePair("price", price));
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;

        params.add(new BasicNameValuePair("fee", fee));
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;

        params.add(new BasicNameValuePair("payStatus", payStatus));
    }

    public String getRiderType() {
        return riderType;
    }

    public void setRiderType(String riderType) {
        this.riderType = riderType;

        params.add(new BasicNameValuePair("riderType", riderType));
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;

        // TransceiverEngine.submitOrder calls this just before setRiderType, so the cityId pair
        // comes second to last in params.
        params.add(new BasicNameValuePair("cityId", cityId));
    }

}
