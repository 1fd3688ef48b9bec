/*
 * Serializable location fix with coordinates, address, city, accuracy and fix type.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

public class LocationEntity implements Serializable {
    private static final long serialVersionUID = 12828L;
    public double lat; // 纬度
    public double lng; // 经度
    public String address;
    public String city;
    public float accuracy; // 定位精度

    public int locType; // 定位类型

    /**
     * Starts with zero coordinates and accuracy and a locType of -1, while address and city stay
     * null.
     */
    public LocationEntity() {
        lat = 0;
        lng = 0;
        accuracy = 0;
        locType = -1;
    }
}
