/*
 * Builds a charge-quote request from an origin point, a destination point, a rider type and a
 * city. Each setter stores its value and appends a pair of the same name to params, which the
 * constructor starts empty. Pairs appear in the order the setters were called.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class OrderChargeClient extends BaseClient {
    private String fromLng = null;
    private String fromLat = null;
    private String toLng = null;
    private String toLat = null;
    private String riderType = null;
    private String cityId = null;

    public OrderChargeClient(String method) {
        this.setMethod(method);
        params = new ArrayList<>();
    }

    public String getFromLng() {
        return fromLng;
    }

    /**
     * Each coordinate is its own pair, so a skipped setter leaves that name out of params and a
     * repeated one sends it twice.
     */
    public void setFromLng(String fromLng) {
        this.fromLng = fromLng;
        params.add(new BasicNameValuePair("fromLng", fromLng));
    }

    public String getFromLat() {
        return fromLat;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
        params.add(new BasicNameValuePair("fromLat", fromLat));
    }

    public String getToLng() {
        return toLng;
    }

    /**
     * The destination coordinates use the toLng and toLat names, separate from the fromLng and
     * fromLat origin pair.
     */
    public void setToLng(String toLng) {
        this.toLng = toLng;
        params.add(new BasicNameValuePair("toLng", toLng));
    }

    public String getToLat() {
        return toLat;
    }

    public void setToLat(String toLat) {
        this.toLat = toLat;
        params.add(new BasicNameValuePair("toLat", toLat));
    }

    public String getRiderType() {
        return riderType;
    }

    /**
     * riderType is sent as the given string; no value is checked or mapped here.
     */
    public void setRiderType(String riderType) {
        this.riderType = riderType;
        params.add(new BasicNameValuePair("riderType", riderType));
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        params.add(new BasicNameValuePair("cityId", cityId));
    }

}
