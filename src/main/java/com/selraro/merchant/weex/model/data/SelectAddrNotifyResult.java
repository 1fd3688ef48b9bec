/*
 * Carries a picked address as a notify result: latitude, longitude, address text and name, all
 * public fields filled by the constructor.
 */
package com.selraro.merchant.weex.model.data;

/**
 * 选择地址之后的数据 (coordinates in micro-degrees)
 */
public class SelectAddrNotifyResult extends BaseNotifyResult {

    public SelectAddrNotifyResult(double lat, double lng, String addr, String name) {
        this.lat = lat;
        this.lng = lng;
        this.addr = addr;
        this.name = name;
    }

    public double lat;

    public double lng;

    public String addr;

    public String name;
}
