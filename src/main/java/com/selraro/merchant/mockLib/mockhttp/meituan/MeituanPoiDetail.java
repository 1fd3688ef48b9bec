/*
 * Holds one shop entry of a MeituanPoiList as public fields.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

public class MeituanPoiDetail {
    public int id;
    public int is3rdShipping;
    public String businessDesc;
    public int self_service;
    public String poiName;
}
