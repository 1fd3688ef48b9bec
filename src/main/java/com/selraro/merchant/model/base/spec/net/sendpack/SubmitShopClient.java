/*
 * Collects the fields of a shop-information submission as form pairs. Each setter saves its value
 * and appends a same-named pair to the list the constructor creates, and the getters return the
 * saved fields. Pairs follow the order the setters were called in, and calling a setter twice adds
 * a second pair while the field keeps only the last value.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class SubmitShopClient extends BaseClient {

    private String shopId = null;

    private String shopName = null;

    private String phone = null;

    private String address = null;

    private String shopOwner = null;

    private String identifyId = null;

    private String lng = null;

    private String lat = null;

    private String cityId = null;    // 城市ID

    public SubmitShopClient(String method) {

        setMethod(method);

        // Every request starts with its own empty list, which the setters rely on being non-null.
        params = new ArrayList<>();

    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Declared first here, but TransceiverEngine.submitShopInfo calls it last, so cityId ends up
     * as the final pair.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;

        params.add(new BasicNameValuePair("cityId", cityId));
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;

        params.add(new BasicNameValuePair("shopId", shopId));
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;

        params.add(new BasicNameValuePair("shopName", shopName));
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;

        params.add(new BasicNameValuePair("phone", phone));
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;

        params.add(new BasicNameValuePair("address", address));
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;

        params.add(new BasicNameValuePair("shopOwner", shopOwner));
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;

        params.add(new BasicNameValuePair("identifyId",
                identifyId));
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;

        params.add(new BasicNameValuePair("lng", lng));
    }

    public String getLat() {
        return lat;
    }

    /**
     * submitShopInfo sets lat before lng, so the lat pair precedes the lng pair even though lng is
     * declared first.
     */
    public void setLat(String lat) {
        this.lat = lat;

        params.add(new BasicNameValuePair("lat", lat));
    }

}
