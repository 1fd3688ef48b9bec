/*
 * Plain carrier of text values. No field is parsed or checked here, so whatever string a setter
 * receives, null included, is what the explanation page reads back.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

/**
 * Shop and customer positions (degrees, as text), their distance and the total fee, handed to the
 * fee explanation page as "locationInfo".
 */
public class LocationInfo {
    /**
     * Degrees as text, not the scaled ints of Shop, so a value like 31.230416 passes through
     * unchanged.
     */
    private String shopLat;
    private String shopLng;
    private String customerLat;
    private String customerLng;
    /**
     * The distance and the fee also stay text, so their units and formatting are whatever the code
     * that sets them uses.
     */
    private String distance;
    private String totalFee;

    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;
    }

    public String getShopLng() {
        return shopLng;
    }

    public void setShopLng(String shopLng) {
        this.shopLng = shopLng;
    }

    public String getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(String customerLat) {
        this.customerLat = customerLat;
    }

    public String getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(String customerLng) {
        this.customerLng = customerLng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
