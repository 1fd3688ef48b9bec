/*
 * Builds a nearby-rider query from longitude, latitude, city and rider type. Each setter stores
 * its value and appends a pair of the same name to params, which the constructor starts empty.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NearbyKnightClient extends BaseClient {

    private String lng = null;
    private String lat = null;
    private String cityId = null;
    private String riderType = null;

    public NearbyKnightClient(String method) {
        this.setMethod(method);
        params = new ArrayList<>();
    }

    public String getLng() {
        return lng;
    }

    /**
     * Coordinates are kept as strings and sent exactly as given; nothing here formats them or
     * checks their range.
     */
    public void setLng(String lng) {
        this.lng = lng;
        params.add(new BasicNameValuePair("lng", lng));
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
        params.add(new BasicNameValuePair("lat", lat));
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
        params.add(new BasicNameValuePair("cityId", cityId));
    }
}
