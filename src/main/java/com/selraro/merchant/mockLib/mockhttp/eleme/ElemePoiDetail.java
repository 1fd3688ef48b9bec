/*
 * Holds one shop entry of an ElemePoiList as public fields, with no behaviour.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

public class ElemePoiDetail {
    public int id;
    public String name;
    public String totalStatus;
    public int oid;
    public String imageUrl;
    public String busyLevel;
    public String address;
}
