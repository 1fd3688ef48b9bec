// Stand-in for AMap location SDK's com.amap.api.location.AMapLocation: a fix from the stand-in device, with the
// address fields the SDK fills in (city, codes, formatted address) from the stand-in's settings.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** Where the fix came from: satellites. */
    static final int LOCATION_TYPE_GPS = 1;

    /**
     * Fixed at success here; the SDK's AMapLocation also has setErrorCode.
     */
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private String address;
    private String city;
    private String cityCode;
    private String adCode;

    /**
     * Package-private here; the SDK's constructor is public.
     */
    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    void setAddressFields(String address, String city, String cityCode, String adCode) {
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }
}
